/*
 * Language contract: wraps a Context for the chosen language, switches language and country,
 * reports current codes.
 */
package com.lanmenix.rule.common.other;

import android.content.Context;

public interface LanguageHelper {
    /**
     * 更新语言
     */
    Context updateLanguageWithSetting(Context context);

    void switchLanguage(String language, String country);

    String getLanguageCode();

    String getRegionCode();
}
