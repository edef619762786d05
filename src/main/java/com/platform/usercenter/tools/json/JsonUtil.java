/*
 * Serialises and parses with one shared Gson instance, turning every parse exception into null,
 * and reads single string fields from org.json objects.
 */
package com.platform.usercenter.tools.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Gson helpers; a parse failure gives null. */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        // A null object gives "" rather than the text "null".
        return object == null ? "" : GSON.toJson(object);
    }

    public static <T> T stringToClass(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        try {
            // Building ArrayList<clazz> at run time lets Gson create clazz elements instead of
            // generic maps.
            Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** The string under key, or "" when the object has none. */
    public static String getjsonString(JSONObject jsonObject, String key) {
        // The isNull test matters because optString turns a JSON null into the text "null"; other
        // values become text, so {"id":5} gives "5".
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) return "";
        return jsonObject.optString(key, "");
    }
}
