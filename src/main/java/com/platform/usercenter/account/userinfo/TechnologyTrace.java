/*
 * Builds unmodifiable key-value payloads for method-level trace events. Each factory writes a
 * fixed method_id, then log_tag and event_id, then the caller's strings. Most log_tag and event_id
 * values here are numeric strings fixed per method, but userSettingBodyClick takes both from the
 * caller. Only selfPageSelfCard writes a type key. Each call builds a fresh map sized to its key
 * count, so nothing is shared between calls.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyTrace {

    private TechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> handleResource(
            @NonNull String resultId,
            @NonNull String failId
    ) {
        int capacity = 5;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "handle_resource");
        map.put("log_tag", "102");
        map.put("event_id", "102206");
        map.put("result_id", resultId);
        map.put("fail_id", failId);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> jumpBindByBusinessType(
            @NonNull String ssoid,
            @NonNull String timestamp
    ) {
        int capacity = 5;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "jump_bind_by_business_type");
        map.put("log_tag", "101");
        // timestamp is a String, so the caller chooses its format.
        map.put("event_id", "10105800301");
        map.put("ssoid", ssoid);
        map.put("timestamp", timestamp);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> onlineDevicesAdapterClick(
            @NonNull String modelName,
            @NonNull String deviceName,
            @NonNull String timestamp
    ) {
        int capacity = 6;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "online_devices_adapter_click");
        map.put("log_tag", "100");
        map.put("event_id", "10006000009");
        // These device keys are camelCase (modelName, deviceName), unlike the snake_case keys
        // elsewhere, and are sent exactly as spelled.
        map.put("modelName", modelName);
        map.put("deviceName", deviceName);
        map.put("timestamp", timestamp);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Has the same shape as userAvatarImgClick: log_tag 100, a fixed event_id and only a
     * timestamp.
     */
    @NonNull
    public static Map<String, String> registerForActivityResult(
            @NonNull String timestamp
    ) {
        int capacity = 4;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "register_for_activity_result");
        map.put("log_tag", "100");
        map.put("event_id", "10006000011");
        map.put("timestamp", timestamp);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Shares event_id self_card and log_tag self_page with SelfPageTrace.selfCard, but takes type
     * from the caller instead of fixing it to click, and adds method_id.
     */
    @NonNull
    public static Map<String, String> selfPageSelfCard(
            @NonNull String cardContent,
            @NonNull String type
    ) {
        int capacity = 5;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "self_page_self_card");
        map.put("log_tag", "self_page");
        map.put("event_id", "self_card");
        map.put("card_content", cardContent);
        map.put("type", type);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Shares log_tag 102 and event_id 102107 with webDeviceObserverOnActivityResult. Here
     * verify_scenes is fixed to RESET_PASSWORD_LOGIN, while there the caller supplies it, so
     * method_id is what tells the two apart.
     */
    @NonNull
    public static Map<String, String> setModifyPdItem(
            @NonNull String resultId
    ) {
        int capacity = 5;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "set_modify_pd_item");
        map.put("log_tag", "102");
        map.put("event_id", "102107");
        map.put("verify_scenes", "RESET_PASSWORD_LOGIN");
        map.put("result_id", resultId);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> userAvatarImgClick(
            @NonNull String timestamp
    ) {
        int capacity = 4;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "user_avatar_img_click");
        map.put("log_tag", "100");
        map.put("event_id", "10006000003");
        map.put("timestamp", timestamp);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Both event_id and log_tag come from the caller, so the event this payload reports depends
     * entirely on the arguments; swapping eventId and logTag still compiles because both are
     * Strings.
     */
    @NonNull
    public static Map<String, String> userSettingBodyClick(
            @NonNull String eventId,
            @NonNull String logTag,
            @NonNull String timestamp
    ) {
        int capacity = 4;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "user_setting_body_click");
        map.put("event_id", eventId);
        map.put("log_tag", logTag);
        map.put("timestamp", timestamp);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> webDeviceObserverOnActivityResult(
            @NonNull String resultId,
            @NonNull String verifyScenes
    ) {
        int capacity = 5;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("method_id", "web_device_observer_on_activity_result");
        map.put("log_tag", "102");
        map.put("event_id", "102107");
        map.put("result_id", resultId);
        map.put("verify_scenes", verifyScenes);
        return Collections.unmodifiableMap(map);
    }
}
