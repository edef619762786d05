/*
 * Registers a receiver for close-system-dialogs broadcasts and calls the listener only when the
 * broadcast's reason extra is "homekey"; registration and unregistration must be paired on the
 * same context.
 */
package com.platform.usercenter.tools.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells its listener when the user presses the home key (the system closes its dialogs for "homekey"). */
public final class HomeKeyDispacherHelper {

    public interface Listener {
        void onHomeKeyPress();
    }

    private final Listener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other reasons for closing the system dialogs are ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                mListener.onHomeKeyPress();
            }
        }
    };
    /**
     * Keeps repeated calls from registering again or from unregistering a receiver that is not
     * registered, which throws IllegalArgumentException.
     */
    private boolean mRegistered;

    public HomeKeyDispacherHelper(Listener listener) {
        mListener = listener;
    }

    public void registerHomeKeyPress(Context context) {
        if (!mRegistered) {
            context.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            mRegistered = true;
        }
    }

    public void unRegisterHomeKeyPress(Context context) {
        if (mRegistered) {
            context.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }
}
