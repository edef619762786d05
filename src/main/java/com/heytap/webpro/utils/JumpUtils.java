/*
 * Launches activities for pages: one by intent action with string extras, or an installed app by
 * its launcher entry. startActivity reports bad input by throwing, while openApp answers with a
 * boolean.
 */
package com.heytap.webpro.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Starts the activities and apps a page asks for. */
public final class JumpUtils {
    private JumpUtils() {
    }

    /** Starts the activity of action (in pkgName when given), with extra's keys as string extras. */
    public static void startActivity(Context context, String action, String pkgName, JSONObject extra)
            throws JSONException, IllegalArgumentException {
        // A null or empty action is rejected before any intent is built.
        if (TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException("action is empty");
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(pkgName)) {
            // With a package set, only that app's activities can answer the action.
            intent.setPackage(pkgName);
        }
        if (extra != null) {
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is stored as a string extra, so a number 3 in the JSON arrives as
                // "3".
                intent.putExtra(key, extra.getString(key));
            }
        }
        context.startActivity(intent);
    }

    /** Opens the launcher activity of pkgName; false when it is not installed. */
    public static boolean openApp(Context context, String pkgName) {
        // A null context or an empty package name answers false instead of throwing.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        // The package manager gives no intent when the app isn't installed or has no launcher
        // activity.
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
