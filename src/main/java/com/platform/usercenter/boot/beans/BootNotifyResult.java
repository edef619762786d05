/*
 * Immutable result built only through its static factories, each fixing which of the four fields
 * are set, and turned into JSON by toString.
 */
package com.platform.usercenter.boot.beans;

import com.google.gson.Gson;

/**
 * What the boot login returns to the setup wizard, as JSON in the "notifyResult" extra: the
 * result, the account and its token, and the cloud choices made after login.
 */
public class BootNotifyResult {
    /**
     * The values that appear in the JSON's result field.
     */
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_SKIP = "skip";
    public static final String RESULT_LOGGED = "logged";
    public static final String RESULT_FAIL = "fail";

    public final String result;
    public final String message;
    public final AccountData accountData;
    public final CloudData cloudData;

    private BootNotifyResult(String result, String message, AccountData accountData, CloudData cloudData) {
        this.result = result;
        this.message = message;
        this.accountData = accountData;
        this.cloudData = cloudData;
    }

    public static BootNotifyResult success(AccountData accountData, CloudData cloudData) {
        return new BootNotifyResult(RESULT_SUCCESS, null, accountData, cloudData);
    }

    /**
     * Same result value as success, but with cloudData null, which Gson leaves out of the JSON.
     */
    public static BootNotifyResult successSkipCloud(AccountData accountData) {
        return new BootNotifyResult(RESULT_SUCCESS, null, accountData, null);
    }

    public static BootNotifyResult skip() {
        return new BootNotifyResult(RESULT_SKIP, null, null, null);
    }

    public static BootNotifyResult logged() {
        return new BootNotifyResult(RESULT_LOGGED, null, null, null);
    }

    /**
     * The only factory that sets message; every other result leaves it null.
     */
    public static BootNotifyResult fail(String message) {
        return new BootNotifyResult(RESULT_FAIL, message, null, null);
    }

    @Override
    public String toString() {
        // Gson skips null fields and static fields by default, so skip() gives {"result":"skip"}
        // and the RESULT_ constants never appear.
        return new Gson().toJson(this);
    }

    public static class AccountData {
        public final String accountName;
        public final String token;

        public AccountData(String accountName, String token) {
            this.accountName = accountName;
            this.token = token;
        }
    }

    /**
     * Cloud choices made after login; openCloud and jumpType are primitives, so unlike the strings
     * they always appear in the JSON.
     */
    public static class CloudData {
        public final String backupData;
        public final String cardData;
        public final boolean openCloud;
        public final String openDate;
        public final int jumpType;

        public CloudData(String backupData, String cardData, boolean openCloud, String openDate, int jumpType) {
            this.backupData = backupData;
            this.cardData = cardData;
            this.openCloud = openCloud;
            this.openDate = openDate;
            this.jumpType = jumpType;
        }
    }
}
