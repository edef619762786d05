/*
 * Singleton recorder that picks a concrete recorder the first time an event arrives and then
 * forwards every event to it. DeviceCapabilityChecker, queried with that first context, decides
 * between an immediate and a cached recorder. The choice holds for the rest of the process.
 */
package com.oplus.statistics.record;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.statistics.data.StatisticsEvent;

import device.DeviceCapabilityChecker;

public class RecorderDispatcher implements EventRecorder {
    /**
     * Null until the first record call and never replaced afterwards.
     */
    private EventRecorder delegate;

    private static class InstanceHolder {
        private static RecorderDispatcher instance = new RecorderDispatcher();
    }

    private void initDelegate(Context context) {
        if (this.delegate != null) {
            return;
        }
        if (DeviceCapabilityChecker.isSupported(context)) {
            this.delegate = new ImmediateEventRecorder();
        } else {
            this.delegate = new CachedEventRecorder();
        }
    }

    public static RecorderDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    @Override // com.oplus.statistics.record.EventRecorder
    public void record(@NonNull Context context, @NonNull StatisticsEvent statisticsEvent) {
        initDelegate(context);
        // initDelegate must run first, since the field starts null.
        this.delegate.record(context, statisticsEvent);
    }

    private RecorderDispatcher() {
    }
}
