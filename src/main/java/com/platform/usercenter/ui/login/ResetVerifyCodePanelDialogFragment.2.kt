package com.platform.usercenter.ui.login

/**
 * Key under which the panel hands its result back to the caller.
 */
const val RESET_VERIFY_CODE_PANEL_RESULT: String = "RESET_VERIFY_CODE_PANEL_RESULT"
const val RESET_VERIFY_CODE_H5_MORE_RESULT: String = "RESET_VERIFY_CODE_H5_MORE_RESULT"
