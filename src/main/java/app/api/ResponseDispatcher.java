/*
 * Every public method ends in one of five dispatch overloads, and the callback type picks which
 * one. A ResultCallback reads data as the whole answer, as one object or as a plain list. The page
 * callbacks read a page entity whose rows sit in records or resultData. The object and plain-list
 * readings go through the private parse, which reports unreadable or empty text itself and returns
 * null. The page readings parse inline in one try block. Each call ends in exactly one callback,
 * and onSuccess always runs outside the try blocks.
 */
package app.api;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreCntPosListDataEntity;
import com.rm.store.app.entity.StoreResponseCntPosListEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.app.entity.StoreResponseListEntity;
import com.rm.store.app.entity.StoreResponseOffsetListEntity;

import java.util.List;

/**
 * Turns a shop server's JSON answer ({code, msg, error, data}) into a callback: code 200 goes to
 * onSuccess, any other code to onFailureWithDetail(msg, code, error), unreadable text to onFailure.
 * Where data is read as an object or a list and turns out empty, the callback's onStart is called
 * instead of onSuccess (the presenters show their empty states there).
 */
public final class ResponseDispatcher {

    private ResponseDispatcher() {
    }

    /** The whole answer, data left as its JSON text. */
    public static void dispatch(String json, ResultCallback<StoreResponseEntity> callback) {
        // A null here means parse has already sent onFailure, so returning keeps the dispatch to
        // one callback.
        StoreResponseEntity entity = parse(json, StoreResponseEntity.class, callback);
        if (entity == null) {
            return;
        }
        if (entity.isSuccess()) {
            // The entity goes out with data still as raw text, because this reading never parses
            // it.
            callback.onSuccess(entity);
        } else {
            callback.onFailureWithDetail(entity.getMessage(), entity.code, entity.getStringError());
        }
    }

    /** data read as one object of clazz (String keeps the text). */
    @SuppressWarnings("unchecked")
    public static <T> void dispatch(String json, ResultCallback<T> callback, Class<T> clazz) {
        StoreResponseEntity entity = parse(json, StoreResponseEntity.class, callback);
        if (entity == null) {
            return;
        }
        // A non-200 answer is reported before data is looked at, so data is never parsed on
        // failure.
        if (!entity.isSuccess()) {
            callback.onFailureWithDetail(entity.getMessage(), entity.code, entity.getStringError());
            return;
        }
        // Here data goes out as raw text, and the cast holds because T is String. Absent or empty
        // data still reaches onSuccess, as null or "", and never onStart.
        if (clazz == String.class) {
            callback.onSuccess((T) entity.data);
            return;
        }
        T data;
        try {
            // Empty text skips JsonUtil2 and gives null. A parse error goes to onFailure with the
            // exception message, which may itself be null.
            data = TextUtils.isEmpty(entity.data) ? null : JsonUtil2.fromJson(entity.data, clazz);
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            return;
        }
        // Example: {"code":200} with no data leaves data null and ends in onStart, and a fromJson
        // result of null does the same.
        if (data == null) {
            callback.onStart();
            return;
        }
        // onSuccess sits outside the try, so an exception thrown by the callback reaches the
        // caller instead of turning into onFailure.
        callback.onSuccess(data);
    }

    /** data is a page: its records read as a list of clazz. */
    public static <T> void dispatch(String json, StoreListCallback<T> callback, Class<T> clazz) {
        StoreResponseListEntity entity;
        List<T> list;
        try {
            // The page readings hand the raw text to JsonUtil2 with no empty check before it. A
            // null result is reported as "empty response", and a thrown exception by its message.
            entity = JsonUtil2.fromJson(json, StoreResponseListEntity.class);
            if (entity == null) {
                callback.onFailure("empty response");
                return;
            }
            if (!entity.isSuccess()) {
                callback.onFailureWithDetail(entity.getMessage(), entity.code, entity.getStringError());
                return;
            }
            // Worked cases: missing data gives null, records "" gives null through toList, and
            // records "[]" gives an empty list. All three end in onStart.
            list = entity.data == null ? null : toList(entity.data.records, clazz);
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            return;
        }
        if (list == null || list.isEmpty()) {
            callback.onStart();
            return;
        }
        // The page entity goes along with the rows, so the callback keeps the rest of what data
        // carries.
        callback.onSuccess(list, entity.data);
    }

