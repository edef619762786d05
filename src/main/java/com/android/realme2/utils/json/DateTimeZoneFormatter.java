/*
 * Gson adapters for DateTimeZone that write the value as the JSON string from
 * DateTimeZone.formatFor and read it through DateTimeZone.parseFor. The one-argument serialize and
 * deserialize overloads delegate with null type and context, which the bodies never consult.
 */
package com.android.realme2.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lanmenix.base.util.ClipboardUtil;

import java.lang.reflect.Type;

public class DateTimeZoneFormatter
        implements JsonDeserializer<DateTimeZone>, JsonSerializer<DateTimeZone> {

    public JsonElement serialize(DateTimeZone value) {
        return serialize(value, null, null);
    }

    @Override
    public JsonElement serialize(DateTimeZone src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DateTimeZone.formatFor(src));
    }

    public DateTimeZone deserialize(JsonElement json) {
        return deserialize(json, null, null);
    }

    @Override
    public DateTimeZone deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String data = json.getAsString();
        // Empty text as judged by ClipboardUtil.isEmpty, or text of exactly one character, returns
        // null instead of being parsed.
        if (ClipboardUtil.isEmpty(data) || data.length() == 1) {
            return null;
        }
        return DateTimeZone.parseFor(data);
    }
}
