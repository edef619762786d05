package com.platform.usercenter.support.ui;

/**
 * The common base of the account's toolbar screens (BaseToolbarActivity, UCActivityShowActivity):
 * WebviewBaseActivity's toolbar, handler, page statistics and push return.
 */
public class BaseCommonActivity extends WebviewBaseActivity {
}
