/*
 * Parses an intent-scheme link through IntentWrapper and starts it with no fallback. The result is
 * false when the link doesn't parse or no installed activity answers it.
 */
package com.platform.usercenter.account.router.wrapper;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.account.router.util.RouterIntentUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.net.URISyntaxException;

/**
 * Opens "oaps://" links (pages of the store and theme apps) in the app that answers them.
 */
public final class RouterOapsWrapper {
    private static final String TAG = "RouterOapsWrapper";

    private RouterOapsWrapper() {
    }

    /** True when an installed app was started for the link. */
    public static boolean openOaps(Context context, String oapsUrl) {
        try {
            // URI_INTENT_SCHEME reads the link's "#Intent;...;end" part as the intent's fields,
            // which parseUriSecurity then strips.
            Intent intent = IntentWrapper.parseUriSecurity(context, oapsUrl, Intent.URI_INTENT_SCHEME);
            return RouterIntentUtil.openInstalledApp(context, intent, null);
        } catch (URISyntaxException e) {
            // A malformed link is logged and reported as false instead of being thrown to the
            // caller.
            UCLogUtil.e(TAG, e);
            return false;
        }
    }
}
