/*
 * Keeps running requests in a map from key to a shared MediatorLiveData. An entry stays until its
 * source publishes a status other than START or LOADING.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one request per key running: a second call with a key whose request has not finished
 * gets the running request's LiveData instead of starting another.
 */
public class ProtocolHelper {
    private final Map<String, LiveData<?>> mRunning = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> LiveData<Resource<T>> runIfNotRunning(String key, LiveData<Resource<T>> source) {
        LiveData<?> running = mRunning.get(key);
        if (running != null) {
            // The second caller's own source is ignored, and it shares the first request's
            // results.
            return (LiveData<Resource<T>>) running;
        }
        MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();
        result.addSource(source, resource -> {
            // Removal happens only while the mediator is observed, since a MediatorLiveData
            // listens to its sources only when active. The identity check leaves alone a newer
            // request stored under the same key.
            if (resource != null && !Resource.isLoading(resource.status) && resource.status != Status.START) {
                synchronized (ProtocolHelper.this) {
                    if (mRunning.get(key) == result) {
                        mRunning.remove(key);
                    }
                }
            }
            result.setValue(resource);
        });
        mRunning.put(key, result);
        return result;
    }
}
