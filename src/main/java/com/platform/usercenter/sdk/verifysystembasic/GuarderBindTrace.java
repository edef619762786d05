/*
 * Builds read-only parameter maps for the three tracking events of a bind-check dialog: the dialog
 * being shown, a button click on it, and the check result. All three share page_mode
 * "native_dialog" and log_tag "guarder_bind". Each is keyed by the caller's scene and package
 * name, and only the result event adds a result code. Every call returns a new map, so no state is
 * shared.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取安全仓盾绑定校验埋点
 */
public class GuarderBindTrace {

    /**
     * The private constructor prevents instances, since every method is static.
     */
    private GuarderBindTrace() {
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
        // Seven keys are put into this map; the result event below puts eight.
        HashMap<String,String> hashMap = new HashMap<>(7);
        hashMap.put("type", "view");
        // The display event records no outcome, so event_result holds the constant "empty".
        hashMap.put("event_result", "empty");
        hashMap.put("page_mode", "native_dialog");
        hashMap.put("event_id", "safety_verify_dialog");
        hashMap.put("scene", scene);
        hashMap.put("apppkg", appPkg);
        hashMap.put("log_tag", "guarder_bind");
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
        // The click event differs from the display event in type "click" and event_result "page".
        // No key records which button was pressed, so confirm and cancel produce the same map.
        hashMap.put("type", "click");
        hashMap.put("event_result", "page");
        hashMap.put("page_mode", "native_dialog");
        hashMap.put("event_id", "safety_verify_dialog_btn");
        hashMap.put("scene", scene);
        hashMap.put("apppkg", appPkg);
        hashMap.put("log_tag", "guarder_bind");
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
        HashMap<String,String> hashMap = new HashMap<>(8);
        hashMap.put("type", "view");
        hashMap.put("event_result", "empty");
        hashMap.put("page_mode", "native_dialog");
        hashMap.put("event_id", "safety_verify_result");
        hashMap.put("scene", scene);
        // Only this event carries result_id, the caller's result code for the check.
        hashMap.put("result_id", resultId);
        hashMap.put("apppkg", appPkg);
        // This tag is the only value that separates these events from the matching ones built by
        // GuarderVerificationTrace.
        hashMap.put("log_tag", "guarder_bind");
        return Collections.unmodifiableMap(hashMap);
    }
}
