/*
 * Gson adapters that write a Date as a JSON string via Date.formatFor and read it back via
 * Date.parseFor. The one-argument overloads pass null type and context, which neither method body
 * reads.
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

public class DateFormatter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    public JsonElement serialize(Date value) {
        return serialize(value, null, null);
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(Date.formatFor(src));
    }

    public Date deserialize(JsonElement json) {
        return deserialize(json, null, null);
    }
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String data = json.getAsString();
        // A string that ClipboardUtil.isEmpty reports empty, or one that is a single character
        // long, gives null without calling Date.parseFor.
        if (ClipboardUtil.isEmpty(data) || data.length() == 1) {
            return null;
        }
        return Date.parseFor(data);
    }
}
