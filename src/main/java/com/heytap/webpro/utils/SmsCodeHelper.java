/*
 * Process-wide singleton that keeps one content observer on the SMS provider while at least one
 * page waits, and drops it when the last one leaves. On each change it reads the newest inbox body
 * and offers it to every registered callback, each with its own expected code length. Registration
 * and removal are synchronized, and delivery works on copies, so callbacks run outside the lock.
 */
package com.heytap.webpro.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox while pages wait for a verification code: each new message's first run
 * of a page's code length in digits goes to that page's callback (keyed by the page's hash).
 */
public final class SmsCodeHelper {

    public interface SmsCodeCallback {
        void onSmsCode(int hashCode, String smsCode);
    }

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile SmsCodeHelper instance;

    private final Context context;
    private final Map<Integer, Integer> lengths = new LinkedHashMap<>();
    private final Map<Integer, SmsCodeCallback> callbacks = new LinkedHashMap<>();
    /**
     * The handler is on the main looper, so onChange, and with it every callback, runs on the main
     * thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            onNewMessage(latestMessage());
        }
    };
    private boolean observing;

    private SmsCodeHelper(Context context) {
        // Holding the application context keeps the singleton from retaining the activity it was
        // first asked from.
        this.context = context.getApplicationContext();
    }

    public static SmsCodeHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SmsCodeHelper.class) {
                if (instance == null) {
                    instance = new SmsCodeHelper(context);
                }
            }
        }
        return instance;
    }

    public synchronized void registerCallback(int hashCode, int codeLength, SmsCodeCallback callback) {
        // A second registration with the same hash replaces its length and its callback.
        lengths.put(hashCode, codeLength);
        callbacks.put(hashCode, callback);
        if (!observing) {
            context.getContentResolver().registerContentObserver(Telephony.Sms.CONTENT_URI, true, observer);
            observing = true;
        }
    }

    public synchronized void removeCallback(int hashCode) {
        lengths.remove(hashCode);
        callbacks.remove(hashCode);
        if (callbacks.isEmpty()) {
            stopObserving();
        }
    }

    public synchronized void clearCallbacks() {
        lengths.clear();
        callbacks.clear();
        stopObserving();
    }

    /** Hands the code found in body to every waiting page. */
    void onNewMessage(String body) {
        Map<Integer, SmsCodeCallback> waiting;
        Map<Integer, Integer> codeLengths;
        synchronized (this) {
            // Copies are taken under the lock, so a callback may remove itself or register another
            // without changing the maps being iterated.
            waiting = new LinkedHashMap<>(callbacks);
            codeLengths = new LinkedHashMap<>(lengths);
        }
        for (Map.Entry<Integer, SmsCodeCallback> e : waiting.entrySet()) {
            // Every waiting page is called, with null when its code isn't found or no message
            // could be read; callbacks stay registered after delivery.
            e.getValue().onSmsCode(e.getKey(), findCode(body, codeLengths.get(e.getKey())));
        }
    }

    static String findCode(String body, int length) {
        if (body == null || length <= 0) {
            return null;
        }
        // The lookarounds demand exactly length digits that are not inside a longer run: in "code
        // 123456, ref 12345678", length 6 gives "123456", while length 4 gives null.
        Matcher m = Pattern.compile("(?<!\\d)\\d{" + length + "}(?!\\d)").matcher(body);
        return m.find() ? m.group() : null;
    }

    private String latestMessage() {
        Uri inbox = Telephony.Sms.Inbox.CONTENT_URI;
        try (Cursor c = context.getContentResolver().query(inbox, new String[]{Telephony.Sms.BODY},
                null, null, Telephony.Sms.DEFAULT_SORT_ORDER)) {
            // The default sort order puts the newest message first, so the first row is the latest
            // one.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private void stopObserving() {
        if (observing) {
            context.getContentResolver().unregisterContentObserver(observer);
            observing = false;
        }
    }
}
