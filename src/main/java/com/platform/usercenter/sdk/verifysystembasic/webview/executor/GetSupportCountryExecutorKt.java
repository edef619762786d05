/*
 * Holds fixed key and method-name strings for country lookup and selection, plus a default
 * Country. Every string constant is private, so only this class can use them. DEFAULT_COUNTRY is
 * package-private and not final.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import com.platform.usercenter.data.Country;

import org.jetbrains.annotations.NotNull;

public final class GetSupportCountryExecutorKt {
 
    @NotNull
    private static final String OPEN_COUNTRY_LIST_PAGE = "openCountryListPage";
    @NotNull
    static Country DEFAULT_COUNTRY = new Country("China", "CN", "+86");
    @NotNull
    private static final String JS_AREA = "jsArea";
    @NotNull
    private static final String CODE_CALLBACK_KEY = "code";
    @NotNull
    private static final String MESSAGE_CALLBACK_KEY = "message";
    @NotNull
    private static final String GET_COUNTRY_BY_AREA = "getCountryByArea";
    @NotNull
    private static final String IS_LAUNCH_KEY = "IS_LAUNCH_KEY";
    @NotNull
    private static final String COUNTRY_CALLBACK_KEY = "COUNTRY_CALLBACK_KEY";
    @NotNull
    private static final String IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal";
}
