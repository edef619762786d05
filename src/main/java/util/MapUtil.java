/*
 * Puts argument pairs into a LinkedHashMap in the order given.
 */
package util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a map from alternating keys and values, kept in the order given.
 */
public final class MapUtil {

    private MapUtil() {
    }

    public static Map<String, String> mapOf(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // A trailing unpaired key is dropped: ("a","1","b") gives {a=1}; a repeated key keeps its
        // first position but takes its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
