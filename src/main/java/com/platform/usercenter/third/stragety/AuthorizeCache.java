/*
 * Keeps strategy objects and their result callbacks in two HashMaps keyed by the same authorize
 * string, so a later activity result can be routed to the handler stored for that key. clear()
 * empties both maps together, so neither is left holding entries the other has lost.
 */
package com.platform.usercenter.third.stragety;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权缓存
 */
public class AuthorizeCache {
    private static final String TAG = "AuthorizeCache";
    private Map<String, AbAuthorizeStragety> stragetyMap = new HashMap<>();
    private Map<String, ResultCallback> callbackMap = new HashMap<>();

    public void clear() {
        stragetyMap.clear();
        callbackMap.clear();
    }

    /**
     * Returns null when nothing was stored under the key or after clear(); the same holds for
     * getStragety.
     */
    ResultCallback getCallback(String authorize) {
        return callbackMap.get(authorize);
    }

    AbAuthorizeStragety getStragety(String authorize) {
        return stragetyMap.get(authorize);
    }

    /**
     * Storing under an existing key replaces the earlier callback. Any exception from the put is
     * logged and swallowed, so the caller never learns of a failure.
     */
    void putCallback(String authorize, ResultCallback authorizeCallback) {
        try {
            callbackMap.put(authorize, authorizeCallback);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
        }
    }

    void putStragety(String authorize, AbAuthorizeStragety authorizeStragety) {
        try {
            stragetyMap.put(authorize, authorizeStragety);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
        }
    }
}
