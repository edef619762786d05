/*
 * Derives the Android user from the process uid and reads that user's serial number from
 * UserManager.
 */
package com.platform.usercenter.tools.os;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

/** Android multi-user facts. */
public final class MultiUserUtil {
    private MultiUserUtil() {
    }

    /** The id of the user the app runs as (0 for the primary user). */
    public static int getUserId() {
        // Android gives each user a block of 100000 uids, so uid 1010123 belongs to user 10 and
        // uid 10123 to user 0.
        return Process.myUid() / 100000;
    }

    public static boolean isPrimaryUser(Context context) {
        return getUserId() == 0;
    }

    /** "primary", or "secondary" for another user. */
    public static String getUserType(Context context) {
        return isPrimaryUser(context) ? "primary" : "secondary";
    }

    public static long getSerialNumberForUser(Context context) {
        UserManager um = context == null ? null : (UserManager) context.getSystemService(Context.USER_SERVICE);
        // A null context or a missing service gives 0.
        return um == null ? 0L : um.getSerialNumberForUser(Process.myUserHandle());
    }
}
