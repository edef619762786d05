/*
 * Builds the power_on_login analytics events as read-only string maps, one static method per
 * event. Each call makes a new HashMap and puts event_id, type (view for pages, click for buttons)
 * and log_tag, then any caller values after str. It then wraps the map with
 * Collections.unmodifiableMap. The events fall into groups by event_id prefix, such as self_login,
 * double_self_login, hand_verify, login_success, set_password, verification_puzzle and
 * verify_login, each with a page view and its button clicks. No state is kept, so the builders can
 * be called in any order.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "power_on_login" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class PowerOnLoginTrace {

    /**
     * Private so the class stays a holder of static builders.
     */
    private PowerOnLoginTrace() {
    }

    /**
     * Null stays null instead of becoming the text "null"; other values become their
     * String.valueOf text, so Boolean.FALSE gives "false".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The only air_page view; it carries one caller value under value_1.
     */
    @NonNull
    public static Map<String, String> airPage(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "air_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Clicks with no caller values send exactly three entries: event_id, type click and log_tag
     * power_on_login.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginAccountPasswordBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "double_self_login_account_password_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Unlike the other double_self_login buttons, this one carries values: result plus value_2 and
     * value_3, with no value_1 key.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginLoginBtn(Object result, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "double_self_login_login_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("result", str(result));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The other, return and skip buttons on the double_self_login screen carry no caller values.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginOtherBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "double_self_login_other_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The view that pairs with the double_self_login clicks above and below; it sends only the
     * fixed keys.
     */
    @NonNull
    public static Map<String, String> doubleSelfLoginPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "double_self_login_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> doubleSelfLoginReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "double_self_login_return_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> doubleSelfLoginSkipBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "double_self_login_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> handVerifyAccountPasswordBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_verify_account_password_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only hand_verify event with a caller value, stored under value_1. The page, return, skip
     * and account-password events carry none.
     */
    @NonNull
    public static Map<String, String> handVerifyLoginBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_verify_login_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The hand_verify page view carries only the fixed keys, like its return and skip buttons.
     */
    @NonNull
    public static Map<String, String> handVerifyPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_verify_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> handVerifyReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_verify_return_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> handVerifySkipBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_verify_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The login_success page and its continue, return and skip buttons send only the three fixed
     * keys.
     */
    @NonNull
    public static Map<String, String> loginSuccessContinueBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_success_continue_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> loginSuccessPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_success_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> loginSuccessReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_success_return_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> loginSuccessSkipBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_success_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The no_network button carries value_1; its page view carries nothing extra.
     */
    @NonNull
    public static Map<String, String> noNetworkBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "no_network_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Page views use type view and the matching buttons use click; that is the only difference
     * between a page map and a button map with no values.
     */
    @NonNull
    public static Map<String, String> noNetworkPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "no_network_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfLoginAccountPasswordBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_login_account_password_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Sends result and value_2 with no value_1 key; the double_self_login version of this button
     * adds value_3.
     */
    @NonNull
    public static Map<String, String> selfLoginLoginBtn(Object result, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_login_login_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("result", str(result));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfLoginOtherBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_login_other_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The self_login page view. Its other, return, skip and account-password buttons send only the
     * fixed keys.
     */
    @NonNull
    public static Map<String, String> selfLoginPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_login_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfLoginReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_login_return_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfLoginSkipBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_login_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Every set_password event carries value_1; only the continue button adds value_2.
     */
    @NonNull
    public static Map<String, String> setPasswordContinueBtn(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_continue_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The page is a view while the return and skip events below are clicks, though all three send
     * just value_1.
     */
    @NonNull
    public static Map<String, String> setPasswordPage(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> setPasswordReturnBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_return_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The skip button records value_1 like the return button; the two maps differ only in
     * event_id.
     */
    @NonNull
    public static Map<String, String> setPasswordSkipBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * One of the two events here with three caller values, stored under value_1 to value_3.
     */
    @NonNull
    public static Map<String, String> useProtocolAirBtn(Object value1, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "use_protocol_air_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The verification_puzzle cancel button and page each carry value_1; the verify button below
     * adds value_2.
     */
    @NonNull
    public static Map<String, String> verificationPuzzleCancelBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verification_puzzle_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * A view with value_1. For example, verificationPuzzlePage(2) gives event_id
     * verification_puzzle_page, type view, log_tag power_on_login and value_1 "2".
     */
    @NonNull
    public static Map<String, String> verificationPuzzlePage(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verification_puzzle_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * verificationPuzzleVerifyBtn(true, null) gives value_1 "true" and value_2 null, with the
     * value_2 key still present.
     */
    @NonNull
    public static Map<String, String> verificationPuzzleVerifyBtn(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verification_puzzle_verify_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The verify_login events send only the fixed keys, except the login button, which adds
     * result.
     */
    @NonNull
    public static Map<String, String> verifyLoginAccountPasswordBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login_account_password_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verifyLoginChangeBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login_change_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * result is the one caller value; a null result is stored as a null entry, not dropped.
     */
    @NonNull
    public static Map<String, String> verifyLoginLoginBtn(Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login_login_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The view that pairs with the verify_login clicks; the reacquire, return and skip clicks
     * follow with no caller values.
     */
    @NonNull
    public static Map<String, String> verifyLoginPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login_page");
        map.put("type", "view");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Reacquire sends only the fixed keys; no count or value is recorded.
     */
    @NonNull
    public static Map<String, String> verifyLoginReacquireBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login_reacquire_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verifyLoginReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login_return_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verifyLoginSkipBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "power_on_login");
        // Wrapping is the last step, so the map is complete before any caller sees it and cannot
        // be changed afterward.
        return Collections.unmodifiableMap(map);
    }
}
