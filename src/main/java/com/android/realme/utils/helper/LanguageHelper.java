/*
 * Keeps the selected country and language codes for the app, persists them through Config, and
 * applies the matching Locale to contexts and app resources. Values load lazily: init reads
 * "cache_language", "cache_country" and "is_europe" from Config, with defaults "en" and "IN", and
 * getCountryCode runs init while the country is still empty. saveCountryCode stores a new country,
 * then derives and saves the language from it. When the country differs from the previous one, it
 * also notifies CommunityCoreManager's listener. attachBaseContext and changeLanguage both build
 * their Locale through getLocale, and the region checks compare the in-memory countryCode against
 * the constants.
 */
package com.android.realme.utils.helper;

import android.content.Context;
import android.app.LocaleManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.android.realme2.app.base.Config;
import com.android.realme2.common.util.CommunityCoreManager;
import com.lanmenix.base.app.ChannelChecker;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.LogUtil2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * User settings change language
 */
public class LanguageHelper {
    public static final String INDIA = "India";
    public static final String INDONESIA = "Indonesia";
    public static final String ENGLISH = "English";
    public static final String INDONESIAN = "Indonesia";
    public static final String EGYPT = "Egypt";
    public static final String ARABIA = "\u0644\u063a\u0629 \u0639\u0631\u0628\u064a\u0629";
    public static final String RUSSIA = "Russia";
    public static final String RUSSIAN = "P\u0443\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u043a";
    public static final String PHILIPPINES = "Philippines";
    public static final String GLOBAL = "Global";
    //Region Data
    public static final String INDIA_CODE = "IN";
    public static final String INDONESIAN_CODE = "ID";
    public static final String EGYPT_CODE = "EG";
    public static final String RUSSIA_CODE = "RU";
    public static final String PHILIPPINES_CODE = "PH";
    public static final String VIETNAM_CODE = "VN";
    /**
     * Not a two-letter code; isGlobal lowercases both sides, so "GLOBAL" becomes "global" and
     * matches GLOBAL.
     */
    public static final String GLOBAL_CODE = "GLOBAL";

    /**
     * This code is not itself in EUROPE_CODES, so isCountryCodeInEurope("EU") returns false.
     */
    public static final String EUROPE_CODE = "EU";
    public static final String AUSTRIA_CODE = "AT";
    public static final String BELGIUM_CODE = "BE";
    public static final String BULGARIA_CODE = "BG";
    public static final String CROATIA_CODE = "HR";
    public static final String CZECH_CODE = "CZ";
    public static final String DENMARK_CODE = "DK";
    public static final String ESTONIA_CODE = "EE";
    public static final String FINLAND_CODE = "FI";
    public static final String FRANCE_CODE = "FR";
    public static final String GERMANY_CODE = "DE";
    public static final String GREECE_CODE = "GR";
    public static final String HUNGARY_CODE = "HU";
    public static final String IRELAND_CODE = "IE";
    public static final String ITALY_CODE = "IT";
    public static final String LATVIA_CODE = "LV";
    public static final String LITHUANIA_CODE = "LT";
    public static final String LUXEMBOURG_CODE = "LU";
    public static final String MALTA_CODE = "MT";
    public static final String NETHERLANDS_CODE = "NL";
    public static final String PORTUGAL_CODE = "PT";
    public static final String ROMANIA_CODE = "RO";
    public static final String SLOVAKIA_CODE = "SK";
    public static final String SLOVENIA_CODE = "SI";
    public static final String SPAIN_CODE = "ES";
    public static final String SWEDEN_CODE = "SE";
    //region data
    public static final String CHINA_CODE = "CN";
    public static final String SINGAPORE_CODE = "SG";
    public static final String VIETNAM = "Vietnam";
    /**
     * Paired with country codes by getLanguageFromCountryCode; India, the Philippines and Global
     * all share "en".
     */
    private static final String CHINA_LANG = "zh";
    private static final String INDIA_LANG = "en";
    private static final String INDONESIAN_LANG = "in";
    private static final String EGYPT_LANG = "ar";
    private static final String RUSSIA_LANG = "ru";
    private static final String PHILIPPINES_LANG = "en";

    private static final String VIETNAM_LANG = "vi";
    private static final String GLOBAL_LANG = "en";
    /**
     * Fixed-size list from Arrays.asList holding the 25 codes below. isCountryCodeInEurope matches
     * against it exactly and case-sensitively, so "de" is not found.
     */
    public static final List<String> EUROPE_CODES = Arrays.asList(
            AUSTRIA_CODE,
            BELGIUM_CODE,
            BULGARIA_CODE,
            CROATIA_CODE,
            CZECH_CODE,
            DENMARK_CODE,
            ESTONIA_CODE,
            FINLAND_CODE,
            FRANCE_CODE,
            GERMANY_CODE,
            GREECE_CODE,
            HUNGARY_CODE,
            IRELAND_CODE,
            ITALY_CODE,
            LATVIA_CODE,
            LITHUANIA_CODE,
            LUXEMBOURG_CODE,
            MALTA_CODE,
            NETHERLANDS_CODE,
            PORTUGAL_CODE,
            ROMANIA_CODE,
            SLOVAKIA_CODE,
            SLOVENIA_CODE,
            SPAIN_CODE,
            SWEDEN_CODE
    );
    /**
     * region code changed
     */
    private boolean isRegionChanged = false;

