package com.platform.usercenter.ui.modifyname;

import com.platform.usercenter.ui.BaseUserInfoInjectActivity;

/**
 * The user-info activity of the name change; the user-info component injects it (the base
 * activity's members only). Nothing in the program starts it.
 */
public class ModifyNameActivity extends BaseUserInfoInjectActivity {
}
