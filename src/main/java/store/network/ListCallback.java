/*
 * List-request callback where only onSuccess is required; onThrowableError falls through to
 * onErrorWithCode, dropping the extra message, and then to onError, dropping the code, whose
 * default does nothing.
 */
package store.network;

import com.lanmenix.store.app.entity.ListDataEntity;

import java.util.List;

public abstract class ListCallback<T> {

    public abstract void onSuccess(List<T> data, ListDataEntity dataEntity);

    public void onError(String msg) {
    }

    public void onErrorWithCode(String msg, int code) {
        onError(msg);
    }

    public void onThrowableError(String throwMsg, int code, String extraMsg) {
        onErrorWithCode(throwMsg, code);
    }

    public void onEmpty() {
    }
}
