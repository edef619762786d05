/*
 * Base class for LiveData observers that carry extra values by string key, storing them with set
 * and reading them back with get from a map held by each observer.
 */
package com.platform.usercenter.observer;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public abstract class BindDataObserver<T> implements Observer<T> {
    Map<String, Object> dataMap = new HashMap<>();

    public <T> T get(String key) {
        Object object = dataMap.get(key);
        // The cast through the runtime class always succeeds, so a wrong target type only fails at
        // the caller's assignment.
        return object == null ? null : (T) object.getClass().cast(object);
    }

    public void set(String key, Object data) {
        dataMap.put(key, data);
    }
}
