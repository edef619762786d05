/*
 * Builds a fixed, ordered table of region codes and calling codes when the class loads. It answers
 * lookups by region code, case ignored, with Country objects named in the default locale. Every
 * lookup creates new Country objects, and the main-thread variant posts its answer through a
 * Handler on the main looper.
 */
package com.platform.usercenter.country;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.platform.usercenter.data.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The countries and regions the account screens offer, each with its calling code, and the
 * lookup of one by its region code (as UCDeviceInfoUtil.getCurRegion gives it).
 */
public final class DefaultCountryLoader {

    /** Region code to calling code; the order is the order of the country list. */
    private static final Map<String, String> CALLING_CODES = new LinkedHashMap<>();

    static {
        // Laid out as pairs: a region code, then its calling code. The length must stay even,
        // since the loop reads index i + 1.
        String[] table = {
                "CN", "+86", "IN", "+91", "ID", "+62", "MY", "+60", "PH", "+63", "TH", "+66",
                "VN", "+84", "SG", "+65", "BD", "+880", "PK", "+92", "LK", "+94", "NP", "+977",
                "MM", "+95", "KH", "+855", "TW", "+886", "HK", "+852", "JP", "+81", "KR", "+82",
                "AE", "+971", "SA", "+966", "EG", "+20", "TR", "+90", "NG", "+234", "KE", "+254",
                "ZA", "+27", "RU", "+7", "UA", "+380", "GB", "+44", "DE", "+49", "FR", "+33",
                "IT", "+39", "ES", "+34", "NL", "+31", "PL", "+48", "US", "+1", "MX", "+52",
                "BR", "+55", "AU", "+61",
        };
        for (int i = 0; i < table.length; i += 2) {
            // A repeated region code would keep its first position in the LinkedHashMap but take
            // the later calling code.
            CALLING_CODES.put(table[i], table[i + 1]);
        }
    }

    /** China, the region the screens fall back to. */
    public static final Country DEFAULT_COUNTRY = create("CN");

    private DefaultCountryLoader() {
    }

    public interface CountryFetchCallback {
        void onCountryFetchFinish(Country country);
    }

    /**
     * Answers on the main thread: the country of the region code (case ignored), or null when the
     * region is empty or not offered.
     */
    public static void getCountryByArea(String area, CountryFetchCallback callback) {
        final Country country = findByArea(area);
        // The lookup runs on the calling thread and only the answer is posted. The callback is
        // therefore always asynchronous, even from the main thread, and must not be null.
        new Handler(Looper.getMainLooper()).post(() -> callback.onCountryFetchFinish(country));
    }

    public static Country findByArea(String area) {
        if (TextUtils.isEmpty(area)) {
            return null;
        }
        // Locale.ROOT keeps the upper-casing independent of the device language. Example: "cn"
        // becomes "CN" and finds +86, while "XX" gives null.
        String key = area.toUpperCase(Locale.ROOT);
        return CALLING_CODES.containsKey(key) ? create(key) : null;
    }

    /**
     * Returns new Country objects in table order, wrapped as unmodifiable.
     */
    public static List<Country> getCountries() {
        List<Country> list = new ArrayList<>();
        for (String area : CALLING_CODES.keySet()) {
            list.add(create(area));
        }
        return Collections.unmodifiableList(list);
    }

    private static Country create(String area) {
        // A Locale with only a country part yields the region's name in the default locale, such
        // as "China" for CN in English. An empty name falls back to the code itself.
        String name = new Locale("", area).getDisplayCountry();
        return new Country(TextUtils.isEmpty(name) ? area : name, area, CALLING_CODES.get(area));
    }
}
