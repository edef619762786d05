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
     * Parses the link as Intent.parseUri does, less its explicit component and selector, so that
     * a page can't start a chosen component (of this app or another) through it.
     */
    public static Intent parseUriSecurity(Context context, String uri, int flags) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri, flags);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }
}
