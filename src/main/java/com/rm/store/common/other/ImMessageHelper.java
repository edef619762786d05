/*
 * Builds, sends and decodes the custom JSON messages used in IM group chats, and caches the IM
 * login account in preferences. Outgoing messages are JSON objects with a numeric type and a
 * content object holding the sender's nickname and IM user id; they are encoded as UTF-8 bytes and
 * handed to IMManagerHelper. Incoming data goes the other way: bytes become a UTF-8 string and
 * then an ImMessageEntity, and group attribute maps yield like and online counts that fall back to
 * 0. saveImUserAccount and getCachedImAccount share one preference key, and the anonymous flag set
 * on save must match the login state on read.
 */
package com.rm.store.common.other;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rule.store.im.IMValueCallback;
import com.lanmenix.rule.store.im.entity.IMMessage;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.entity.ImMessageEntity;
import com.rm.store.common.entity.ImUserAccount;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ImMessageHelper {
    /**
     * Message type codes written under the type key. sendGroupLikeMessage uses 6,
     * sendGroupEnterMessage 7, sendGroupExitMessage 8 and sendGroupUserInfoMessage 9.
     */
    public static final int MSG_TYPE_1 = 1;
    public static final int MSG_TYPE_2 = 2;
    public static final int MSG_TYPE_3 = 3;
    public static final int MSG_TYPE_4 = 4;
    public static final int MSG_TYPE_5 = 5;
    public static final int MSG_TYPE_6 = 6;
    public static final int MSG_TYPE_7 = 7;
    public static final int MSG_TYPE_8 = 8;
    public static final int MSG_TYPE_9 = 9;
    public static final int MSG_TYPE_10 = 10;

    /**
     * JSON keys: type and content shape outgoing payloads, while onlinePeople and likeCount are
     * looked up in group attribute maps.
     */
    private static final String CONTENT = "content";
    private static final String TYPE = "type";
    private static final String ONLINE_PEOPLE = "onlinePeople";
    private static final String LIKE_COUNT = "likeCount";

    /**
     * Returns null rather than an empty array for null or empty input, so a sender using the
     * result passes null in that case.
     */
    public static byte[] toUtf8Bytes(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value.getBytes(StandardCharsets.UTF_8);
    }

    public static ImUserAccount getCachedImAccount() {
        // Reads the account that saveImUserAccount stored as JSON; a missing key yields an empty
        // default and so null.
        String cachedAccountJson = PreferenceHelper.getInstance().getString("store_im_user_account", "");
        if (TextUtils.isEmpty(cachedAccountJson)) {
            return null;
        }
        ImUserAccount cachedAccount = JsonUtil2.fromJson(cachedAccountJson, ImUserAccount.class);
        // An account without both userId and userSig cannot be used, so it is treated as absent.
        if (cachedAccount == null || TextUtils.isEmpty(cachedAccount.userId) || TextUtils.isEmpty(cachedAccount.userSig)) {
            return null;
        }
        // Rejects an account whose anonymous flag no longer matches the login state: one saved
        // while logged out is dropped after login, and one saved while logged in is dropped after
        // logout.
        if (StoreUserSession.getInstance().isLoggedIn() && cachedAccount.anonymous) {
            return null;
        }
        if (!StoreUserSession.getInstance().isLoggedIn() && !cachedAccount.anonymous) {
            return null;
        }
        // Requires at least a day of validity left. 24*60*60*1000 is 86,400,000 ms, so an
        // expireTime only 12 hours ahead falls below now plus that margin and returns null, while
        // one 36 hours ahead passes.
        if (cachedAccount.expireTime < System.currentTimeMillis() + 24 * 60 * 60 * 1000) {
            return null;
        }
        return cachedAccount;
    }

    /**
     * Empty input yields a new, empty entity instead of going through the parser; other strings go
     * to JsonUtil2 unchanged.
     */
    public static ImMessageEntity parseImMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ImMessageEntity();
        }
        return JsonUtil2.fromJson(json, ImMessageEntity.class);
    }

    /**
     * Same as parseImMessage for raw bytes: null or zero-length data gives an empty entity,
     * otherwise the bytes are decoded as UTF-8 first.
     */
    public static ImMessageEntity parseImMessageFromBytes(byte[] customData) {
        if (customData == null || customData.length == 0) {
            return new ImMessageEntity();
        }
        return JsonUtil2.fromJson(bytesToString(customData), ImMessageEntity.class);
    }

    /**
     * Reads likeCount from a byte-valued attribute map; a missing map, key or empty value gives 0.
     */
    public static int getLikeCountFromBytes(Map<String, byte[]> groupMap) {
        if (groupMap == null || groupMap.size() == 0) {
            return 0;
        }
        byte[] bytes = groupMap.get(LIKE_COUNT);
        if (bytes == null) {
            return 0;
        }
        String likeStr = bytesToString(bytes);
        if (TextUtils.isEmpty(likeStr)) {
            return 0;
        }
        // Anything Integer.parseInt rejects gives 0. "12" returns 12, while "abc", "1.5" or a
        // value beyond the int range fall into the catch.
        try {
            return Integer.parseInt(likeStr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * String-valued counterpart of getLikeCountFromBytes, with the same fallbacks to 0.
     */
    public static int getLikeCount(Map<String, String> groupMap) {
        if (groupMap == null || groupMap.size() == 0) {
            return 0;
        }
        String likeCount = groupMap.get(LIKE_COUNT);
        if (TextUtils.isEmpty(likeCount)) {
            return 0;
        }
        try {
            return Integer.parseInt(likeCount);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Content object shared by the outgoing custom messages. Nickname is added only when logged
     * in, and userId only when getCachedImAccount returns a usable account, so a guest with no
     * cached account sends an empty object.
     */
    private static JSONObject buildUserInfoJson() {
        JSONObject jsonObject = new JSONObject();
        if (StoreUserSession.getInstance().isLoggedIn()) {
            jsonObject.put("nickname", StoreUserSession.getInstance().getNickname());
        }
        ImUserAccount cachedAccount = getCachedImAccount();
        if (cachedAccount != null) {
            jsonObject.put("userId", cachedAccount.userId);
        }
        return jsonObject;
    }

    /**
     * Same decoding as getLikeCountFromBytes, but for the onlinePeople key.
     */
    public static int getOnlinePeopleFromBytes(Map<String, byte[]> groupMap) {
        if (groupMap == null || groupMap.size() == 0) {
            return 0;
        }
        byte[] bytes = groupMap.get(ONLINE_PEOPLE);
        if (bytes == null) {
            return 0;
        }
        String likeStr = bytesToString(bytes);
        if (TextUtils.isEmpty(likeStr)) {
            return 0;
        }
        try {
            return Integer.parseInt(likeStr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * String-valued counterpart of getOnlinePeopleFromBytes.
     */
    public static int getOnlinePeople(Map<String, String> groupMap) {
        if (groupMap == null || groupMap.size() == 0) {
            return 0;
        }
        String likeCount = groupMap.get(ONLINE_PEOPLE);
        if (TextUtils.isEmpty(likeCount)) {
            return 0;
        }
        try {
            return Integer.parseInt(likeCount);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Decodes as UTF-8, matching toUtf8Bytes. A null array throws, which is why every caller here
     * checks for null first.
     */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Accounts missing userId or userSig are not stored, which leaves any earlier cached account
     * in place.
     */
    public static void saveImUserAccount(ImUserAccount imUserAccount) {
        if (imUserAccount == null || TextUtils.isEmpty(imUserAccount.userId) || TextUtils.isEmpty(imUserAccount.userSig)) {
            return;
        }
        // Stamps the current login state so that getCachedImAccount can reject the account once
        // that state changes.
        imUserAccount.anonymous = !StoreUserSession.getInstance().isLoggedIn();
        PreferenceHelper.getInstance().putString("store_im_user_account", JsonUtil2.toJson(imUserAccount));
    }

    /**
     * Sends {"type":9,"content":{...}} with the user info object and no callback, so the send
     * result is not observed.
     */
    public static void sendGroupUserInfoMessage(String groupId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(TYPE, MSG_TYPE_9);
        jsonObject.put(CONTENT, buildUserInfoJson());
        IMManagerHelper.getInstance().sendNormalGroupCustomMessage(toUtf8Bytes(jsonObject.toJSONString()), groupId, null);
    }

    /**
     * Delegates with a null callback.
     */
    public static void sendGroupTextMessage(String groupId, String content) {
        sendGroupTextMessageWithCallback(groupId, content, null);
    }

    public static void sendGroupTextMessageWithCallback(String groupId, String content, IMValueCallback<IMMessage> callback) {
        IMManagerHelper.getInstance().sendNormalGroupTextMessage(content, groupId, callback);
    }

    /**
     * Same payload shape as the user info message, but with type 7.
     */
    public static void sendGroupEnterMessage(String groupId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(TYPE, MSG_TYPE_7);
        jsonObject.put(CONTENT, buildUserInfoJson());
        IMManagerHelper.getInstance().sendNormalGroupCustomMessage(toUtf8Bytes(jsonObject.toJSONString()), groupId, null);
    }

    /**
     * Type 8 with the same content object.
     */
    public static void sendGroupExitMessage(String groupId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(TYPE, MSG_TYPE_8);
        jsonObject.put(CONTENT, buildUserInfoJson());
        IMManagerHelper.getInstance().sendNormalGroupCustomMessage(toUtf8Bytes(jsonObject.toJSONString()), groupId, null);
    }

    /**
     * Type 6 with the same content object; each call sends one message.
     */
    public static void sendGroupLikeMessage(String groupId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(TYPE, MSG_TYPE_6);
        jsonObject.put(CONTENT, buildUserInfoJson());

        IMManagerHelper.getInstance().sendNormalGroupCustomMessage(toUtf8Bytes(jsonObject.toJSONString()), groupId, null);
    }
}
