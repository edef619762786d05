/*
 * Injectable wrapper whose one action asks the JSSecurityChecker singleton to refresh its white
 * list. The injected Context and ConfigApi are accepted but not kept.
 */
package com.platform.usercenter.core.work;

import android.content.Context;

import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.support.webview.JSSecurityChecker;

import javax.inject.Inject;

public class JsDomainsWhiteWork {

    @Inject
    JsDomainsWhiteWork(Context context, ConfigApi configApi) {
    }

    /**
     * 刷新 JS 安全校验的域名白名单
     */
    public void requestDomainsWhite() {
        JSSecurityChecker.getInstance().refreshWhiteList();
    }
}
