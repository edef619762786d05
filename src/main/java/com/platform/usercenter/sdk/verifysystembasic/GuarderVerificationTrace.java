/*
 * Builds read-only parameter maps for the three tracking events of a verification dialog: the
 * dialog being shown, a button click on it, and the verification result. Keys and values match
 * GuarderBindTrace event for event, apart from log_tag, which is "guarder_verification" here. This
 * tag is the only way to tell the two flows apart in the recorded data.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取安全仓盾校验埋点
 */
public class GuarderVerificationTrace {

    /**
     * The private constructor prevents instances; use the static methods.
     */
    private GuarderVerificationTrace() {
    }

    /**
     * 首次展示dialog
     *
     * @param scene    交互场景
     * @param appPkg   包名
     */
    @NonNull
    public static Map<String, String> safetyVerifyDialog(@NonNull String scene,
                                                         @NonNull String appPkg) {
        HashMap<String,String> hashMap = new HashMap<>(7);
        hashMap.put("type", "view");
        // The display event has no outcome to report, so event_result is the constant "empty".
        hashMap.put("event_result", "empty");
        hashMap.put("page_mode", "native_dialog");
        hashMap.put("event_id", "safety_verify_dialog");
        hashMap.put("scene", scene);
        hashMap.put("apppkg", appPkg);
        hashMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(hashMap);
    }

    /**
     * 点击确定或取消
     *
     * @param scene    交互场景
     * @param appPkg   包名
     */
    @NonNull
    public static Map<String, String> safetyVerifyDialogBtn(@NonNull String scene,
                                                         @NonNull String appPkg) {
        HashMap<String,String> hashMap = new HashMap<>(7);
        // A click on either button builds this same map. The type is "click" and the event_result
        // is "page", and nothing records which button was pressed.
        hashMap.put("type", "click");
        hashMap.put("event_result", "page");
        hashMap.put("page_mode", "native_dialog");
        hashMap.put("event_id", "safety_verify_dialog_btn");
        hashMap.put("scene", scene);
        hashMap.put("apppkg", appPkg);
        hashMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(hashMap);
    }

    /**
     * 安全仓盾验证结果
     *
     * @param scene    交互场景
     * @param resultId 错误码
     * @param appPkg   包名
     */
    @NonNull
    public static Map<String, String> safetyVerifyResult(@NonNull String scene,
                                                         @NonNull String resultId,
                                                         @NonNull String appPkg) {
        // This map holds eight keys, one more than the two events above, because result_id is
        // added.
        HashMap<String,String> hashMap = new HashMap<>(8);
        hashMap.put("type", "view");
        hashMap.put("event_result", "empty");
        hashMap.put("page_mode", "native_dialog");
        hashMap.put("event_id", "safety_verify_result");
        hashMap.put("scene", scene);
        // result_id carries the caller's result code from the verification.
        hashMap.put("result_id", resultId);
        hashMap.put("apppkg", appPkg);
        hashMap.put("log_tag", "guarder_verification");
        return Collections.unmodifiableMap(hashMap);
    }
}
