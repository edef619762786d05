/*
 * Merges several LiveData config responses into one MediatorLiveData and can also push them to a
 * set of soft-referenced callbacks. mergeMapResponse wires each source into the mediator. If
 * callbacks exist, it then has mergeMapResponseInner register a permanent observer on the main
 * thread. On every change, that observer walks the shared callback set and hands each non-null
 * response to the callbacks that are still alive.
 */
package com.platform.usercenter.configcenter.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LiveDataHelper {

    public static LiveData<ConfigCommonResponse<Map<String, String>>> mergeMapResponse(
            Set<SoftReference<ConfigCallback<Map<String, String>>>> callbackSet,
            LiveData<ConfigCommonResponse<Map<String, String>>>... sources) {
        final MediatorLiveData<ConfigCommonResponse<Map<String, String>>> result = new MediatorLiveData<>();
        for (LiveData<ConfigCommonResponse<Map<String, String>>> source : sources) {
            // The latest emission from any source overwrites the mediator's value; with no sources
            // the result never emits.
            result.addSource(source, result::setValue);
        }

        if (callbackSet != null && !callbackSet.isEmpty()) {
            // observeForever must run on the main thread, so an off-main call posts the
            // registration and may return before it happens.
            if (BackgroundExecutor.isMainThread()) {
                mergeMapResponseInner(result, callbackSet);
            } else {
                BackgroundExecutor.runOnUiThread(() -> {
                    mergeMapResponseInner(result, callbackSet);
                });
            }
        }
        return result;
    }

    // Forwards every non-null merged response to the callbacks that are still reachable
    private static void mergeMapResponseInner(MediatorLiveData<ConfigCommonResponse<Map<String, String>>> result, Set<SoftReference<ConfigCallback<Map<String, String>>>> callbackSet) {
        // This permanent observer keeps the mediator active, so its sources are observed even if
        // nobody observes the returned LiveData.
        result.observeForever(value -> {
            Iterator<SoftReference<ConfigCallback<Map<String, String>>>> iterator = callbackSet.iterator();
            while (iterator.hasNext()) {
                SoftReference<ConfigCallback<Map<String, String>>> callbackSoftReference = iterator.next();
                if (callbackSoftReference != null && callbackSoftReference.get() != null) {
                    ConfigCallback<Map<String, String>> callbackItem = callbackSoftReference.get();
                    // A null response notifies and removes nothing: with callbacks A and B and
                    // emissions null then m, both receive only m.
                    if (callbackItem != null && value != null) {
                        callbackItem.onResponse(value);
                        // Each callback is notified once, then its SoftReference entry is
                        // dropped from the set.
                        iterator.remove();
                    }
                }
            }
        });
    }
}
