// Stand-in for androidx.room:room-rxjava2's RxRoom (not served by the registry at any version that
// matches room-runtime 2.4.2): the two factories the store's Room DAOs call, on RxJava 2.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Single;

public class RxRoom {

    /** Runs the query once on subscription. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }

    /**
     * Emits the query's result on subscription and again each time one of the tables changes,
     * until disposed.
     */
    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        // Queries run here on the subscribing or invalidating thread; the real RxRoom runs them on
        // the database's query executor.
        return Observable.<Object>create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(tableNames);
        }).map(ignored -> inTransaction ? database.runInTransaction(callable) : callable.call());
    }
}
