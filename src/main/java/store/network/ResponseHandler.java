/*
 * Turns a raw JSON response string into callback calls. Each of the three handlers first rejects
 * empty or unparseable text. It then posts an update key on RxBus when an update is mandatory, and
 * logs the session out and substitutes a localized message when the token is invalid or needs
 * renewal. Finally it reports failure, empty or success. The handlers differ in what success
 * carries: the whole envelope, a parsed data object, or a parsed record list with its page entity.
 */
package store.network;

import android.text.TextUtils;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.app.entity.ListDataEntity;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.app.entity.ResponseListEntity;

import java.util.List;

/**
 * 请求结果统一处理
 */
public class ResponseHandler {

    /**
     * Success hands back the envelope itself without parsing its data; failure passes on the
     * message, the code and the error text from getStringError.
     */
    public static void handleResponse(final String response, final ResultCallback<ResponseEntity> callback) {
        if (TextUtils.isEmpty(response)) {
            callback.onError("unknown error ", 0, "");
            return;
        }
        ResponseEntity responseEntity = JsonUtil2.fromJson(response, ResponseEntity.class);


        if (responseEntity == null) {
            callback.onError("unknown error ", 0, "");
            return;
        }
        // Posting the update key does not stop handling; the response still goes on to the token,
        // success and failure checks.
        if (responseEntity.isMustUpdate()) {
            RxBus.getInstance().postKey("update");
        }
        if (responseEntity.isTokenInvalid() || responseEntity.isTokenNeedUpdate()) {
            UserSessionManager.getInstance().logout2();
            // The replacement message needs a live context; if contextRef or the context it refers
            // to is null, the server's msg is kept.
            if (null != AppContextHolder.contextRef && AppContextHolder.contextRef.get() != null) {
                responseEntity.msg = AppContextHolder.contextRef.get().getString(R.string.token_invalid_msg);
            }
        }
        // The logout and message replacement happen before this check, so a caller's onError
        // already receives the replaced message.
        if (responseEntity.isSuccess()) {
            callback.onSuccess(responseEntity);
        } else {
            callback.onError(responseEntity.msg, responseEntity.code, responseEntity.getStringError());
        }

    }

    /**
     * The data field is parsed as clazz only after isFail has been ruled out, and a null parse
     * result is reported through onEmpty rather than as an error.
     */
    public static <T> void handleDataResponse(final String response, final ResultCallback<T> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(response)) {
            callback.onError("unknown error ", 0, "");
            return;
        }
        ResponseEntity responseEntity = JsonUtil2.fromJson(response, ResponseEntity.class);

        if (responseEntity == null) {
            callback.onError("unknown error ", 0, "");
            return;
        }

        if (responseEntity.isMustUpdate()) {
            RxBus.getInstance().postKey("update");
        }
        if (responseEntity.isTokenInvalid() || responseEntity.isTokenNeedUpdate()) {
            UserSessionManager.getInstance().logout2();
            if (null != AppContextHolder.contextRef && AppContextHolder.contextRef.get() != null) {
                responseEntity.msg = AppContextHolder.contextRef.get().getString(R.string.token_invalid_msg);
            }
        }
        if (responseEntity.isFail()) {
            callback.onError(responseEntity.msg, responseEntity.code, responseEntity.getStringError());
            return;
        }
        T data = JsonUtil2.fromJson(responseEntity.getStringData(), clazz);
        if (data == null) {
            callback.onEmpty();
        } else {
            callback.onSuccess(data);
        }
    }

    /**
     * Reports every problem through onThrowableError, whose default routes on to onErrorWithCode
     * and onError, because ListCallback has no three-argument onError.
     */
    public static <T> void handleListResponse(final String response, final ListCallback<T> callback, Class<T> clazz) {

        if (TextUtils.isEmpty(response)) {
            callback.onThrowableError("unknown error ", 0, "");
            return;
        }
        ResponseListEntity dataListEntity = JsonUtil2.fromJson(response, ResponseListEntity.class);
        if (dataListEntity == null) {
            callback.onThrowableError("unknown error ", 0, "");
            return;
        }
        if (dataListEntity.isMustUpdate()) {
            RxBus.getInstance().postKey("update");
        }
        if (dataListEntity.isTokenInvalid() || dataListEntity.isTokenNeedUpdate()) {
            UserSessionManager.getInstance().logout2();
            if (null != AppContextHolder.contextRef && AppContextHolder.contextRef.get() != null) {
                dataListEntity.msg = AppContextHolder.contextRef.get().getString(R.string.token_invalid_msg);
            }
        }

        if (dataListEntity.isFail()) {
            callback.onThrowableError(dataListEntity.msg, dataListEntity.code, dataListEntity.getStringError());
            return;
        }
        ListDataEntity listDataEntity = dataListEntity.data;
        // A successful envelope with no data object is treated as an error with code 0, not as
        // empty.
        if (listDataEntity == null) {
            callback.onThrowableError("unknown error ", 0, dataListEntity.getStringError());
            return;
        }
        List<T> list = JsonUtil2.fromJsonArray(listDataEntity.records, clazz);
        // A null list and a zero-length record list both count as empty; only a non-empty list
        // reaches onSuccess, passed together with its ListDataEntity.
        if (list == null || list.size() == 0) {
            callback.onEmpty();
        } else {
            callback.onSuccess(list, listDataEntity);
        }
    }
}
