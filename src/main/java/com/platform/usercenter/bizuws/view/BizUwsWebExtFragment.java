package com.platform.usercenter.bizuws.view;

import com.platform.usercenter.uws.view.UwsWebExtFragment;

/**
 * Web page fragment of the business pages (verify, account), a uws page.
 */
public class BizUwsWebExtFragment extends UwsWebExtFragment {
}
