/*
 * Carries an account and its pd as given at construction, plus an autoTraceType that stays null
 * until a caller sets it.
 */
package com.platform.usercenter.account.third.data;

/**
 * A credential from the smart-lock component: the account and password it saved or offers, and
 * the trace type of the result ("save_credential", "show_dialog", "nothing_credential",
 * "multiple_credential", ...).
 */
public class GugeSmartLockBean {
    private String account;
    /**
     * The fields are not final, but only autoTraceType has a setter, so account and pd stay as
     * they were built.
     */
    private String pd;
    private String autoTraceType;

    public GugeSmartLockBean(String account, String pd) {
        this.account = account;
        this.pd = pd;
    }

    public String getAccount() {
        return account;
    }

    public String getPd() {
        return pd;
    }

    public String getAutoTraceType() {
        return autoTraceType;
    }

    public void setAutoTraceType(String autoTraceType) {
        this.autoTraceType = autoTraceType;
    }
}
