/*
 * Contract for anything that records a statistics event using the given context.
 */
package com.oplus.statistics.record;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.statistics.data.StatisticsEvent;

public interface EventRecorder {
    void record(@NonNull Context context, @NonNull StatisticsEvent statisticsEvent);
}
