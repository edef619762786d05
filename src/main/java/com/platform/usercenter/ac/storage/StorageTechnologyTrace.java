/*
 * Builds small read-only maps that describe storage events, with one static factory per kind of
 * operation. Every factory fills the same six keys: the fixed log_tag, event_id and type values, a
 * method_id naming the operation, and the caller's result text and class name. The class keeps no
 * state and cannot be instantiated, so it is used only through its static methods.
 */
package com.platform.usercenter.ac.storage;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StorageTechnologyTrace {

    /**
     * Private so the class stays a holder of static factories.
     */
    private StorageTechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> priClean(@NonNull final String result, @NonNull final String className) {
        // Initial capacity 6 matches the six entries put below.
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "pri_clean");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        // Returning an unmodifiable view means any put or remove on the result throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(trace);
    }

    /**
     * Same six-key shape, with method_id before_420.
     */
    @NonNull
    public static Map<String, String> before420(@NonNull final String result, @NonNull final String className) {
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "before_420");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        return Collections.unmodifiableMap(trace);
    }

    /**
     * Same six-key shape, with method_id listener_observer.
     */
    @NonNull
    public static Map<String, String> listenerObserver(@NonNull final String result, @NonNull final String className) {
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "listener_observer");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        return Collections.unmodifiableMap(trace);
    }

    /**
     * Same six-key shape, with method_id back_up.
     */
    @NonNull
    public static Map<String, String> backUp(@NonNull final String result, @NonNull final String className) {
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "back_up");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        return Collections.unmodifiableMap(trace);
    }

    /**
     * Same six-key shape, with method_id restore.
     */
    @NonNull
    public static Map<String, String> restore(@NonNull final String result, @NonNull final String className) {
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "restore");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        return Collections.unmodifiableMap(trace);
    }

    /**
     * Same six-key shape, with method_id sql_exception.
     */
    @NonNull
    public static Map<String, String> sqlException(@NonNull final String result, @NonNull final String className) {
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "sql_exception");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        return Collections.unmodifiableMap(trace);
    }

    /**
     * Same six-key shape, with method_id clean.
     */
    @NonNull
    public static Map<String, String> clean(@NonNull final String result, @NonNull final String className) {
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "clean");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        return Collections.unmodifiableMap(trace);
    }

    /**
     * Same six-key shape, with method_id migrate.
     */
    @NonNull
    public static Map<String, String> migrate(@NonNull final String result, @NonNull final String className) {
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "migrate");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        return Collections.unmodifiableMap(trace);
    }

    /**
     * Same six-key shape, with method_id ssoid_exception.
     */
    @NonNull
    public static Map<String, String> ssoidException(
        @NonNull final String result, @NonNull final String className) {
        final HashMap<String, String> trace = new HashMap<>(6);
        trace.put("method_id", "ssoid_exception");
        trace.put("log_tag", "106");
        trace.put("event_id", "10607100001");
        trace.put("type", "storage");
        trace.put("result", result);
        trace.put("className", className);
        return Collections.unmodifiableMap(trace);
    }

}
