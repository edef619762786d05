/*
 * Builds read-only event maps for the avatar log tag, one per screen event. Click events carry
 * type "click", while a shown dialog and a finished upload carry "view". All but the upload
 * success add the caller's origin as text.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "avatar" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class AvatarTrace {

    private AvatarTrace() {
    }

    /**
     * String.valueOf turns any object into text, so an Integer 2 gives "2"; null stays null, so
     * the map then holds a null origin.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> avatarClick(Object origin) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "avatar_click");
        map.put("type", "click");
        map.put("log_tag", "avatar");
        map.put("origin", str(origin));
        // The wrapper makes any put by a receiver throw UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> avatarUploadSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "avatar_upload_success");
        map.put("type", "view");
        map.put("log_tag", "avatar");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> modifyAvatarDialogShow(Object origin) {
        Map<String, String> map = new HashMap<>();
        // Showing the dialog is a view event, while the photo choices made in it are click events.
        map.put("event_id", "modify_avatar_dialog_show");
        map.put("type", "view");
        map.put("log_tag", "avatar");
        map.put("origin", str(origin));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> takePhotoClick(Object origin) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "take_photo_click");
        map.put("type", "click");
        map.put("log_tag", "avatar");
        map.put("origin", str(origin));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> selectPhotoClick(Object origin) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "select_photo_click");
        map.put("type", "click");
        map.put("log_tag", "avatar");
        map.put("origin", str(origin));
        return Collections.unmodifiableMap(map);
    }
}
