/*
 * Thin static wrappers over fastjson's JSON class that convert between JSON text and objects;
 * NetworkManager2 uses fromJson to parse response bodies.
 */
package com.lanmenix.base.network;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtil2
{

    public static <T> T fromJson(String json, Class<T> clz)
    {
        return JSON.parseObject(json, clz);
    }

    public static <T> T fromJsonType(String json, Type type)
    {
        return JSON.parseObject(json, type);
    }

    /**
     * Returns fastjson's JSONObject, which implements Map<String, Object>, so nested objects come
     * back as JSONObject values.
     */
    public static Map<String,Object> toMap(String json)
    {
        return JSON.parseObject(json);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clz)
    {
        return JSON.parseArray(json, clz);
    }

    public static String toJson(Object object)
    {
        return  JSON.toJSONString(object);
    }
}
