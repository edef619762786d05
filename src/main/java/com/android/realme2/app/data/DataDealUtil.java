/*
 * Turns a raw backend response string into callback calls. Most entry points reject an empty
 * string with a network-error code, parse the body into a response envelope, and then branch.
 * Token expiry publishes a bus event, failures report an error except those flagged as
 * null-pointer, which end silently, and successes deliver the data string, a typed object or a
 * typed list. Both dealData overloads and dealListData publish the envelope's completed-mission
 * value on the event bus after their success branch; dealLotteryData and dealOtherStrData do not.
 */
package com.android.realme2.app.data;

import android.text.TextUtils;
import android.util.Log;

import com.android.realme.utils.ResHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.entity.ResponseEntity;
import com.android.realme2.app.entity.ResponseListEntity;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;

import java.util.List;

/**
 * @Desc 数据处理类
 */
public class DataDealUtil {
    /**
     * 规范后台数据处理
     */
    public static void dealData(String dataStr, CommonCallback<String> callback) {
        // Empty or null input never reaches the parser. It is reported as a network error with a
        // fixed message.
        if (TextUtils.isEmpty(dataStr)) {
            callback.onError("unknown error ", CommunityConstants.NetWork.CODE_NETWORK_ERROR);
            return;
        }
        ResponseEntity responseEntity;
        // Only the envelope is parsed in this overload; its data field is handed to the callback
        // without a second parse.
        responseEntity = JsonUtil2.fromJson(dataStr, ResponseEntity.class);
        // Token expiry is checked before failure, so an expired-token response notifies both the
        // callback and the bus and never reaches onError.
        if (responseEntity.isTokenExpire()) {
            callback.onTokenExpire();
            RxBus.getInstance().postKeyValue("rx_event_token_expired","");
            return;
        }
        if (responseEntity.isFail()) {
            // Responses flagged as a null-pointer failure stop here with no callback at all, so
            // the caller gets neither success nor error.
            if (responseEntity.isNullPointerException()) {
                return;
            }
            // A banned account gets a localized message in place of the server text, but the
            // server's code is kept.
            if (responseEntity.isAccountBanned()) {
                callback.onError(ResHelper.getString(com.lanmenix.community.R.string.str_account_banned), responseEntity.code);
                return;
            } else if (responseEntity.isNewPostIllegal()) {
                String image_illegal = ResHelper.getString(com.lanmenix.community.R.string.str_post_publish_image_illegal);
                // If the server message equals the localized image-violation text, that text is
                // forwarded. Any other message on this failure is replaced by the generic
                // publishing-violation text.
                if (TextUtils.equals(responseEntity.message, image_illegal)) {
                    callback.onError(image_illegal, responseEntity.code);
                } else {
                    callback.onError(ResHelper.getString(com.lanmenix.community.R.string.str_post_publish_illegal), responseEntity.code);
                }
                return;
            }
            callback.onError(responseEntity.message, responseEntity.code);
            return;
        } else {
            // onSuccessMsg runs before onSuccess, so a subclass sees the server message before the
            // data.
            callback.onSuccessMsg(responseEntity.message);
            callback.onSuccess(responseEntity.data);
        }
        // Reached only on success, because every failure branch above returns first.
        RxBus.getInstance().postKeyValue("rx_community_mission_complete",responseEntity.completeMission);
    }

    /**
     * 数组数据处理
     */
    public static <T> void dealListData(String dataStr, CommonListCallback<T> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(dataStr)) {
            callback.onError("unknown error ", CommunityConstants.NetWork.CODE_NETWORK_ERROR);
            return;
        }
        ResponseListEntity responseEntity;

        responseEntity = JsonUtil2.fromJson(dataStr, ResponseListEntity.class);

