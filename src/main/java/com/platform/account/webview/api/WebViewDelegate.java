/*
 * Abstracts web framework setup: one-time initialization from an AppConfig, and registration of
 * the domain white list.
 */
package com.platform.account.webview.api;

import com.platform.account.webview.api.config.AppConfig;

import java.util.List;

public interface WebViewDelegate {
    void init(AppConfig appConfig);

    void setDomainWhiteList(List<String> domain);
}
