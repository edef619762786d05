/*
 * Wraps one string-to-string HashMap; put returns this so calls chain, and getMap hands out that
 * live map itself, not a copy.
 */
package com.android.realme.entity.rmPath;

import java.util.HashMap;

public class RmPathMap {
    private final HashMap<String, String> mParams = new HashMap<>();

    public RmPathMap() {
    }

    public HashMap<String, String> getMap() {
        return mParams;
    }

    public RmPathMap put(String key, String value) {
        mParams.put(key, value);
        return this;
    }
}