    /** data is an offset page: its records read as a list of clazz. */
    public static <T> void dispatch(String json, StoreOffsetListCallback<T> callback, Class<T> clazz) {
        StoreResponseOffsetListEntity entity;
        List<T> list;
        try {
            entity = JsonUtil2.fromJson(json, StoreResponseOffsetListEntity.class);
            if (entity == null) {
                callback.onFailure("empty response");
                return;
            }
            if (!entity.isSuccess()) {
                callback.onFailureWithDetail(entity.getMessage(), entity.code, entity.getStringError());
                return;
            }
            list = entity.data == null ? null : toList(entity.data.records, clazz);
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            return;
        }
        if (list == null || list.isEmpty()) {
            callback.onStart();
            return;
        }
        callback.onSuccess(list, entity.data);
    }

    /** data is a count/position page: its resultData read as a list of clazz. */
    public static <T> void dispatch(String json, PosListCallback<T> callback, Class<T> clazz) {
        StoreResponseCntPosListEntity entity;
        List<T> list;
        try {
            entity = JsonUtil2.fromJson(json, StoreResponseCntPosListEntity.class);
            if (entity == null) {
                callback.onFailure("empty response");
                return;
            }
            if (!entity.isSuccess()) {
                callback.onFailureWithDetail(entity.getMessage(), entity.code, entity.getStringError());
                return;
            }
            StoreCntPosListDataEntity data = entity.data;
            // This page type keeps its rows in resultData rather than records.
            list = data == null ? null : toList(data.resultData, clazz);
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            return;
        }
        if (list == null || list.isEmpty()) {
            callback.onStart();
            return;
        }
        callback.onSuccess(list, entity.data);
    }

    /** data read as a plain list of clazz; an empty list goes to onStart. */
    public static <T> void dispatchList(String json, ResultCallback<List<T>> callback, Class<T> clazz) {
        StoreResponseEntity entity = parse(json, StoreResponseEntity.class, callback);
        if (entity == null) {
            return;
        }
        if (!entity.isSuccess()) {
            callback.onFailureWithDetail(entity.getMessage(), entity.code, entity.getStringError());
            return;
        }
        List<T> list;
        try {
            // Here data itself is the array text, so absent data and "[]" both end in onStart.
            list = toList(entity.data, clazz);
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            return;
        }
        if (list == null || list.isEmpty()) {
            callback.onStart();
            return;
        }
        callback.onSuccess(list);
    }

    // The data sources call the dispatches above by these names too.

    public static void dispatchResult(String json, ResultCallback<StoreResponseEntity> callback) {
        // Each name below forwards its arguments unchanged, so the behavior lives only in the
        // dispatch overload it reaches.
        dispatch(json, callback);
    }

    public static void dispatchResponse(String json, ResultCallback<StoreResponseEntity> callback) {
        dispatch(json, callback);
    }

    public static void handleResponse(String json, ResultCallback<StoreResponseEntity> callback) {
        dispatch(json, callback);
    }

    public static <T> void dispatchData(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void dispatchEntity(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void dispatchObject(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void dispatchAs(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void dispatchParsed(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void handleData(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void handleDataResponse(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void handleEntity(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void handleResponseAs(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    /**
     * This public parse differs from the private one by argument order and by its void return, so
     * the compiler tells them apart.
     */
    public static <T> void parse(String json, ResultCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    /**
     * The callback's declared type settles at compile time which dispatchList runs. A
     * ResultCallback of a list takes the plain-list reading, while StoreListCallback and
     * PosListCallback take the page readings.
     */
    public static <T> void dispatchList(String json, StoreListCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void dispatchList(String json, PosListCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void handleList(String json, StoreListCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    public static <T> void dispatchOffsetList(String json, StoreOffsetListCallback<T> callback, Class<T> clazz) {
        dispatch(json, callback, clazz);
    }

    private static <T> List<T> toList(String records, Class<T> clazz) {
        // Null or empty text gives null without calling JsonUtil2, so callers treat missing and
        // empty rows alike.
        return TextUtils.isEmpty(records) ? null : JsonUtil2.fromJsonArray(records, clazz);
    }

    /**
     * Null or empty json never reaches JsonUtil2. It and a null parse result both become
     * onFailure("empty response"), a thrown exception becomes onFailure with its message, and
     * every failure returns null.
     */
    private static <E> E parse(String json, Class<E> clazz, ResultCallback<?> callback) {
        E entity = null;
        try {
            entity = TextUtils.isEmpty(json) ? null : JsonUtil2.fromJson(json, clazz);
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
            return null;
        }
        if (entity == null) {
            callback.onFailure("empty response");
        }
        return entity;
    }
}
