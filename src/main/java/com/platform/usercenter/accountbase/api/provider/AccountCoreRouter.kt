/*
 * Holds route path strings for the account core, link-info and mode-menu screens. It also holds
 * the four string states that describe an account refresh.
 */
package com.platform.usercenter.accountbase.api.provider

import androidx.annotation.StringDef

/**
 * @Description 账号中心
 */
object AccountCoreRouter {

    const val AC_CORE = "/account_core/account_base_main"
    const val AC_CORE_LINK_INFO = "/account_webview/account_link_info"
    const val AC_CORE_MODE_MENU = "/account_support/account_mode_menu"

    object RefreshAccountEnum {
        const val NO_USER_DATA = "no_user_data"                                 //没有用户登陆数据
        const val HAS_USER_DATA_NO_SMALL_TOKEN = "has_user_data_no_small_token" //有用户登陆数据，没有小token数据
        const val HAS_USER_DATA_AND_SMALL_TOKEN = "has_user_data_and_small_token" //有用户登陆数据，有小token数据
        const val HAS_USER_DATA_AND_LOGIN_FAIL = "has_user_data_and_login_fail" //有用户登陆数据，但登陆失败
        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(
            NO_USER_DATA,
            HAS_USER_DATA_NO_SMALL_TOKEN,
            HAS_USER_DATA_AND_SMALL_TOKEN,
            HAS_USER_DATA_AND_LOGIN_FAIL
        )
        annotation class RefreshAccountType
    }
}
