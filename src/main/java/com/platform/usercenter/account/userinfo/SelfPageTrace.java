/*
 * Builds the key-value payloads for click and view events on the self page, with one static
 * factory per event; IdentifyAdapter passes the result of selfCard to AutoTrace upload. Every
 * factory fills a local HashMap whose capacity equals the number of keys it puts. Every factory
 * always sets event_id, type and a log_tag of self_page, and returns the map wrapped by
 * Collections.unmodifiableMap, so put or remove on it throws UnsupportedOperationException. No
 * state is shared between calls: each call makes a new map and stores the caller's strings as
 * given.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SelfPageTrace {

    /**
     * The private constructor stops callers from instantiating this holder of static factories.
     */
    private SelfPageTrace() {
    }

    @NonNull
    public static Map<String, String> abilityBtn(
            @NonNull String abilityItem,
            @NonNull String redpointId,
            @NonNull String isRedpoint
    ) {
        // Capacity 6 matches the six keys put below, and each factory here sizes its map the same
        // way.
        int capacity = 6;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "ability_btn");
        map.put("ability_item", abilityItem);
        map.put("type", "click");
        map.put("redpoint_id", redpointId);
        map.put("is_redpoint", isRedpoint);
        map.put("log_tag", "self_page");
        // The unmodifiable wrapper is the only reference that leaves the method, so the payload
        // can't be changed after it is built.
        return Collections.unmodifiableMap(map);
    }

    /**
     * 我的tab点击返回
     */
    @NonNull
    public static Map<String, String> backBtn(
            @NonNull String endDurationTime
    ) {
        // endDurationTime is stored exactly as the caller formats it; no unit or conversion is
        // applied here.
        int capacity = 4;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "back_btn");
        map.put("end_duration_time", endDurationTime);
        map.put("type", "click");
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 我的tab导航页点击back键
     */
    @NonNull
    public static Map<String, String> deviceBack() {
        // Takes no arguments, so every call yields the same three entries.
        int capacity = 3;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "device_back");
        map.put("type", "click");
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设备-点击
     */
    @NonNull
    public static Map<String, String> deviceClick(
            @NonNull String devicesName,
            @NonNull String deviceLabel
    ) {
        int capacity = 5;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "device_click");
        map.put("devices_name", devicesName);
        map.put("device_label", deviceLabel);
        map.put("type", "click");
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 设备-页面
     */
    @NonNull
    public static Map<String, String> devicePage(
            @NonNull String devicesName
    ) {
        int capacity = 4;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "device_page");
        map.put("devices_name", devicesName);
        // This reports a view, while deviceClick reports a click with the same devices_name key.
        map.put("type", "view");
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 我的tab在线设备模块-点击
     */
    @NonNull
    public static Map<String, String> loginDevice(
            @NonNull String devices,
            @NonNull String redpointId,
            @NonNull String isRedpoint
    ) {
        // The devices string goes under the key devices, which is a different key from the
        // devices_name used by the device events.
        int capacity = 6;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "login_device");
        map.put("devices", devices);
        map.put("type", "click");
        map.put("redpoint_id", redpointId);
        map.put("is_redpoint", isRedpoint);
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Takes the same three inputs as msgBarClick; the two differ only in event_id, in type (view
     * versus click) and in event_result (empty versus page).
     */
    @NonNull
    public static Map<String, String> msgBar(
            @NonNull String nodeId,
            @NonNull String redpointId,
            @NonNull String isRedpoint
    ) {
        int capacity = 7;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "msg_bar");
        map.put("type", "view");
        map.put("event_result", "empty");
        map.put("node_id", nodeId);
        map.put("redpoint_id", redpointId);
        map.put("is_redpoint", isRedpoint);
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> msgBarClick(
            @NonNull String nodeId,
            @NonNull String redpointId,
            @NonNull String isRedpoint
    ) {
        int capacity = 7;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "msg_bar_click");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("node_id", nodeId);
        map.put("redpoint_id", redpointId);
        map.put("is_redpoint", isRedpoint);
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 我的tab页服务模块-曝光
     */
    @NonNull
    public static Map<String, String> page(
            @NonNull String isOnSign,
            @NonNull String signContent,
            @NonNull String abilityItem,
            @NonNull String serviceId,
            @NonNull String detectContent,
            @NonNull String isOnProtect,
            @NonNull String redpoint
    ) {
        // The parameter names differ from the keys they fill: isOnSign goes under is_ocloud_on,
        // signContent under ocloud_text, detectContent under findphone_text and isOnProtect under
        // is_findphone_on.
        int capacity = 10;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "page");
        map.put("is_ocloud_on", isOnSign);
        map.put("ocloud_text", signContent);
        map.put("ability_item", abilityItem);
        map.put("service_id", serviceId);
        map.put("findphone_text", detectContent);
        map.put("is_findphone_on", isOnProtect);
        map.put("type", "view");
        // This event uses the single key redpoint, not the redpoint_id and is_redpoint pair that
        // the click events use.
        map.put("redpoint", redpoint);
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> quitAccount() {
        int capacity = 3;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "quit_account");
        map.put("type", "click");
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * IdentifyAdapter calls this on an identity-icon click, passing a card_content made of a fixed
     * prefix followed by the identity type.
     */
    @NonNull
    public static Map<String, String> selfCard(
            @NonNull String cardContent
    ) {
        int capacity = 4;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "self_card");
        map.put("card_content", cardContent);
        map.put("type", "click");
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 我的tab页服务模块-点击
     */
    @NonNull
    public static Map<String, String> serviceBtn(
            @NonNull String serviceId,
            @NonNull String isOnSign,
            @NonNull String signContent,
            @NonNull String isOnProtect,
            @NonNull String detectContent,
            @NonNull String redpointId,
            @NonNull String isRedpoint
    ) {
        // Uses the same parameter-to-key mapping as page for the sign and protect fields, plus the
        // redpoint_id and is_redpoint pair.
        int capacity = 10;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "service_btn");
        map.put("service_id", serviceId);
        map.put("is_ocloud_on", isOnSign);
        map.put("ocloud_text", signContent);
        map.put("is_findphone_on", isOnProtect);
        map.put("findphone_text", detectContent);
        map.put("type", "click");
        map.put("redpoint_id", redpointId);
        map.put("is_redpoint", isRedpoint);
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }

    /**
     * isRedpoint comes before redpointId here, the reverse of the other factories; since both are
     * Strings, swapped arguments still compile and land under the wrong keys.
     */
    @NonNull
    public static Map<String, String> seviceBtnView(
            @NonNull String serviceId,
            @NonNull String isOn,
            @NonNull String isRedpoint,
            @NonNull String redpointId
    ) {
        int capacity = 9;
        Map<String, String> map = new HashMap<>(capacity);
        map.put("event_id", "sevice_btn_view");
        map.put("type", "view");
        map.put("event_result", "empty");
        // page_mode is fixed to native_page, and no argument can change it.
        map.put("page_mode", "native_page");
        map.put("service_id", serviceId);
        map.put("is_on", isOn);
        map.put("is_redpoint", isRedpoint);
        map.put("redpoint_id", redpointId);
        map.put("log_tag", "self_page");
        return Collections.unmodifiableMap(map);
    }
}
