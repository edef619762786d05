/*
 * Performs a preference click on a screen only when g.k() returns true, and otherwise throws the
 * checked UnSupportedApiVersionException; the private constructor keeps the class static-only.
 */
package app.preference;

import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import i5.g;

public class PreferenceCompat {

    private PreferenceCompat() {
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void performClick(Preference preference, PreferenceScreen screen) throws UnSupportedApiVersionException {
        if (g.k()) {
            preference.performClick(screen);
        } else {
            // When the check fails, the click is not attempted, so callers must handle this
            // exception.
            throw new UnSupportedApiVersionException();
        }
    }
}
