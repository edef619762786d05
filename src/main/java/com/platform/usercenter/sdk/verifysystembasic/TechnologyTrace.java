/*
 * Builds read-only parameter maps for two technical tracking events, an initialization check and a
 * teenage verification call. Both use the same log_tag "106", event_id "10607100001" and type
 * "teenage_verify". Only method_id tells the two apart, and the init check also records the
 * calling thread's name.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyTrace {

    /**
     * The private constructor prevents instantiation.
     */
    private TechnologyTrace() {

    }

    /**
     * 检查是否已初始化
     *
     * @param result     调用结果
     * @param threadName 调用线程
     * @param className  调用类
     */
    @NonNull
    public static Map<String, String> checkHasInit(@NonNull String result,
                                                   @NonNull String threadName,
                                                   @NonNull String className) {
        Map<String, String> stringMap = new HashMap<>(7);
        // method_id is the only constant that differs from teenageVerify, so consumers have to
        // tell the two events apart by this key.
        stringMap.put("method_id", "check_hasInit");
        stringMap.put("log_tag", "106");
        stringMap.put("event_id", "10607100001");
        stringMap.put("type", "teenage_verify");
        stringMap.put("result", result);
        // The thread name is recorded so the data shows which thread ran the init check.
        stringMap.put("threadName", threadName);
        stringMap.put("className", className);
        return Collections.unmodifiableMap(stringMap);
    }

    /**
     * 青少年验证
     *
     * @param result     调用结果
     * @param className  调用类
     */
    @NonNull
    public static Map<String, String> teenageVerify(@NonNull String result,
                                                    @NonNull String className) {
        // This map has six keys, because threadName is left out.
        Map<String, String> stringMap = new HashMap<>(6);
        stringMap.put("method_id", "teenage_verify");
        stringMap.put("log_tag", "106");
        stringMap.put("event_id", "10607100001");
        stringMap.put("type", "teenage_verify");
        stringMap.put("result", result);
        stringMap.put("className", className);
        return Collections.unmodifiableMap(stringMap);
    }
}
