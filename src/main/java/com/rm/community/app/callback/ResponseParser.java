/*
 * Static helpers that turn a community server response string into callback calls. Each step can
 * stop early: an unreadable body or a missing entity goes to onError with a fixed message, and a
 * failed status goes to onError with the server's message. Only a good answer reaches onEmpty or
 * onSuccess.
 */
package com.rm.community.app.callback;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.app.entity.CommunityResponseListEntity;

import java.util.List;

/**
 * Reads the community server's answers ({status, code, message, data[, page]}) and hands the
 * result to the callback: a failed status or an unreadable body goes to onError with the message.
 */
public final class ResponseParser {

    private static final String UNKNOWN_ERROR = "unknown error ";

    private ResponseParser() {
    }

    /** A list answer; an empty list goes to onEmpty. */
    public static <T> void parseList(String response, ListCallback<T> callback, Class<T> clazz) {
        CommunityResponseListEntity entity;
        List<T> list;
        // onSuccess and onEmpty run after the try, so an exception thrown from them reaches the
        // caller instead of becoming an onError.
        try {
            entity = JsonUtil2.fromJson(response, CommunityResponseListEntity.class);
            if (entity == null) {
                callback.onError(UNKNOWN_ERROR);
                return;
            }
            if (entity.isFail()) {
                callback.onError(entity.getMessage());
                return;
            }
            list = JsonUtil2.fromJsonArray(entity.data, clazz);
        } catch (RuntimeException e) {
            callback.onError(UNKNOWN_ERROR);
            return;
        }
        if (list == null || list.isEmpty()) {
            callback.onEmpty();
        } else {
            // The page entity is passed on exactly as it arrived, and only when at least one item
            // parsed.
            callback.onSuccess(list, entity.page);
        }
    }

    /**
     * Another name for parseList, with the same result.
     */
    public static <T> void parse(String response, ListCallback<T> callback, Class<T> clazz) {
        parseList(response, callback, clazz);
    }

    /** A single answer: the whole response is handed on, its data still as JSON text. */
    public static void parseAction(String response, ActionCallback<CommunityResponseEntity> callback) {
        CommunityResponseEntity entity;
        try {
            // An unreadable body and a null entity take the same path here, so both give onError
            // with the fixed message.
            entity = JsonUtil2.fromJson(response, CommunityResponseEntity.class);
        } catch (RuntimeException e) {
            entity = null;
        }
        if (entity == null) {
            callback.onError(UNKNOWN_ERROR);
            return;
        }
        if (entity.isFail()) {
            callback.onError(entity.getMessage());
            return;
        }
        callback.onSuccess(entity);
    }
}
