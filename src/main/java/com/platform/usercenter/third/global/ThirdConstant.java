/*
 * Static, process-wide state that the third-party pages set and read. The workflow step is a plain
 * int that the pages set and clear; 0 means no workflow. The platform name is resolved once from
 * the current authorize type and then read by the screens.
 */
package com.platform.usercenter.third.global;

import android.content.Context;

import com.platform.usercenter.account.R;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.utils.NotificationConstants;

/**
 * State of the third-party login flow: the step of the current workflow (100 login, 2xx
 * register, 3xx bind, 4xx change bind, as the pages set them) and the display name of the
 * platform being used.
 */
public final class ThirdConstant {

    /**
     * Re-exports the notification constants so the third-party code reads them from here.
     */
    public static final String VIP_APPCODE = NotificationConstants.VIP_APPCODE;
    public static final String VIP_APPKEE = NotificationConstants.VIP_APPKEE;

    /**
     * Starts at 0; clearWorflow sets it back to 0.
     */
    private static int sCurWorkflow;
    /**
     * Stays "" until initThirdPartyName finds a known platform.
     */
    private static String sThirdPartyName = "";

    private ThirdConstant() {
    }

    public static int getCurWorkflow() {
        return sCurWorkflow;
    }

    public static void setCurWorkflow(int workflow) {
        sCurWorkflow = workflow;
    }

    public static void clearWorflow() {
        sCurWorkflow = 0;
    }

    public static String getThirdPartyName() {
        return sThirdPartyName;
    }

    /**
     * Names the platform of AuthorizeConstants.AUTHORIZE_CURRENT; unknown platforms get "".
     */
    public static void initThirdPartyName(Context context) {
        // AUTHORIZE_CURRENT is read when this is called, so set the platform first. The constants'
        // equals tolerates a null current value.
        String current = AuthorizeConstants.AUTHORIZE_CURRENT;
        if (AuthorizeConstants.AUTHORIZE_FB.equals(current)) {
            // Only the matching branches use context, so it must be non-null whenever the platform
            // is known.
            sThirdPartyName = context.getString(R.string.ac_ui_facebook);
        } else if (AuthorizeConstants.AUTHORIZE_GG.equals(current)) {
            sThirdPartyName = context.getString(R.string.ac_ui_google);
        } else if (AuthorizeConstants.AUTHORIZE_LN.equals(current)) {
            sThirdPartyName = context.getString(R.string.ac_ui_line);
        } else {
            sThirdPartyName = "";
        }
    }
}
