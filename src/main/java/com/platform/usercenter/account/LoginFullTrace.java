/*
 * Builds the read-only event maps for the "login_full" log tag, which covers the login and
 * registration screens. Each static factory creates a fresh HashMap and puts the fixed event_id,
 * type ("click" or "view") and log_tag. It then stores each argument through str under a key named
 * after that parameter in snake case, and returns Collections.unmodifiableMap of the map. Calls
 * share no state and need no order. Several events have overloads with the same event_id but
 * different key sets, so the overload chosen decides which keys are present.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "login_full" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class LoginFullTrace {

    /**
     * Private, so the class only offers its static factories.
     */
    private LoginFullTrace() {
    }

    /**
     * Converts with String.valueOf but keeps null as null. For example, verifyLogin(null, 2)
     * stores automatic as a null value beside value_2 "2", rather than the text "null".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Pairs value_1 with result_type; accountLogin("a", 0) yields five entries, with result_type
     * "0".
     */
    @NonNull
    public static Map<String, String> accountLogin(Object value1, Object resultType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("result_type", str(resultType));
        // Wrapping makes put and remove throw UnsupportedOperationException. The HashMap itself is
        // never returned, so the entries cannot change after this line, and iteration follows
        // HashMap order, not the order the keys were put.
        return Collections.unmodifiableMap(map);
    }

    /**
     * No-argument clicks such as this one always carry exactly the three fixed keys.
     */
    @NonNull
    public static Map<String, String> accountLoginCancelBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_login_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> accountLoginDelPhoneBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_login_del_phone_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> accountLoginNextBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_login_next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The first argument is stored under automatic and the second under value_2, with no value_1
     * key, so a reader looking up value_1 gets nothing for this event.
     */
    @NonNull
    public static Map<String, String> accountPasswordBtn(Object automatic, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_password_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("automatic", str(automatic));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> accountPasswordLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_password_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The one-argument form writes only value_1, and the two-argument form below adds value_2
     * under the same event_id. accountPasswordLoginBtn("x") gives four entries; the two-argument
     * form gives five.
     */
    @NonNull
    public static Map<String, String> accountPasswordLoginBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_password_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> accountPasswordLoginBtn(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_password_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> accountPasswordLoginForgetPasswordBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_password_login_forget_password_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> accountPasswordLoginNewUserRegisterBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_password_login_new_user_register_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Stores three positional values, value_1 to value_3, each as text; the argument position
     * alone fixes the key.
     */
    @NonNull
    public static Map<String, String> autoLoginResult(Object value1, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "auto_login_result");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * cur_date holds whatever str makes of the argument; a java.util.Date is stored in its
     * toString form, not in a fixed pattern.
     */
    @NonNull
    public static Map<String, String> birthdayPreserve(Object value1, Object curDate) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "birthday_preserve");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("cur_date", str(curDate));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Writes six caller keys, so with the three fixed ones the map has nine entries. The first
     * argument lands under name and the next two under value_2 and value_3, with no value_1.
     */
    @NonNull
    public static Map<String, String> bottomLoginIcon(Object name, Object value2, Object value3, Object primaryType, Object currentOrders, Object primaryRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bottom_login_icon");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("name", str(name));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        map.put("primary_type", str(primaryType));
        map.put("current_orders", str(currentOrders));
        map.put("primary_register", str(primaryRegister));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The change_bind view takes no arguments, while its cancel click below records
     * on_code_and_msg.
     */
    @NonNull
    public static Map<String, String> changeBind() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_bind");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * on_code_and_msg takes a single argument, so a code and a message must already be combined
     * into one value before this call.
     */
    @NonNull
    public static Map<String, String> changeBindCancelBtn(Object onCodeAndMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_bind_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("on_code_and_msg", str(onCodeAndMsg));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> changeBindReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_bind_return_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The page records value_1, and its button adds value_2 under a separate event_id.
     */
    @NonNull
    public static Map<String, String> chooseAccountPage(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "choose_account_page");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> chooseAccountPageBtn(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "choose_account_page_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * closeBtn, helpIcon and newUserRegisterBtn write primary_type, current_orders and
     * primary_register in the same argument order, so a caller can pass the same three values to
     * each.
     */
    @NonNull
    public static Map<String, String> closeBtn(Object primaryType, Object currentOrders, Object primaryRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "close_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("primary_type", str(primaryType));
        map.put("current_orders", str(currentOrders));
        map.put("primary_register", str(primaryRegister));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The parameter named string is stored under the key "string".
     */
    @NonNull
    public static Map<String, String> continueBindBtn(Object string) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "continue_bind_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("string", str(string));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Mixes positional keys (value_1, value_3, value_5) with named ones (current_orders,
     * last_login_config_name, region). Each argument's position, not its name, fixes the key it
     * lands under, so swapping two arguments silently swaps their keys.
     */
    @NonNull
    public static Map<String, String> countryCodeChange(Object value1, Object currentOrders, Object value3, Object lastLoginConfigName, Object value5, Object region) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "country_code_change");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("current_orders", str(currentOrders));
        map.put("value_3", str(value3));
        map.put("last_login_config_name", str(lastLoginConfigName));
        map.put("value_5", str(value5));
        map.put("region", str(region));
        return Collections.unmodifiableMap(map);
    }

    /**
     * firstLoginBtn puts message first and primary_name fourth, where secondLoginBtn puts value_1
     * and type_4 in those places, so the two clicks cannot be read with one key set.
     */
    @NonNull
    public static Map<String, String> firstLoginBtn(Object message, Object primaryType, Object currentOrders, Object primaryName, Object primaryRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "first_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("message", str(message));
        map.put("primary_type", str(primaryType));
        map.put("current_orders", str(currentOrders));
        map.put("primary_name", str(primaryName));
        map.put("primary_register", str(primaryRegister));
        return Collections.unmodifiableMap(map);
    }

    /**
     * gugeLogin, koukouLogin, lianshuLogin, lnLogin and weixinLogin each record one argument under
     * result and differ only in event_id.
     */
    @NonNull
    public static Map<String, String> gugeLogin(Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "guge_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> handAccountBindThird() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_account_bind_third");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Uses the same on_code_and_msg key as changeBindCancelBtn, while the matching view above
     * takes no arguments.
     */
    @NonNull
    public static Map<String, String> handAccountBindThirdNextBtn(Object onCodeAndMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_account_bind_third_next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("on_code_and_msg", str(onCodeAndMsg));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> helpIcon(Object primaryType, Object currentOrders, Object primaryRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "help_icon");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("primary_type", str(primaryType));
        map.put("current_orders", str(currentOrders));
        map.put("primary_register", str(primaryRegister));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> koukouLogin(Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "koukou_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> lianshuLogin(Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "lianshu_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> lnLogin(Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "ln_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    /**
     * login_type and login_type_2 come from two separate arguments and are both stored even when
     * equal; a null errMsg still leaves err_msg present.
     */
    @NonNull
    public static Map<String, String> loginRegisterType(Object loginType, Object loginType2, Object errMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_register_type");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("login_type", str(loginType));
        map.put("login_type_2", str(loginType2));
        map.put("err_msg", str(errMsg));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Starts with last_login_config_name and value_2, then the two primary keys; unlike page and
     * closeBtn it writes no primary_register.
     */
    @NonNull
    public static Map<String, String> loginTip(Object lastLoginConfigName, Object value2, Object primaryType, Object currentOrders) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_tip");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("last_login_config_name", str(lastLoginConfigName));
        map.put("value_2", str(value2));
        map.put("primary_type", str(primaryType));
        map.put("current_orders", str(currentOrders));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> newUserRegisterBtn(Object primaryType, Object currentOrders, Object primaryRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "new_user_register_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("primary_type", str(primaryType));
        map.put("current_orders", str(currentOrders));
        map.put("primary_register", str(primaryRegister));
        return Collections.unmodifiableMap(map);
    }

    /**
     * scene is the only key shared with notReceiveCodePageBtn; the page stores value_1, while the
     * button stores str.
     */
    @NonNull
    public static Map<String, String> notReceiveCodePage(Object value1, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "not_receive_code_page");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Java keeps method and variable names apart, so str(str) calls the helper on the parameter
     * and stores the result under the key "str".
     */
    @NonNull
    public static Map<String, String> notReceiveCodePageBtn(Object str, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "not_receive_code_page_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("str", str(str));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * notReceiveVerifyBtn, registerLoginBtn, verifyCodeBtn and verifyLoginCancelBtn all start with
     * verify_type and include automatic. Their positional key (value_3 or value_4) always takes
     * the last argument.
     */
    @NonNull
    public static Map<String, String> notReceiveVerifyBtn(Object verifyType, Object automatic, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "not_receive_verify_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("verify_type", str(verifyType));
        map.put("automatic", str(automatic));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * otherWayPage stores only primary_type; otherWayPageBtn keeps that key and adds value_2.
     */
    @NonNull
    public static Map<String, String> otherWayPage(Object primaryType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "other_way_page");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("primary_type", str(primaryType));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> otherWayPageBtn(Object primaryType, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "other_way_page_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("primary_type", str(primaryType));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The bare event_id "page" is also used by other log tags in this package, so log_tag is what
     * marks this as the login_full page view. This form records five caller values, giving eight
     * entries.
     */
    @NonNull
    public static Map<String, String> page(Object primaryType, Object currentOrders, Object primaryRegister, Object lastLoginConfigName, Object currentPageOrders) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("primary_type", str(primaryType));
        map.put("current_orders", str(currentOrders));
        map.put("primary_register", str(primaryRegister));
        map.put("last_login_config_name", str(lastLoginConfigName));
        map.put("current_page_orders", str(currentPageOrders));
        return Collections.unmodifiableMap(map);
    }

    /**
     * privacyBtn, protocolBtn and serviceBtn share the value_1 and value_2 layout and differ only
     * in event_id.
     */
    @NonNull
    public static Map<String, String> privacyBtn(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "privacy_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> protocolBtn(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "protocol_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * err holds str(err); a Throwable passed here is stored as its toString text.
     */
    @NonNull
    public static Map<String, String> registerLoginBtn(Object verifyType, Object err, Object automatic, Object value4) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "register_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("verify_type", str(verifyType));
        map.put("err", str(err));
        map.put("automatic", str(automatic));
        map.put("value_4", str(value4));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> savePswPage(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "save_psw_page");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * type_4 sits in the fourth position; with the fixed keys the map has eight entries.
     */
    @NonNull
    public static Map<String, String> secondLoginBtn(Object value1, Object primaryType, Object currentOrders, Object type4, Object primaryRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "second_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("primary_type", str(primaryType));
        map.put("current_orders", str(currentOrders));
        map.put("type_4", str(type4));
        map.put("primary_register", str(primaryRegister));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The four self_register factories take no arguments: two views and two clicks, each returning
     * only the fixed entries.
     */
    @NonNull
    public static Map<String, String> selfRegister() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_register");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfRegisterAgreeBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_register_agree_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfRegisterCancelBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_register_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selfRegisterSelectPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_register_select_phone");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> serviceBtn(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "service_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Both setPassword overloads share event_id set_password; setPassword("s") gives four entries
     * and the two-argument form gives five.
     */
    @NonNull
    public static Map<String, String> setPassword(Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> setPassword(Object scene, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("scene", str(scene));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> setPasswordBirthdayBtn(Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_birthday_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * This form puts value_1 first, while the three-argument form below puts message first, then
     * scene and value_3. The same first argument therefore lands under a different key depending
     * on the overload.
     */
    @NonNull
    public static Map<String, String> setPasswordNextBtn(Object value1, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> setPasswordNextBtn(Object message, Object scene, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("message", str(message));
        map.put("scene", str(scene));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Like setPasswordBirthdayBtn, it records only scene beside the fixed keys.
     */
    @NonNull
    public static Map<String, String> setPasswordSkipBtn(Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * send_reduce_msg takes the first argument and value_2 the second.
     */
    @NonNull
    public static Map<String, String> toast(Object sendReduceMsg, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "toast");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("send_reduce_msg", str(sendReduceMsg));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * result_str takes the second position, where registerLoginBtn puts err, so the two clicks
     * keep their second value under different keys.
     */
    @NonNull
    public static Map<String, String> verifyCodeBtn(Object verifyType, Object resultStr, Object automatic, Object value4) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_code_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("verify_type", str(verifyType));
        map.put("result_str", str(resultStr));
        map.put("automatic", str(automatic));
        map.put("value_4", str(value4));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The verifyLogin overloads differ in key set. (automatic, value2) writes automatic and
     * value_2, while (verifyType, resultStr, value3) writes verify_type, result_str and value_3.
     * No overload writes all five.
     */
    @NonNull
    public static Map<String, String> verifyLogin(Object automatic, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("automatic", str(automatic));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verifyLogin(Object verifyType, Object resultStr, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("verify_type", str(verifyType));
        map.put("result_str", str(resultStr));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The key last_result_i_d is built letter by letter from the parameter name. A reader must use
     * that exact spelling, and renaming it changes the key sent.
     */
    @NonNull
    public static Map<String, String> verifyLoginCancelBtn(Object verifyType, Object lastResultID, Object automatic, Object value4) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_login_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full");
        map.put("verify_type", str(verifyType));
        map.put("last_result_i_d", str(lastResultID));
        map.put("automatic", str(automatic));
        map.put("value_4", str(value4));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> weixinLogin(Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "weixin_login");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Like every factory here it returns a new map on each call, so two calls with equal arguments
     * give equal but distinct maps.
     */
    @NonNull
    public static Map<String, String> whatHt(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "what_ht");
        map.put("type", "view");
        map.put("log_tag", "login_full");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }
}
