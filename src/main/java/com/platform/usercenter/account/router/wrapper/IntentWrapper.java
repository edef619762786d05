/*
 * Turns a link supplied by a web page into an intent that can reach an activity only through
 * implicit resolution.
 */
package com.platform.usercenter.account.router.wrapper;

import android.content.Context;
import android.content.Intent;

import java.net.URISyntaxException;

/**
 * Intents made from links that a web page gives.
 */
public final class IntentWrapper {

    private IntentWrapper() {
    }

    /**
     * Parses the link as Intent.parseUri does, less its explicit component, selector, package and
     * uri grant flags, and limited to browsable activities, so that a page can't start a chosen
     * component (of this app or another) through it.
     */
    public static Intent parseUriSecurity(Context context, String uri, int flags) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, flags);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setPackage(null);
        // With CATEGORY_BROWSABLE added, only activities that declare that category in their
        // intent filter can match.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Only the four grant flags are cleared. Every other flag the link set stays on the
        // intent.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }
}
