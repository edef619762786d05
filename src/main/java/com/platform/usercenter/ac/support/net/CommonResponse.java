/*
 * Adds one static parse helper to CoreResponse; @Keep keeps the class through code shrinking so
 * Gson's reflection still finds it.
 */
package com.platform.usercenter.ac.support.net;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import java.lang.reflect.Type;

/**
 * The account server's answer body (success, data, error) under the name the older protocols
 * use; it is basic.core.mvvm.CoreResponse, with the JSON parse those protocols call.
 */
@Keep
public class CommonResponse<T> extends CoreResponse<T> {

    /** The answer parsed from JSON as the given CommonResponse type; null for no JSON. */
    public static Object fromJson(String json, Type type) {
        // Builds a new Gson on every call. Malformed JSON throws JsonSyntaxException, and the
        // caller casts the Object to the type it passed.
        return new Gson().fromJson(json, type);
    }
}
