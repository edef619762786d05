/*
 * Implements LogCache on a SharedPrefHelper store named "webview_log_report". The URL is the
 * preference key and the body is its string value, and every method delegates to that helper.
 */
package logcache;

import com.platform.account.webview.logreport.LogReportManager2;
import com.platform.account.webview.util.SharedPrefHelper;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefLogCache implements LogCache {

    private static final String TAG = "SpLogCache";
    /**
     * The helper is fetched when the instance is constructed, so LogReportManager2 must already
     * hold a context at that point.
     */
    private final SharedPrefHelper prefs = SharedPrefHelper.getInstance(
            LogReportManager2.getContext(), "webview_log_report", true);

    @Override
    public void put(String url, String body) {
        prefs.putString(url, body);
    }

    @Override
    public void clear() {
        prefs.clear();
    }

    @Override
    public String get(String url) {
        // A missing key returns the empty string, not null, so an absent entry looks the same as a
        // stored empty body.
        return prefs.getString(url, "");
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, Object> sharedPreferencesMap = prefs.getAll();
        Map<String, String> stringValues = new HashMap<>();
        // Only String values are copied into the fresh map; entries of any other type in the same
        // store are skipped.
        for (Map.Entry<String, Object> entry : sharedPreferencesMap.entrySet()) {
            if (entry.getValue() instanceof String) {
                stringValues.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return stringValues;
    }

    @Override
    public void remove(String key) {
        prefs.remove(key);
    }

}
