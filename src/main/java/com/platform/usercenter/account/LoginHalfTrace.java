/*
 * Builds the key-value maps for the login_half event group, with one static factory per event:
 * login and cancel buttons, several *_login result views, binding, SIM selection, password setup
 * and verification screens. Every factory starts a new HashMap with literal event_id, type (click
 * or view) and log_tag entries. It then adds each argument under its own fixed key after
 * converting it with str, and returns an unmodifiable view. Some event ids have overloads that
 * differ only in which extra keys they add, so the overload chosen decides the map's key set.
 * Nothing is shared between calls, so no call order is required.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "login_half" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class LoginHalfTrace {

    /**
     * The private constructor means the class can't be instantiated; the factories are all static.
     */
    private LoginHalfTrace() {
    }

    /**
     * Uses toString for any non-null argument, so a Long 1500 becomes "1500" and a Boolean true
     * becomes "true". Null is returned as null instead of the text "null" that
     * String.valueOf(Object) would give.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * With no arguments, the map holds exactly the three base keys.
     */
    @NonNull
    public static Map<String, String> accountLoginBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        // The local map never escapes, so the unmodifiable view is fixed once returned, and a put
        // on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Both extra keys are always present. For example, birthdayPreserve(1, null) gives value_1 as
     * "1" and a cur_date key whose value is null.
     */
    @NonNull
    public static Map<String, String> birthdayPreserve(Object value1, Object curDate) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "birthday_preserve");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("value_1", str(value1));
        map.put("cur_date", str(curDate));
        return Collections.unmodifiableMap(map);
    }

    /**
     * ui_type is the only extra key. The same key also appears in otherSimBtn, switchSim2Btn and
     * the thirdSelfBind events.
     */
    @NonNull
    public static Map<String, String> cancelBtn(Object uiType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> changeBind() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_bind");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The whole argument becomes one on_code_and_msg text. If the caller wants a code and a
     * message together, it must already be a single object.
     */
    @NonNull
    public static Map<String, String> changeBindCancelBtn(Object onCodeAndMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_bind_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("on_code_and_msg", str(onCodeAndMsg));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> changeBindReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_bind_return_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The extra key is literally named string, whatever the argument holds.
     */
    @NonNull
    public static Map<String, String> continueBindBtn(Object string) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "continue_bind_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("string", str(string));
        return Collections.unmodifiableMap(map);
    }

    /**
     * guge_login, koukou_login, lianshu_login, ln_login and weixin_login share one shape: a view
     * with page_type then result, in that argument order. Only event_id differs.
     */
    @NonNull
    public static Map<String, String> gugeLogin(Object pageType, Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "guge_login");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("page_type", str(pageType));
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> handAccountBindThird() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_account_bind_third");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same on_code_and_msg key as changeBindCancelBtn, but recorded under a different event_id.
     */
    @NonNull
    public static Map<String, String> handAccountBindThirdNextBtn(Object onCodeAndMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "hand_account_bind_third_next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("on_code_and_msg", str(onCodeAndMsg));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> helpIcon(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "help_icon");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same keys and argument order as gugeLogin.
     */
    @NonNull
    public static Map<String, String> koukouLogin(Object pageType, Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "koukou_login");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("page_type", str(pageType));
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> lianshuLogin(Object pageType, Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "lianshu_login");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("page_type", str(pageType));
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> lnLogin(Object pageType, Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "ln_login");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("page_type", str(pageType));
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keeps third_type and third_type_2 as separate keys. Passing the same object twice gives two
     * equal values, not one merged entry.
     */
    @NonNull
    public static Map<String, String> loginRegisterType(Object thirdType, Object thirdType2, Object errMsg) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_register_type");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("third_type", str(thirdType));
        map.put("third_type_2", str(thirdType2));
        map.put("err_msg", str(errMsg));
        return Collections.unmodifiableMap(map);
    }

    /**
     * last_login_config_name is shared with page, which adds page_pattern between ui_type and it.
     */
    @NonNull
    public static Map<String, String> loginTip(Object uiType, Object lastLoginConfigName) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_tip");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        map.put("last_login_config_name", str(lastLoginConfigName));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> otherSimBtn(Object uiType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "other_sim_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Arguments map by position: first ui_type, second page_pattern, third last_login_config_name.
     */
    @NonNull
    public static Map<String, String> page(Object uiType, Object pagePattern, Object lastLoginConfigName) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        map.put("page_pattern", str(pagePattern));
        map.put("last_login_config_name", str(lastLoginConfigName));
        return Collections.unmodifiableMap(map);
    }

    /**
     * costTime is stored as its text form without any unit change, so 1500 becomes "1500".
     */
    @NonNull
    public static Map<String, String> processEnd(Object costTime, Object fromType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "process_end");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("cost_time", str(costTime));
        map.put("from_type", str(fromType));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> processStart() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "process_start");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * A view carrying value_1, unlike selectSimReturnBtn below, which is a click with no extra
     * keys.
     */
    @NonNull
    public static Map<String, String> selectSim(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "select_sim");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selectSimReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "select_sim_return_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * This overload and the next share event_id self_login_btn. This one has only the three base
     * keys, while the two-argument one adds ui_type and on_result_id.
     */
    @NonNull
    public static Map<String, String> selfLoginBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same extra keys as thirdSelfBindBtn; only event_id differs.
     */
    @NonNull
    public static Map<String, String> selfLoginBtn(Object uiType, Object onResultId) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "self_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        map.put("on_result_id", str(onResultId));
        return Collections.unmodifiableMap(map);
    }

    /**
     * One-argument overload: scene only. The two-argument overload below adds value_2, and neither
     * adds value_1.
     */
    @NonNull
    public static Map<String, String> setPassword(Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * value_2 is the only numbered value key in this event, so readers of both overloads see scene
     * with or without value_2.
     */
    @NonNull
    public static Map<String, String> setPassword(Object scene, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("scene", str(scene));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> setPasswordBirthdayBtn(Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_birthday_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The two set_password_next_btn overloads take scene in second position. This one adds
     * value_1, while the three-argument one adds message before scene and value_3 after it.
     */
    @NonNull
    public static Map<String, String> setPasswordNextBtn(Object value1, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("value_1", str(value1));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Argument order is message, scene, value3. Swapping them would silently file values under the
     * wrong keys, because every parameter is Object.
     */
    @NonNull
    public static Map<String, String> setPasswordNextBtn(Object message, Object scene, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("message", str(message));
        map.put("scene", str(scene));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click event carrying only scene, the same as setPasswordBirthdayBtn with a different
     * event_id.
     */
    @NonNull
    public static Map<String, String> setPasswordSkipBtn(Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "set_password_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> switchSim2Btn(Object uiType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "switch_sim2_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes uiType before pagePattern; verifyImage takes them in the reverse order.
     */
    @NonNull
    public static Map<String, String> thirdSelfBind(Object uiType, Object pagePattern) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "third_self_bind");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        map.put("page_pattern", str(pagePattern));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click with ui_type and on_result_id, the same key set as the two-argument selfLoginBtn.
     */
    @NonNull
    public static Map<String, String> thirdSelfBindBtn(Object uiType, Object onResultId) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "third_self_bind_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        map.put("on_result_id", str(onResultId));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Cancel and other-account clicks both carry ui_type only.
     */
    @NonNull
    public static Map<String, String> thirdSelfBindCancelBtn(Object uiType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "third_self_bind_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> thirdSelfBindOtherAccountBtn(Object uiType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "third_self_bind_other_account_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Every verify_code* event carries automatic and scene. This one is the view and also adds
     * page_pattern as its first argument.
     */
    @NonNull
    public static Map<String, String> verifyCode(Object pagePattern, Object automatic, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_code");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("page_pattern", str(pagePattern));
        map.put("automatic", str(automatic));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same keys and argument order as verifyCodeLoginBtn; only event_id differs.
     */
    @NonNull
    public static Map<String, String> verifyCodeBtn(Object onResultId, Object automatic, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_code_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("on_result_id", str(onResultId));
        map.put("automatic", str(automatic));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * No on_result_id here; only automatic and scene, in that order.
     */
    @NonNull
    public static Map<String, String> verifyCodeCancelBtn(Object automatic, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_code_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("automatic", str(automatic));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> verifyCodeLoginBtn(Object onResultId, Object automatic, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_code_login_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("on_result_id", str(onResultId));
        map.put("automatic", str(automatic));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same key set as verifyCodeCancelBtn under its own event_id.
     */
    @NonNull
    public static Map<String, String> verifyCodeNotReceiveBtn(Object automatic, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_code_not_receive_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("automatic", str(automatic));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * pagePattern comes first and uiType second, the reverse of thirdSelfBind, so callers must
     * match by position.
     */
    @NonNull
    public static Map<String, String> verifyImage(Object pagePattern, Object uiType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_image");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("page_pattern", str(pagePattern));
        map.put("ui_type", str(uiType));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Click with ui_type only, paired by name with the verify_image view above.
     */
    @NonNull
    public static Map<String, String> verifyImageCancelBtn(Object uiType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_image_cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "login_half");
        map.put("ui_type", str(uiType));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same shape as the other *_login views: page_type then result.
     */
    @NonNull
    public static Map<String, String> weixinLogin(Object pageType, Object result) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "weixin_login");
        map.put("type", "view");
        map.put("log_tag", "login_half");
        map.put("page_type", str(pageType));
        map.put("result", str(result));
        return Collections.unmodifiableMap(map);
    }
}
