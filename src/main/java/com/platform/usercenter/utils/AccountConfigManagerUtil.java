/*
 * Reads single values from two JSON configs cached in shared preferences under different keys, one
 * general and one per country; both methods scan the same array shape and fall back to the
 * caller's default.
 */
package com.platform.usercenter.utils;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountConfigManagerUtil {

    public static <T> T getValue(String key, T defaultValue) {
        try {
            String configStr = SPreferenceCommonHelper.getString(HtClient.get().getContext(), "key_account_config");
            if (!StringUtil.isEmptyOrNull(configStr)) {
                // The stored text must be a JSON array of objects such as {"key":"a","value":5};
                // the first object with a matching key wins, so getValue("a", 0) returns 5 as an
                // Integer.
                JSONArray array = new JSONArray(configStr);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // getString throws when an element has no "key", which ends the whole scan in
                    // the catch and returns the default even if a later element would match; a
                    // null key ends the same way.
                    if (jsonObject != null && key.equals(jsonObject.getString("key"))) {
                        // The cast is unchecked and erased, so asking for a type that differs from
                        // the stored JSON type fails at the caller, not inside this catch.
                        return (T) jsonObject.get("value");
                    }
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return defaultValue;
    }
    
    public static <T> T getCountryValue(String key, T defaultValue) {
        try {
            String configStr = SPreferenceCommonHelper.getString(HtClient.get().getContext(), "key_account_country_config");
            if (!StringUtil.isEmptyOrNull(configStr)) {
                JSONArray array = new JSONArray(configStr);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null && key.equals(jsonObject.getString("key"))) {
                        return (T) jsonObject.get("value");
                    }
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return defaultValue;
    }
}
