/*
 * Exposes loadRedirectUrl to page JavaScript. Each call is forwarded with its URL to the owning
 * SyncCookieWebViewClient, after logging the current back-button flag.
 */
package com.platform.usercenter.tokenToSession;

import android.webkit.JavascriptInterface;

import com.platform.usercenter.tools.log.UCLogUtil;

public class Token2SessionJsInterface implements WebViewSyncCookieInterface {

	private SyncCookieWebViewClient webViewClient;

	public Token2SessionJsInterface(SyncCookieWebViewClient client) {
		this.webViewClient = client;
	}

	@Override
	@JavascriptInterface
	public void loadRedirectUrl(final String redirectUrl) {
		UCLogUtil.i("html调用客户端---url:" + redirectUrl + ", isBack:" + webViewClient.isBackBtnPressed());
		webViewClient.loadRedirectUrl(redirectUrl);
	}

}
