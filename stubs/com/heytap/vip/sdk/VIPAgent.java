// Stand-in for the VIP SDK (a membership service that is not rebuilt): a link it is asked
// to open is shown by whatever app on the device handles it.
package com.heytap.vip.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class VIPAgent {
    private VIPAgent() {
    }

    public static boolean startLinkActivity(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
