/*
 * Starts the system's confirm-credential screen from an activity when a secure lock is set;
 * callers match REQUEST_CODE_VERIFY_SCREEN_PASS in onActivityResult and go on without a check when
 * false comes back.
 */
package com.platform.usercenter.ac.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

/** The device's screen lock, asked for before a sensitive account change. */
public final class KeyguardUtils {
    /** The request code under which the caller receives the lock screen's answer. */
    public static final int REQUEST_CODE_VERIFY_SCREEN_PASS = 6000;

    private KeyguardUtils() {
    }

    /**
     * Opens the lock screen's check when the device has a screen lock: true when it was opened
     * (the answer comes to onActivityResult), false when there is nothing to check.
     */
    public static boolean verifyScreenPass(Activity activity, String title) {
        KeyguardManager manager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardSecure is true only for a PIN, pattern or password lock or a locked SIM, so a
        // swipe-only lock returns false here.
        if (manager == null || !manager.isKeyguardSecure()) {
            return false;
        }
        Intent intent = manager.createConfirmDeviceCredentialIntent(title, "");
        // The system may return no intent; that also counts as nothing to check.
        if (intent == null) {
            return false;
        }
        activity.startActivityForResult(intent, REQUEST_CODE_VERIFY_SCREEN_PASS);
        return true;
    }
}
