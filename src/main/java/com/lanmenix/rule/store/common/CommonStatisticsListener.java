/*
 * Single-method callback for reporting a statistics event; it carries no arguments.
 */
package com.lanmenix.rule.store.common;

public interface CommonStatisticsListener {
    void onStatistics();
}
