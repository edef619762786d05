/*
 * Creates empty HashMaps and treats a null map the same as an empty one.
 */
package com.platform.usercenter.tools.datastructure;

import java.util.HashMap;
import java.util.Map;

/** Map helpers. */
public final class Maps {
    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
