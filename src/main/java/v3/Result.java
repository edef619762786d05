/*
 * Three final public fields set once in the constructor; a mutable data object can still change
 * inside.
 */
package v3;

/** The outcome of a bridge lookup: success with its data, or failure with a message. */
public class Result<T> {
    public final boolean success;
    public final T data;
    public final String message;

    public Result(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