    /**
     * Selected country
     */
    private String countryCode;
    /**
     * Language selected by the user
     */
    private String languageCode;
    /**
     * Loaded from the "is_europe" Config flag by init and written by setEuropeRegion; it is only
     * read together with isGlobal.
     */
    private boolean isEuropeRegion = false;

    private LanguageHelper() {

    }

    public static LanguageHelper get() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Get country data from config
     *
     * @return country code
     */
    private String getConfigCountry() {
        String countryCode = Config.getString("cache_country");
        // An empty or unset cache falls back to India, so a first run reports "IN".
        return ClipboardUtil.isEmpty(countryCode) ? INDIA_CODE : countryCode;
    }

    /**
     * Get language data from config
     *
     * @return language code
     */
    private String getConfigLanguage() {
        String languageCode = Config.getString("cache_language");
        // Falls back to "en" when no language is cached.
        return ClipboardUtil.isEmpty(languageCode) ? GLOBAL_LANG : languageCode;
    }

    private String getLanguageFromCountryCode() {
        // countryCode must be non-null, since a switch on a null String throws
        // NullPointerException. Codes without a case, such as "SG" or any European code, map to
        // "en".
        switch (countryCode) {
            case INDIA_CODE:
                return INDIA_LANG;
            case CHINA_CODE:
                return CHINA_LANG;
            case INDONESIAN_CODE:
                return INDONESIAN_LANG;
            case EGYPT_CODE:
                return EGYPT_LANG;
            case RUSSIA_CODE:
                return RUSSIA_LANG;
            case PHILIPPINES_CODE:
                return PHILIPPINES_LANG;
            case VIETNAM_CODE:
                return VIETNAM_LANG;
            default:
                return GLOBAL_LANG;
        }
    }

    /**
     * Save language data locally
     */
    private void saveLanguage(String languageCode) {
        // Updates memory and Config together, so the next init reads the same value.
        this.languageCode = languageCode;
        Config.putString("cache_language", languageCode);
    }

