/*
 * Lifecycle observer tied to one fragment. onCreate registers an activity-result launcher on that
 * fragment, and launch() starts the scan intent. The result callback copies the returned text into
 * a Bundle. It then posts that Bundle on the parent fragment manager, under the same key used as
 * the request key.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Scans a QR code with the device's scanner app (the common "SCAN" intent, whose text comes back
 * as "SCAN_RESULT") and hands the text to the host through the parent's fragment result
 * "scan_result". The launcher is registered in onCreate, so the host adds this to its lifecycle
 * before it is started.
 */
public class CaptureObserver implements DefaultLifecycleObserver {
    private static final String TAG = "CaptureObserver";
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private static final String SCAN_RESULT = "scan_result";

    private final Fragment mFragment;
    /**
     * null until onCreate runs, so calling launch() earlier throws NullPointerException.
     */
    private ActivityResultLauncher<Intent> mLauncher;

    public CaptureObserver(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // registerForActivityResult must be called before the fragment is started; onCreate meets
        // that.
        mLauncher = mFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled scan, or one with no data, posts nothing, so the listener only hears
            // completed scans.
            if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The posted string can still be null when the scanner left out the extra.
            bundle.putString(SCAN_RESULT, result.getData().getStringExtra("SCAN_RESULT"));
            mFragment.getParentFragmentManager().setFragmentResult(SCAN_RESULT, bundle);
        });
    }

    public void launch() {
        try {
            mLauncher.launch(new Intent(ACTION_SCAN));
        } catch (ActivityNotFoundException e) {
            UCLogUtil.e(TAG, "no scanner: " + e.getMessage());
        }
    }
}
