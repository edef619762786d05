/*
 * Static factories for permission-dialog tracking events, each returning a new read-only map of
 * string fields. All four events share log_tag permission_dialog and page_mode native_dialog. View
 * events use type view with event_result empty, while click events use type click with
 * event_result page. The caller's permission string goes into the permission field.
 */
package com.platform.usercenter.common.business;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PermissionDialogTrace {
    /**
     * The private constructor blocks instances, since the class only offers static methods.
     */
    private PermissionDialogTrace() {
    }

    /**
     * Any attempt to change the returned map throws UnsupportedOperationException, because it is
     * wrapped by Collections.unmodifiableMap.
     */
    @NonNull
    public static Map<String, String> accessPermissionClick(@NonNull String permission) {
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "access_permission_click");
        map.put("log_tag", "permission_dialog");
        map.put("event_id", "access_permission_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("permission", permission);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Its event_id, access_permission_dialog, is what separates this view event from the click
     * event's access_permission_btn.
     */
    @NonNull
    public static Map<String, String> accessPermissionView(@NonNull String permission) {
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "access_permission_view");
        map.put("log_tag", "permission_dialog");
        map.put("event_id", "access_permission_dialog");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_dialog");
        map.put("permission", permission);
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only event with eight fields: it adds btnId under the key btn_id.
     */
    @NonNull
    public static Map<String, String> permissionGotoSetClick(
            @NonNull String permission,
            @NonNull String btnId) {
        Map<String, String> map = new HashMap<>(8);
        map.put("method_id", "permission_goto_set_click");
        map.put("log_tag", "permission_dialog");
        map.put("event_id", "permission_turn_on_dialog_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_dialog");
        map.put("permission", permission);
        map.put("btn_id", btnId);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Pairs with permissionGotoSetClick; its event_id permission_turn_on_dialog lacks the _btn
     * suffix the click event uses.
     */
    @NonNull
    public static Map<String, String> permissionGotoSetView(@NonNull String permission) {
        Map<String, String> map = new HashMap<>(7);
        map.put("method_id", "permission_goto_set_view");
        map.put("log_tag", "permission_dialog");
        map.put("event_id", "permission_turn_on_dialog");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("page_mode", "native_dialog");
        map.put("permission", permission);
        return Collections.unmodifiableMap(map);
    }
}