    /**
     * Set content language
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private Context updateResources(Context context, Locale locale) {
        // Changes the context's own Configuration object in place before a new context is built
        // from it. On API 33 and up the new context comes from the given context; below that, from
        // the application context.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.createConfigurationContext(configuration);
        } else {
            return context.getApplicationContext().createConfigurationContext(configuration);
        }
    }

    /**
     * Set content language
     */
    public Context attachBaseContext(Context context) {
        // Below API 24 the context is returned unchanged and no locale is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, getLocale());
        }
        return context;
    }

    /**
     * Set content display language
     */
    public void changeLanguage() {
        Resources resources = AppContextHolder.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocale();
        // From API 33 on the realme channel, the locale is also registered as the per-app locale
        // through the platform LocaleManager, in addition to updating the configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (ChannelChecker.getInstance().isRealmeChannel()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                LocaleManager localeManager = AppContextHolder.getContext().getSystemService(LocaleManager.class);
                if (localeManager != null) {
                    localeManager.setApplicationLocales(new LocaleList(locale));
                }
            }
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
        // Writes the changed configuration back to the app-wide Resources, so strings looked up
        // afterwards use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public String getCountryCode() {
        // Lazy load: an empty country triggers init, which replaces languageCode, countryCode and
        // isEuropeRegion with the Config values.
        if (TextUtils.isEmpty(countryCode)) {
            init();
        }

        return countryCode;
    }

    public String getLanguageCode() {
        // Returns the field as is, without the lazy init that getCountryCode does; null until init
        // or saveCountryCode runs.
        return languageCode;
    }

    public Locale getLocale() {
        // When the language is empty, getCountryCode runs init if the country is also unset, which
        // fills both fields. The result pairs them: language "ar" with country "EG" gives Locale
        // ar_EG.
        if (ClipboardUtil.isEmpty(languageCode)) {
            languageCode = getLanguageCode();
            countryCode = getCountryCode();
        }
        return new Locale(languageCode, countryCode);
    }

    public String getRegionFromCountryCode() {
        // countryCode must be non-null for the switch. Unlisted codes, including "VN", "CN" and
        // the European codes, fall back to "India".
        switch (countryCode) {
            case INDIA_CODE:
                return INDIA;
            case INDONESIAN_CODE:
                return INDONESIA;
            case EGYPT_CODE:
                return EGYPT;
            case RUSSIA_CODE:
                return RUSSIA;
            case PHILIPPINES_CODE:
                return PHILIPPINES;
            case GLOBAL_CODE:
                return GLOBAL;
            default:
                return INDIA;
        }
    }

    public void init() {
        languageCode = getConfigLanguage();
        countryCode = getConfigCountry();
        // False when the flag has never been saved.
        isEuropeRegion = Config.getBoolean("is_europe", false);
        LogUtil2.log("languageCode: " + languageCode
                + "   countryCode: " + countryCode
                + "   isEuropeRegion: " + isEuropeRegion);
    }

    public boolean isCountryCodeInEurope(String code) {
        // Case-sensitive membership test against EUROPE_CODES.
        return EUROPE_CODES.contains(code);
    }

    public boolean isDomesticRegion() {
        // TextUtils.equals accepts a null countryCode and returns false for it.
        return TextUtils.equals(countryCode, CHINA_CODE);
    }

    public boolean isEgyptRegion() {
        return TextUtils.equals(countryCode, EGYPT_CODE);
    }

    /**
     * only support Global and Europe
     */
    public boolean isEuropeRegion() {
        // True only when the stored Europe flag is set and the country is Global; the flag set
        // with country "IN" gives false.
        return isEuropeRegion && isGlobal();
    }

    public boolean isGlobal() {
        // Case-insensitive, so "GLOBAL" and "global" both match. toLowerCase is called on
        // countryCode, so init or saveCountryCode must have set it first.
        return TextUtils.equals(this.countryCode.toLowerCase(), GLOBAL.toLowerCase());
    }

    public boolean isHvaeCountryCache() {
        // Reads Config directly, so it reflects the saved cache even before init fills the field.
        return !TextUtils.isEmpty(Config.getString("cache_country"));
    }

    public boolean isIndianRegion() {
        return TextUtils.equals(countryCode, INDIA_CODE);
    }

    public boolean isIndonesianRegion() {
        return TextUtils.equals(countryCode, INDONESIAN_CODE);
    }

    public boolean isPhilippineRegion() {
        return TextUtils.equals(countryCode, PHILIPPINES_CODE);
    }

    public boolean isRegionChanged() {
        // Set by the latest saveCountryCode call and held only in memory; false before any save.
        return isRegionChanged;
    }

    public boolean isRussiaRegion() {
        return TextUtils.equals(countryCode, RUSSIA_CODE);
    }

    public boolean isSupportRegionCode(String regionCode) {
        // Only seven codes are accepted; "CN", "SG" and the European codes return false.
        if (ClipboardUtil.isEmpty(regionCode)) {
            return false;
        }

        return ClipboardUtil.isEqual(regionCode, INDIA_CODE)
                || ClipboardUtil.isEqual(regionCode, INDONESIAN_CODE)
                || ClipboardUtil.isEqual(regionCode, VIETNAM_CODE)
                || ClipboardUtil.isEqual(regionCode, EGYPT_CODE)
                || ClipboardUtil.isEqual(regionCode, RUSSIA_CODE)
                || ClipboardUtil.isEqual(regionCode, PHILIPPINES_CODE)
                || ClipboardUtil.isEqual(regionCode, GLOBAL_CODE);
    }

    public boolean isVietnamRegion() {
        return TextUtils.equals(countryCode, VIETNAM_CODE);
    }

    /**
     * Save selected data
     */
    public void saveCountryCode(String countryCode) {
        // A change is a first save or a different code ignoring case: saving "in" after "IN" gives
        // false, saving "ID" after "IN" gives true. The new code must be non-null whenever a
        // previous code exists.
        isRegionChanged = TextUtils.isEmpty(this.countryCode) || !countryCode.equalsIgnoreCase(this.countryCode);
        this.countryCode = countryCode;
        Config.putString("cache_country", countryCode);
        // The language is always derived from the new country and saved, replacing any earlier
        // choice; "RU" stores "ru".
        saveLanguage(getLanguageFromCountryCode());

        // The listener fires only on a real change, and only after the new country and language
        // are persisted.
        if (isRegionChanged) {
            CommunityCoreManager.get().getCommonFunctionListener().onRegionChanged();
        }
    }

    public void setEuropeRegion(boolean europeRegion) {
        isEuropeRegion = europeRegion;
        // Persisted so the next init restores it.
        Config.putBoolean("is_europe", europeRegion);
    }

    private static class SingleTonHolder {
        /**
         * Created once by the JVM when getInstance first loads this holder class.
         */
        private final static LanguageHelper mHolder = new LanguageHelper();

        static LanguageHelper getInstance() {
            return SingleTonHolder.mHolder;
        }
    }

}
