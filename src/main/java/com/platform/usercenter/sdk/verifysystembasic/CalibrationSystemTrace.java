/*
 * Builds the parameter map for a single tracking event that records entry into the verification
 * flow. The caller supplies the event reason, result code and scene; the other five values are
 * constants. The map is returned read-only.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CalibrationSystemTrace {

    /**
     * The private constructor keeps the class static-only, so the builder method is its only entry
     * point.
     */
    private CalibrationSystemTrace() {

    }

    /**
     * 进入校验流程埋点
     *
     * @param eventResult 事件原因
     * @param resultId    结果码
     * @param scene       埋点场景
     * @return 埋点参数
     */
    @NonNull
    public static Map<String, String> enterTheProcess(@NonNull String eventResult,
                                                      @NonNull String resultId, @NonNull String scene) {
        Map<String, String> stringMap = new HashMap<>(8);
        stringMap.put("method_id", "enter_the_process");
        stringMap.put("type", "view");
        stringMap.put("event_result", eventResult);
        stringMap.put("page_mode", "native_page");
        stringMap.put("event_id", "enter_the_process");
        stringMap.put("result_id", resultId);
        stringMap.put("scene", scene);
        stringMap.put("log_tag", "calibration_system");
        // The read-only wrapper makes any put or remove by a caller throw
        // UnsupportedOperationException, so the event keeps exactly these eight keys.
        return Collections.unmodifiableMap(stringMap);
    }
}
