/*
 * Base chrome client tied for life to the FenneVexFragment it serves, which subclasses reach
 * through getFragment to pass page events on.
 */
package com.heytap.webpro.core;

import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;

/** The chrome client of one FenneVex page, which it serves. */
public class BaseWebChromeClient extends WebChromeClient {
    private final FenneVexFragment fragment;

    public BaseWebChromeClient(@NonNull FenneVexFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public FenneVexFragment getFragment() {
        return fragment;
    }
}
