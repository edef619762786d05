/*
 * Keeps a process-wide table from names to the static methods a web page may call. Classes queued
 * by clazz wait in a list until inject scans them. Each qualifying method is stored twice, under
 * "SimpleName.method" and under the bare method name, so findMethod can try the qualified key
 * first and fall back to the short one. The two mutators are synchronized, while lookups read the
 * concurrent map without taking the lock.
 */
package com.platform.usercenter.jsbridge;

import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge's method table: clazz(...) queues classes, inject() puts their public static
 * {@link JSBridgeInterface} methods (WebView, JSONObject, JsCallback, Handler) under
 * "simpleClassName.methodName" and "methodName".
 */
public class NativeMethodInjectHelper {
    private static final NativeMethodInjectHelper INSTANCE = new NativeMethodInjectHelper();

    private final List<Class<?>> mPending = new ArrayList<>();
    private final Map<String, Method> mMethods = new ConcurrentHashMap<>();

    public static NativeMethodInjectHelper getInstance() {
        return INSTANCE;
    }

    public synchronized NativeMethodInjectHelper clazz(Class<?> clazz) {
        if (clazz != null) {
            mPending.add(clazz);
        }
        return this;
    }

    public synchronized void inject() {
        for (Class<?> clazz : mPending) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (isBridgeMethod(method)) {
                    mMethods.put(clazz.getSimpleName() + "." + method.getName(), method);
                    // The bare-name key is shared by all classes: when two injected classes
                    // declare the same name, the one scanned later replaces the short entry, and
                    // both qualified entries remain.
                    mMethods.put(method.getName(), method);
                }
            }
        }
        // A later inject scans only the classes queued since this one, and methods already stored
        // stay in the table.
        mPending.clear();
    }

    public Method findMethod(String className, String methodName) {
        // For example, ("Account", "login") tries "Account.login" first; with a null or empty
        // className, or no such entry, it returns whatever "login" maps to, or null.
        Method method = className == null || className.isEmpty() ? null : mMethods.get(className + "." + methodName);
        return method != null ? method : mMethods.get(methodName);
    }

    private static boolean isBridgeMethod(Method method) {
        int mod = method.getModifiers();
        Class<?>[] types = method.getParameterTypes();
        // Parameter types must match exactly and in order, so a method that takes a WebView
        // subclass or an extra parameter is skipped without notice.
        return method.isAnnotationPresent(JSBridgeInterface.class) && Modifier.isStatic(mod)
                && Modifier.isPublic(mod) && types.length == 4 && types[0] == WebView.class
                && types[1] == JSONObject.class && types[2] == JsCallback.class && types[3] == Handler.class;
    }
}
