/*
 * Abstract LiveData observer that carries a lazily created map from string keys to values, such as
 * a process token stored under PROCESS_TOKEN_KEY, so that subclasses can read extra context in
 * onChanged.
 */
package com.platform.usercenter.observer;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public abstract class ObserverAdapter<T> implements Observer<T> {
    public final static String PROCESS_TOKEN_KEY = "process_Token_Key";

    Map<String, Object> keyValues;

    public void clear() {
        if (keyValues != null)
            keyValues.clear();
    }

    public <V> V forKey(String key) {
        if (keyValues == null) {
            keyValues = new HashMap<>();
        }

        Object object = keyValues.get(key);
        // The unchecked cast is not checked here, so a wrong V surfaces as a ClassCastException
        // where the caller uses the value.
        return object == null ? null : (V) object;
    }

    public void putObject(String key, Object o) {
        if (keyValues == null) {
            keyValues = new HashMap<>();
        }
        keyValues.put(key, o);
    }

}
