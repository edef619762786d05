/*
 * Factory methods that each return a new delegate instance per call. Nothing is cached or shared
 * between callers.
 */
package com.heytap.nearx.uikit.internal.widget;

import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceDelegate;
import com.heytap.nearx.uikit.internal.widget.preference.NearPreferenceTheme1;
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceDelegate;

/** Makes the delegates that draw and lay out the kit's widgets. */
public class Delegates {

    /**
     * Declared as Object, so callers must cast to NearCheckBoxDelegate to use it.
     */
    public static Object createNearCheckBoxDelegateDelegate() {
        return new NearCheckBoxDelegate();
    }

    public static NearHintRedDotDelegate createNearHintRedDotDelegateDelegate() {
        return new NearHintRedDotDelegate();
    }

    public static NearPreferenceDelegate createNearPreferenceDelegateDelegate() {
        // The preference delegate handed out is always the NearPreferenceTheme1 subclass, typed as
        // its base class.
        return new NearPreferenceTheme1();
    }

    /**
     * Also typed as Object; callers cast to NearSpannablePreferenceDelegate.
     */
    public static Object createNearSpannablePreferenceDelegateDelegate() {
        return new NearSpannablePreferenceDelegate();
    }
}
