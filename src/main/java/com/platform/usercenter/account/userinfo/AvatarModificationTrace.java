/*
 * Builds immutable key-value maps describing avatar-change tracking events. Each map carries a
 * fixed event_id, an event type of view or click, the log_tag, and the caller's values converted
 * to text.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "avatar_modification" (changing the avatar) event maps the screens hand to AutoTrace: event_id, click or
 * view, log_tag and the values the caller gives, each as text.
 */
public final class AvatarModificationTrace {

    private AvatarModificationTrace() {
    }

    /**
     * A null value stays null in the map instead of becoming the text "null".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> modificationSuccess(Object origin, Object modificationType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "modification_success");
        map.put("type", "view");
        map.put("log_tag", "avatar_modification");
        map.put("origin", str(origin));
        map.put("modification_type", str(modificationType));
        // The returned map cannot be modified, so callers cannot add or change keys after it is
        // built.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cancelBtn(Object origin) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "avatar_modification");
        map.put("origin", str(origin));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> omojiAvaterBtn(Object origin) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "omoji_avater_btn");
        map.put("type", "click");
        map.put("log_tag", "avatar_modification");
        map.put("origin", str(origin));
        return Collections.unmodifiableMap(map);
    }
}
