/*
 * Callbacks through which the verification page's fragment hands each of its outcomes to the
 * screen that hosts it. There is one method per outcome, and the screen decides what each one
 * means for it.
 */
package com.platform.usercenter.webview;

/**
 * The screen that hosts FragmentSecurityWebViewLoading: what the verification page tells it.
 */
public interface IActivitySecurityWebLoadingCallback {

    /** The page was closed without binding. */
    void onSendBindCancelResult();

    /** A mobile number was bound or re-bound; the page's bind info. */
    void onBindMobileSuccess(String securityBindInfo);

    void onJumpToNetworkSetting();

    /** The token expired or the password changed: the screen hands back its result. */
    void onSetResult();
}
