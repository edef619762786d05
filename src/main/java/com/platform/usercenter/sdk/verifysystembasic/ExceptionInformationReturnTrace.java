/*
 * Builds the parameter map for a tracking event that reports returned exception information. The
 * caller supplies the message, result code and scene, and the result is read-only.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExceptionInformationReturnTrace {

    private ExceptionInformationReturnTrace() {

    }

    /**
     * 异常信息返回埋点
     *
     * @param meaasage 异常信息
     */
    @NonNull
    public static Map<String, String> information(@NonNull String meaasage,
                                                  @NonNull String resultId, @NonNull String scene) {
        Map<String, String> stringMap = new HashMap<>(8);
        stringMap.put("method_id", "information");
        stringMap.put("type", "view");
        // The message is stored under the key "meaasage", spelled as written, and anything reading
        // these parameters must use that spelling.
        stringMap.put("meaasage", meaasage);
        stringMap.put("page_mode", "native_page");
        stringMap.put("event_id", "information");
        stringMap.put("result_id", resultId);
        stringMap.put("scene", scene);
        stringMap.put("log_tag", "exception_information_return");
        // Callers get a view that rejects modification.
        return Collections.unmodifiableMap(stringMap);
    }
}
