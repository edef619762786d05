/*
 * onThrowableError calls onError with code 0 and empty extra text; each onError overload then
 * drops one argument and calls the next, ending in a no-op.
 */
package store.network;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(String msg) {
    }

    public void onError(String msg, int code) {
        onError(msg);
    }

    public void onError(String msg, int code, String extraMsg) {
        onError(msg, code);
    }

    public void onThrowableError(String throwMsg) {
        onError(throwMsg, 0, "");
    }

    public void onEmpty() {
    }
}
