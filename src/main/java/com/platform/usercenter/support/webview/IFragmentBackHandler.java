/*
 * Lets the host screen offer the back key to a fragment first; false leaves the key to the screen.
 */
package com.platform.usercenter.support.webview;

/**
 * A fragment that handles the back key itself: true when it did.
 */
public interface IFragmentBackHandler {
    boolean onBackPressed();
}
