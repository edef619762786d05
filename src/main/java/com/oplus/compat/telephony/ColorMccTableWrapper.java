/*
 * Passes a mobile country code to MccTableWrapper.defaultLanguageForMcc and returns its result
 * untyped, as Object.
 */
package com.oplus.compat.telephony;

import com.calvofen.inner.telephony.MccTableWrapper;

public class ColorMccTableWrapper {

    public static Object getDefaultLanguageForMcc(int mcc) {
        return MccTableWrapper.defaultLanguageForMcc(mcc);
    }
}
