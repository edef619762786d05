/*
 * Declares the single bridge method the blank page calls with its redirect URL.
 */
package com.platform.usercenter.tokenToSession;

import android.webkit.JavascriptInterface;

public interface WebViewSyncCookieInterface {

	@JavascriptInterface
	void loadRedirectUrl(String redirectUrl);

}
