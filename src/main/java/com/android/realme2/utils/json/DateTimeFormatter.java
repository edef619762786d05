/*
 * Gson adapters for DateTime: serializing wraps the text from DateTime.formatFor in a JSON string
 * primitive, and deserializing passes the element's string to DateTime.parseFor. The one-argument
 * overloads supply null type and context, which are unused here.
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

public class DateTimeFormatter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    public JsonElement serialize(DateTime value) {
        return serialize(value, null, null);
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(DateTime.formatFor(src));
    }

    public DateTime deserialize(JsonElement json) {
        return deserialize(json, null, null);
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String data = json.getAsString();
        // A string of length 1, or one ClipboardUtil.isEmpty flags, yields null rather than
        // reaching DateTime.parseFor; for example "x" returns null.
        if (ClipboardUtil.isEmpty(data) || data.length() == 1) {
            return null;
        }
        return DateTime.parseFor(data);
    }
}
