/*
 * Declares the host-app provider the account screens look up; its only member returns an optional
 * Feedback callback, which a caller must null-check before opening the feedback page.
 */
package com.platform.usercenter.ac.ui.api;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The open-platform provider ("/apk/heytap_provider", provider/OpenProvider): what the account
 * screens ask of the app that hosts them.
 */
public interface IHeytapProvider extends IProvider {

    /** The host's feedback page, or null when the host has none (the open build has none). */
    default Feedback getFeedback() {
        return null;
    }

    /** Opens the host's feedback page. */
    interface Feedback {
        void openFeedback(Activity activity);
    }
}
