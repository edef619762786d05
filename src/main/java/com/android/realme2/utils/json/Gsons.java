/*
 * Holds two shared Gson instances built with the Date, DateTime and DateTimeZone adapters and
 * underscore field naming, one writing null fields and one omitting them. Every fromJson overload
 * reads through GSON, while toJson picks an instance by its serializeNulls flag.
 * createGson(GsonBuilder) replaces both instances at once.
 */
package com.android.realme2.utils.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.lang.reflect.Type;

public abstract class Gsons {

    /**
     * GSON writes null fields and GSON_NO_NULLS skips them; fromJson parsing is unaffected by that
     * difference.
     */
    private static Gson GSON = createGson(true);
    private static Gson GSON_NO_NULLS = createGson(false);

    /**
     * Both fields are built from the same builder, so after this call getGson(true) and
     * getGson(false) share one configuration.
     */
    public static void createGson(GsonBuilder builder) {
        GSON = builder.create();
        GSON_NO_NULLS = builder.create();
    }

    public static final Gson createGson() {
        return createGson(true);
    }

    public static final Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateFormatter());
        builder.registerTypeAdapter(DateTime.class, new DateTimeFormatter());
        builder.registerTypeAdapter(DateTimeZone.class, new DateTimeZoneFormatter());
        // Java field names map to lower-case underscore keys, so a field named createTime reads
        // and writes the key "create_time".
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        if(serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    public static final <V> V fromJson(String json, Class<V> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static final <V> V fromJson(Reader reader, Class<V> clazz) {
        return GSON.fromJson(reader, clazz);
    }

    public static final <V> V fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    public static final Gson getGson() {
        return GSON;
    }

    public static final Gson getGson(boolean serializeNulls) {
        return serializeNulls ? GSON : GSON_NO_NULLS;
    }

    public static final String toJson(Object src) {
        // Defaults to writing nulls, so a null field appears as "key":null in the output.
        return toJson(src, true);
    }

    public static final String toJson(Object src, boolean serializeNulls) {
        return getGson(serializeNulls).toJson(src);
    }

    public static final <V> V fromJson(Reader json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }
}
