// Stand-in for the account SDK's upgrade-guide module (the page that leads the user to upgrade the
// installed account app; not in the tree): no guide is found, so verification goes straight on.
package com.platform.usercenter.sdk;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeResponse;

import java.lang.reflect.Method;

public final class AcCheckUpgradeUtil {

    private AcCheckUpgradeUtil() {
    }

    /** The guide module's entry (context, response), or null when the module is absent. */
    public static Method findIntentUpgradeGuideMethod() {
        return null;
    }

    public static void intentToUpgradeGuideActivity(Method method, Context context, AcCheckUpgradeResponse response) {
        try {
            method.invoke(null, context, response);
        } catch (Exception e) {
            // the guide could not be opened
        }
    }
}
