/*
 * Route path strings built by string concatenation, nearly all under the shared GROUP prefix.
 */
package com.platform.usercenter.api;

public class AccountUiRouter {

    /**
     * Changing GROUP moves every route except CLOUD; for example, LOGIN becomes "/account/login"
     * and PD_LOGIN becomes "/account/login/password_login".
     */
    public static final String GROUP = "/account/";

    public static final String LOGIN = GROUP + "login";

    public static final String REGISTER = GROUP + "register";

    public static final String PD_LOGIN = GROUP + "login/password_login";

    public static final String HALF_LOGIN = GROUP + "login/half_login";

    /**
     * This is the only route that does not use GROUP, so it stays "/cloud/main_page" whatever the
     * prefix is.
     */
    public static final String CLOUD = "/cloud/main_page";

    public static final String FIND_PHONE = GROUP + "find/phone";

    public static final String FAMILY_SHARE = GROUP + "family_share";

    public static final String NEW_USER_REGISTER = GROUP + "register/new_user_register";

    public static final String SCAN = GROUP + "scan";

    public static final String BIND_SCREEN_PASS = GROUP + "bind_screen_pass";
}
