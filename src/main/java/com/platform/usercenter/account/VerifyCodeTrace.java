/*
 * Builds read-only event maps for the verify_code screen. next_btn is typed click, while page and
 * voice_code_type are typed view. All three carry event_id_login_register as text.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "verify_code" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class VerifyCodeTrace {

    private VerifyCodeTrace() {
    }

    /**
     * Null stays null, so the key is kept with a null value; any other value becomes its
     * String.valueOf text.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The err value goes in as text, so an Integer 1 becomes "1". The map holds five entries.
     */
    @NonNull
    public static Map<String, String> nextBtn(Object err, Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "next_btn");
        map.put("type", "click");
        map.put("log_tag", "verify_code");
        map.put("err", str(err));
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> page(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "verify_code");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The widest builder here: seven entries, four of them caller values, each under its own key.
     */
    @NonNull
    public static Map<String, String> voiceCodeType(Object codeTypeStaticsString, Object err, Object value3, Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "voice_code_type");
        map.put("type", "view");
        map.put("log_tag", "verify_code");
        map.put("code_type_statics_string", str(codeTypeStaticsString));
        map.put("err", str(err));
        map.put("value_3", str(value3));
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }
}
