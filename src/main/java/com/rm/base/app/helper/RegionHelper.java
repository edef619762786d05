/*
 * Holds the chosen region and language codes in a singleton and loads both from PreferenceHelper
 * when get() first creates it. switchLanguageAndRegion stores new codes, persists them under the
 * CACHE_KEY_ keys and tells each RegionChangeListener. The refresh methods push the stored codes
 * into the Android resource configuration. The public refreshRegionAndLanguage(Context) first
 * updates the application context when needed and then updates the given context. The application
 * step is skipped for link and community channels, as ChannelHelper reports them.
 */
package com.rm.base.app.helper;

import compat.ChinaCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PreferenceHelper;

import java.util.HashSet;
import java.util.Locale;

public class RegionHelper {

    private static final String TAG                    = "RegionHelper";

    public static final  String CACHE_KEY_REGION       = "base_region_region";
    public static final  String CACHE_KEY_LANGUAGE     = "base_region_language";
    public static final  String REGION_CHINA           = "cn";
    public static final  String LANGUAGE_CHINA         = "zh";
    public static final  String REGION_BANGLADESH      = "bd";
    public static final  String LANGUAGE_BANGLADESH    = "en";
    public static final  String REGION_INDIA           = "in";
    public static final  String LANGUAGE_INDIA         = "en";
    public static final  String REGION_INDONESIAN      = "id";
    public static final  String LANGUAGE_INDONESIAN    = "in";
    private static volatile RegionHelper                    mInstance;
    private              String                             mRegionCode                = "";
    private              String                             mLanguageCode              = "";
    private final        HashSet<RegionChangeListener> mRegionChangeListeners = new HashSet<>();

    public static RegionHelper get() {
        if (mInstance == null) {
            synchronized (RegionHelper.class) {
                if (mInstance == null) {
                    mInstance = new RegionHelper();
                }
            }
        }
        return mInstance;
    }

    private RegionHelper() {
        // The stored codes are read only once, here; later changes go through
        // switchLanguageAndRegion, which writes them back.
        mRegionCode = PreferenceHelper.getInstance().getString(CACHE_KEY_REGION);
        mLanguageCode = PreferenceHelper.getInstance().getString(CACHE_KEY_LANGUAGE);
    }

    /**
     * 获取当前地区
     * @return 当前地区
     */
    public String getRegionCode() {
        return mRegionCode;
    }

    /**
     * 获取当前语言
     * @return 当前语言
     */
    public String getLanguageCode() {
        return mLanguageCode;
    }

    /**
     * 判断当前是否为印度尼西亚
     * @return 是否为印度尼西亚
     */
    public boolean isIndonesian() {
        if (TextUtils.isEmpty(mRegionCode)) {
            return false;
        }
        return REGION_INDONESIAN.equals(mRegionCode);
    }

    /**
     * 判断当前是否为大陆
     * @return 是否为大陆
     */
    public boolean isChina() {
        if (TextUtils.isEmpty(mRegionCode)) {
            return false;
        }
        return REGION_CHINA.equals(mRegionCode);
    }

    /**
     * 判断当前是否为孟加拉
     * @return 是否为孟加拉
     */
    public boolean isBangladesh() {
        if (TextUtils.isEmpty(mRegionCode)) {
            return false;
        }
        return REGION_BANGLADESH.equals(mRegionCode);
    }

    /**
     * 判断当前是否为印度
     * @return 是否为印度
     */
    public boolean isIndia() {
        if (TextUtils.isEmpty(mRegionCode)) {
            return false;
        }
        return REGION_INDIA.equals(mRegionCode);
    }

    /** 切换语言和地区 */
    public void switchLanguageAndRegion(String regionCode, String languageCode) {
        // Both codes are required; if either one is null or empty, nothing is stored or notified.
        if (TextUtils.isEmpty(languageCode) || TextUtils.isEmpty(regionCode)) {
            return;
        }
        // This checks the region held before the call, so ChinaCompat.onRegionSwitch runs whenever
        // the current region is cn, even if the new codes equal the old ones or move away from cn.
        if (isChina()) {
            ChinaCompat.onRegionSwitch();
        }
        // The comparison happens before lower-casing: passing "CN" while "cn" is stored does not
        // match, so the same region is saved again and listeners are notified.
        if (regionCode.equals(mRegionCode) && languageCode.equals(mLanguageCode)) {
            return;
        }
        mRegionCode = regionCode.toLowerCase();
        mLanguageCode = languageCode;
        PreferenceHelper.getInstance().putString(CACHE_KEY_REGION, mRegionCode);
        PreferenceHelper.getInstance().putString(CACHE_KEY_LANGUAGE, mLanguageCode);

        if (mRegionChangeListeners.size() > 0) {
            for (RegionChangeListener listener : mRegionChangeListeners) {
                // Listeners receive the language first and the region second, the reverse of this
                // method's parameters, and they see the values already saved.
                listener.change(mLanguageCode, mRegionCode);
            }
        }
    }

    /** 刷新Application地区和语言 */
    public void refreshApplicationRegionAndLanguage() {
        // Link and community builds leave the application locale as it is.
        if (ChannelHelper.get().isInLink() || ChannelHelper.get().isInCommunity()) {
            return;
        }
        try {
            String appLanguage = AppContextHolder.getContext()
                    .getResources()
                    .getConfiguration().locale.getLanguage();
            // For example, an app language of "en" with a stored "en" returns here, while a stored
            // "in" with an app language of "en" goes on to refresh.
            if (!TextUtils.isEmpty(appLanguage) && appLanguage.toLowerCase().contains(mLanguageCode)) {
                return;
            }
            refreshRegionAndLanguage(AppContextHolder.getContext(), mLanguageCode, mRegionCode);
        } catch (Exception e) {
            // Any exception during the lookup or the update is logged here and not rethrown.
            LogUtil2.e(TAG, "appLanguage refresh exception:" + e.toString());
        }
    }

    /** 刷新activity地区和语言 */
    public void refreshRegionAndLanguage(Context context) {

        // 判断是否需要刷新Application
        refreshApplicationRegionAndLanguage();
        // This runs after the application step so the given context, such as an activity, gets the
        // same locale. Unlike the application step, it is applied on every call and for every
        // channel.
        refreshRegionAndLanguage(context, mLanguageCode, mRegionCode);
    }

    public void addRegionChangeListener(RegionChangeListener listener) {
        if (listener == null) {
            return;
        }
        mRegionChangeListeners.add(listener);
    }

    public void removeRegionChangeListener(RegionChangeListener listener) {
        if (listener == null) {
            return;
        }
        mRegionChangeListeners.remove(listener);
    }

    private void refreshRegionAndLanguage(Context context, String languageCode, String regionCode) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        // If either code is missing, the locale falls back to English in India, en_IN.
        if (TextUtils.isEmpty(languageCode) || TextUtils.isEmpty(regionCode)) {
            locale = new Locale(LANGUAGE_INDIA, REGION_INDIA.toUpperCase());
        } else {
            // Region codes are kept in lower case, but Locale receives upper case; for example,
            // ("zh","cn") becomes zh_CN.
            locale = new Locale(languageCode, regionCode.toUpperCase());
        }
        // API 24 and up get a single-entry LocaleList, and older versions use setLocale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
        // Writing the changed configuration back means that resources loaded from this context
        // afterwards use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public interface RegionChangeListener {
        void change(String languageCode, String regionCode);
    }
}
