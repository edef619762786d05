/*
 * Forwards a preference click on a screen straight to PreferenceWrapper.performClick, adding no
 * checks of its own.
 */
package app.preference;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.calvofen.inner.preference.PreferenceWrapper;

public class ColorPreferenceCompat {

    public static void performClick(Preference preference, PreferenceScreen screen) {
        PreferenceWrapper.performClick(preference, screen);
    }
}
