/*
 * Formats an error message from a string resource, passing message and code as the two format
 * arguments; an empty or null message picks error_tips_from_server, and any other picks
 * ac_cord_error_tips_unknow.
 */
package com.platform.usercenter.ac.support.network.proto;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.R;

public class ErrorStringProvider {
    public static String getErrorMsg(Context activity, int errorCode, String strMsg) {

        if (TextUtils.isEmpty(strMsg)) {
            return activity.getString(R.string.error_tips_from_server, strMsg, "" + errorCode);
        } else {
            return activity.getString(R.string.ac_cord_error_tips_unknow, strMsg, String.valueOf(errorCode));
        }
    }
}
