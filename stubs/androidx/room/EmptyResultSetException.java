// Stand-in for androidx.room:room-rxjava2's EmptyResultSetException (not served by the registry):
// thrown by a DAO's Single query that finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
