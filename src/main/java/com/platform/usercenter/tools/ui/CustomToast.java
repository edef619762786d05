/*
 * Shows short toasts through the application context where there is one, so a toast does not hold
 * on to an activity.
 */
package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts; empty text shows nothing. */
public final class CustomToast {
    private CustomToast() {
    }

    public static void showToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        // Falls back to the given context when getApplicationContext returns null.
        Toast.makeText(context.getApplicationContext() == null ? context : context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        showToast(context, context.getString(resId));
    }

    /** A request's error message with its code, as "message(code)". */
    public static void showHttpErrorToast(Context context, String message, String code) {
        // "Timeout" with code "504" gives "Timeout(504)" and a null message with that code gives
        // "(504)"; an empty code shows the message alone, or nothing when the message is empty
        // too.
        showToast(context, TextUtils.isEmpty(code) ? message : (message == null ? "" : message) + "(" + code + ")");
    }
}
