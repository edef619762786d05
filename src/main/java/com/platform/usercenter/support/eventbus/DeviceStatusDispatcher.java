/*
 * Turns two device broadcasts into app callbacks through one process-wide instance made by
 * getInstance. The constructor registers a default-network callback that posts a
 * NetStateChangeEvent on the default EventBus. regitserSms lazily registers one SMS receiver that
 * all listeners share. Each received message's text goes to dispatchSms, which finds, for every
 * registered request code, the first run of exactly that many digits and calls that code's
 * listener. Registrations and the receiver are guarded by the instance lock, and unRegitserSms
 * drops the receiver once the last listener is gone.
 */
package com.platform.usercenter.support.eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's state for the account screens: posts a {@link NetStateChangeEvent} when the
 * network comes or goes, and hands the code of each received SMS to the listeners registered for
 * a code of its length.
 */
public class DeviceStatusDispatcher {

    public interface DeviceSmsListener {
        void onSmsRCodeReceive(int requestCode, String code);
    }

    /**
     * volatile so that the double-checked getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile DeviceStatusDispatcher sInstance;

    private final Context mContext;
    /**
     * Maps request code to expected code length and is kept in step with mSmsListeners; insertion
     * order is the order in which listeners hear a message.
     */
    private final Map<Integer, Integer> mSmsLengths = new LinkedHashMap<>();
    private final Map<Integer, DeviceSmsListener> mSmsListeners = new LinkedHashMap<>();
    /**
     * Non-null exactly while at least one listener is registered.
     */
    private BroadcastReceiver mSmsReceiver;

    private DeviceStatusDispatcher(Context context) {
        // Keeps the application context, so the long-lived instance holds no activity.
        mContext = context.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // onAvailable posts false (a network is present) and onLost posts true; the
                    // callback stays registered for the instance's life.
                    EventBus.getDefault().post(new NetStateChangeEvent(false));
                }

                @Override
                public void onLost(Network network) {
                    EventBus.getDefault().post(new NetStateChangeEvent(true));
                }
            });
        }
    }

    /**
     * The first caller's context decides; later contexts are ignored once the instance exists.
     */
    public static DeviceStatusDispatcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceStatusDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStatusDispatcher(context);
                }
            }
        }
        return sInstance;
    }

    /** Hands the next SMS code of {@code length} digits to {@code listener}, with {@code requestCode}. */
    public synchronized void regitserSms(int requestCode, int length, DeviceSmsListener listener) {
        // Reusing a request code replaces its earlier length and listener; the listener keeps
        // hearing every matching message until unRegitserSms is called.
        mSmsLengths.put(requestCode, length);
        mSmsListeners.put(requestCode, listener);
        // Only the first registration creates and registers the receiver.
        if (mSmsReceiver == null) {
            mSmsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    StringBuilder body = new StringBuilder();
                    // A long SMS arrives in parts; their bodies are joined in order before the
                    // search, so a code split across parts is still found.
                    for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                        body.append(message.getMessageBody());
                    }
                    dispatchSms(body.toString());
                }
            };
            mContext.registerReceiver(mSmsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }
    }

    /**
     * Removing an unknown request code changes nothing.
     */
    public synchronized void unRegitserSms(int requestCode) {
        mSmsLengths.remove(requestCode);
        mSmsListeners.remove(requestCode);
        if (mSmsListeners.isEmpty() && mSmsReceiver != null) {
            mContext.unregisterReceiver(mSmsReceiver);
            mSmsReceiver = null;
        }
    }

    private void dispatchSms(String body) {
        Map<Integer, DeviceSmsListener> listeners;
        Map<Integer, Integer> lengths;
        synchronized (this) {
            // Copies are taken under the lock so listeners run outside it; a listener may register
            // or unregister from its callback without breaking the loop.
            listeners = new LinkedHashMap<>(mSmsListeners);
            lengths = new LinkedHashMap<>(mSmsLengths);
        }
        for (Map.Entry<Integer, DeviceSmsListener> entry : listeners.entrySet()) {
            // The lookbehind and lookahead reject digits inside a longer run: for length 6 and
            // body "ref 1234567, code 654321", 1234567 is skipped and 654321 matches.
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + lengths.get(entry.getKey()) + "}(?!\\d)").matcher(body);
            // Only the first match goes to a listener; with no match that listener is not called.
            if (matcher.find()) {
                entry.getValue().onSmsRCodeReceive(entry.getKey(), matcher.group());
            }
        }
    }
}
