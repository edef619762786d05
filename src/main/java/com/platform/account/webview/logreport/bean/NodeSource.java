/*
 * Pairs each place a log node can come from with the lowercase string that getSource returns for
 * it.
 */
package com.platform.account.webview.logreport.bean;

/** Where a log node was written: in the web page or in the app. */
public enum NodeSource {
    H5("h5"),
    NATIVE("native");

    private final String source;

    NodeSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