        // Here token invalidity is found by comparing the code directly, and only the bus event is
        // posted. CommonListCallback has no token-expiry hook, so the callback hears nothing.
        if (responseEntity.code == CommunityConstants.NetWork.CODE_TOKEN_INVALID) {
            RxBus.getInstance().postKeyValue("rx_event_token_expired","");
            return;
        }
        if (responseEntity.isFail()) {
            if (responseEntity.isNullPointerException()) {
                return;
            }
            // This method has no banned-account or illegal-post mapping, so the server message and
            // code are passed through unchanged.
            callback.onError(responseEntity.message, responseEntity.code);
            return;
        } else {
            // The data field is read back as a JSON string and parsed into a list of clazz.
            List<T> list = JsonUtil2.fromJsonArray(responseEntity.getStringData(), clazz);
            // A null list and a zero-length list both go to onEmpty, which receives that same null
            // or empty list. Neither onSuccessMsg nor onSuccess is called in that case.
            if (list == null || list.size() == 0) {
                callback.onEmpty(list);
            }else {
                callback.onSuccessMsg(responseEntity.message);
                callback.onSuccess(list, responseEntity.page);
            }
        }
        // Posted after both the empty and the non-empty success outcomes.
        RxBus.getInstance().postKeyValue("rx_community_mission_complete",responseEntity.completeMission);
    }

    /**
     * Handles the envelope the same way as dealListData, but parses the data into a single clazz
     * object and posts no completed-mission event afterwards.
     */
    public static <T> void dealLotteryData(String dataStr, CommonCallback<T> callback, Class<T> clazz) {
        Log.i("xxx", "dataStr--" + dataStr);
        if (TextUtils.isEmpty(dataStr)) {
            callback.onError("unknown error ", CommunityConstants.NetWork.CODE_NETWORK_ERROR);
            return;
        }
        ResponseListEntity responseEntity;

        responseEntity = JsonUtil2.fromJson(dataStr, ResponseListEntity.class);

        if (responseEntity.code == CommunityConstants.NetWork.CODE_TOKEN_INVALID) {
            RxBus.getInstance().postKeyValue("rx_event_token_expired","");
            return;
        }
        if (responseEntity.isFail()) {
            if (responseEntity.isNullPointerException()) {
                return;
            }
            callback.onError(responseEntity.message, responseEntity.code);
        } else {
            // A null parse result is treated as no object and goes to onEmpty. A non-null result
            // goes to onSuccess without onSuccessMsg.
            T data = JsonUtil2.fromJson(responseEntity.getStringData(), clazz);
            if (data == null) {
                callback.onEmpty();
            } else {
                callback.onSuccess(data);
            }
        }
    }

    /**
     * Skips envelope parsing entirely: any non-empty string goes straight to onSuccess.
     */
    public static <T> void dealOtherStrData(String dataStr, CommonCallback<T> callback, Class<T> clazz) {
        Log.i("xxx", "弹窗-" + dataStr);
        if (TextUtils.isEmpty(dataStr)) {
            callback.onError("unknown error ", CommunityConstants.NetWork.CODE_NETWORK_ERROR);
            return;
        }
        T data = (T) dataStr;
        callback.onSuccess(data);
    }

    /**
     * 对象处理
     */
    public static <T> void dealData(String dataStr, CommonCallback<T> callback, Class<T> clazz) {
        if (TextUtils.isEmpty(dataStr)) {
            callback.onError("unknown error ", CommunityConstants.NetWork.CODE_NETWORK_ERROR);
            return;
        }
        ResponseEntity responseEntity;
        responseEntity = JsonUtil2.fromJson(dataStr, ResponseEntity.class);
        // Same token-expiry handling as the String overload, which notifies both the callback and
        // the bus.
        if (responseEntity.isTokenExpire()) {
            callback.onTokenExpire();
            RxBus.getInstance().postKeyValue("rx_event_token_expired","");
            return;
        }
        if (responseEntity.isFail()) {
            if (responseEntity.isNullPointerException()) {
                return;
            }


            // The failure mappings are tried in a fixed order: publish limit, then banned account,
            // then illegal post. A response that matches more than one gets the first message.
            if (responseEntity.isPublishLimit()) {
                callback.onError(ResHelper.getString(com.lanmenix.community.R.string.str_post_reach_limit), responseEntity.code);
                return;
            }

            if (responseEntity.isAccountBanned()) {
                callback.onError(ResHelper.getString(com.lanmenix.community.R.string.str_account_banned), responseEntity.code);
                return;
            }
            if (responseEntity.isNewPostIllegal()) {
                String image_illegal = ResHelper.getString(com.lanmenix.community.R.string.str_post_publish_image_illegal);
                if (TextUtils.equals(responseEntity.message, image_illegal)) {
                    callback.onError(image_illegal, responseEntity.code);
                } else {
                    callback.onError(ResHelper.getString(com.lanmenix.community.R.string.str_post_publish_illegal), responseEntity.code);
                }
                return;
            }
            callback.onError(responseEntity.message, responseEntity.code);
            return;
        } else {
            // The data is parsed again into clazz. A null result goes to onEmpty without
            // onSuccessMsg, while a non-null one gets onSuccessMsg and then onSuccess.
            T data = JsonUtil2.fromJson(responseEntity.getStringData(), clazz);
            if (data == null) {
                callback.onEmpty();
            } else {
                callback.onSuccessMsg(responseEntity.message);
                callback.onSuccess(data);
            }
        }
        // Posted after both the empty and the populated success outcomes, and never after a
        // failure.
        RxBus.getInstance().postKeyValue("rx_community_mission_complete",responseEntity.completeMission);
    }
}
