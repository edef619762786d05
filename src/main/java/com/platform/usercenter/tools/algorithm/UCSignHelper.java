/*
 * Walks the request's class chain up to Object, reads every instance field by reflection, and
 * joins the non-null ones into one sorted string. Values are written with their toString, and the
 * result keeps a trailing '&'; a null request gives "".
 */
package com.platform.usercenter.tools.algorithm;

import com.platform.usercenter.basic.annotation.NoSign;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The text a request's sign is computed from: "name=value&" for each set field of the request
 * and its superclasses, sorted by name, leaving out static fields and those marked {@link NoSign}.
 */
public final class UCSignHelper {
    private UCSignHelper() {
    }

    public static String signWithAnnotation(Object request) {
        if (request == null) return "";
        List<String> pairs = new ArrayList<>();
        // Stopping before Object keeps its members out; a subclass field that hides a superclass
        // field of the same name gives two pairs.
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(NoSign.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(request);
                    // Null fields are left out, but an empty string still gives "name=&".
                    if (value != null) pairs.add(field.getName() + "=" + value);
                } catch (Exception ignored) {
                    // an unreadable field is not signed
                }
            }
        }
        // Pairs are sorted as whole strings: fields b=2 and a="x" give "a=x&b=2&".
        Collections.sort(pairs);
        StringBuilder sb = new StringBuilder();
        for (String pair : pairs) sb.append(pair).append('&');
        return sb.toString();
    }
}
