/*
 * Tries an intent, then an optional fallback, starting each only after the package manager
 * resolves an activity for it. The result is true as soon as one of them starts.
 */
package com.platform.usercenter.account.router.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Starts intents that target other installed apps.
 */
public final class RouterIntentUtil {

    private RouterIntentUtil() {
    }

    /**
     * Starts intent when an installed app answers it, else fallback when given; true when one was
     * started.
     */
    public static boolean openInstalledApp(Context context, Intent intent, @Nullable Intent fallback) {
        if (context == null || intent == null) {
            return false;
        }
        if (start(context, intent)) {
            return true;
        }
        return fallback != null && start(context, fallback);
    }

    private static boolean start(Context context, Intent intent) {
        // Resolving first avoids a throw for an intent nothing handles. The catch below still
        // covers an activity that can't be started or refuses the caller.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK or startActivity
        // throws. The flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
