/*
 * Holds the options for MbaAgent.recover. The constructor fixes the display settings, while pkg
 * and autoOpen are public mutable fields that callers assign afterwards. pkg stays null until set,
 * and recover then reports the app as not installed.
 */
package com.platform.usercenter.account.mba.entity;

import android.view.View;

/**
 * What MbaAgent.recover needs: the app to recover (pkg), the lowest version that will do, and how
 * to offer it (a snack bar shows on rootView for snackBarDuration ms).
 */
public class RecoverParam {
    public final RecoverTypeEnum recoverTypeEnum;
    /**
     * Passed unchanged to Snackbar.make, and only read on the SNACK_BAR path.
     */
    public final int snackBarDuration;
    public final int minVersion;
    public final View rootView;
    public String pkg;
    public boolean autoOpen;

    public RecoverParam(RecoverTypeEnum recoverTypeEnum, int snackBarDuration, int minVersion, View rootView) {
        this.recoverTypeEnum = recoverTypeEnum;
        this.snackBarDuration = snackBarDuration;
        this.minVersion = minVersion;
        this.rootView = rootView;
    }
}
