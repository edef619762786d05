/*
 * Answers whether voice codes are allowed for a country by reading the JSON list of country codes
 * stored in UCSPHelper and looking for an exact match. The list is parsed again on every call and
 * nothing is cached. One shared instance serves all callers.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

/**
 * Whether a verification code can be sent by voice call to a country: the country codes the
 * account server lists (kept by the login screens in UCSPHelper) decide.
 */
public final class VoiceCodeConfigManager {
    private static final String TAG = "VoiceCodeConfigManager";
    private static final VoiceCodeConfigManager INSTANCE = new VoiceCodeConfigManager();

    private VoiceCodeConfigManager() {
    }

    public static VoiceCodeConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportCountry(Context context, String countryCode) {
        // An empty code or no stored list means not supported, and no parsing is done.
        if (TextUtils.isEmpty(countryCode)) {
            return false;
        }
        String json = UCSPHelper.getLastSupportVoiceCodeCountries(context);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            List<String> codes = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            // Example: a stored ["86","91"] gives true for "86" but false for "+86", because
            // contains compares whole strings.
            return codes != null && codes.contains(countryCode);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "isSupportCountry " + e.getMessage());
            return false;
        }
    }
}
