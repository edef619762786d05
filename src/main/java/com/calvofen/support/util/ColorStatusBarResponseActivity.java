/*
 * Lets a subclass react to the "com.calvofen.clicktop" broadcast only while it is in the
 * foreground. onResume builds and registers a fresh receiver for that action, and onPause
 * unregisters it, so a subclass only needs to override onStatusBarClicked.
 */
package com.calvofen.support.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ColorStatusBarResponseActivity extends Activity {

    private final String logTag = "ColorStatusBarResponseActivity";
    /**
     * Replaced by a new instance on every resume; onPause unregisters whichever one the latest
     * resume stored.
     */
    private BroadcastReceiver receiver;

    /**
     * Hook for subclasses; empty here. It runs on the main thread each time a "com.calvofen.clicktop"
     * broadcast arrives while the activity is resumed.
     */
    public void onStatusBarClicked() {};

    private void registerStatusBarReceiver() {
        receiver = new  BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.log(logTag, "The broadcast receiever was registered successfully and receives the broadcast");
                onStatusBarClicked();
                LogUtil.log(logTag, "onStatusBarClicked is called at time :" + System.currentTimeMillis());
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calvofen.clicktop");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Depends on onResume having run first, so that receiver holds the registered instance.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerStatusBarReceiver();
    }
}
