// Stand-in for the face verification SDK (com.usercenter.alifaceverify), a host service that is
// not rebuilt here: only the members the verify SDK calls.
package com.usercenter.alifaceverify;

import android.content.Context;

/** Collects the device data a face verification needs; this stand-in has no face service and collects none. */
public final class AliFaceVerifyWrapper {
    public AliFaceVerifyWrapper() {
    }

    public static String initAliMetaData(Context context) {
        return "";
    }
}
