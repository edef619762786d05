/*
 * Adds nothing to UwsWebViewClient; the fragment goes straight to the parent constructor.
 */
package com.platform.usercenter.bizuws.view;

import com.platform.usercenter.uws.view.UwsWebExtFragment;
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient;

/**
 * Page client of the business web pages.
 */
public class BizUwsWebViewClient extends UwsWebViewClient {

    public BizUwsWebViewClient(UwsWebExtFragment fragment) {
        super(fragment);
    }
}
