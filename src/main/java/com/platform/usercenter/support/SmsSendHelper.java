/*
 * sendSMSMessage picks an SmsManager, either the default one or the one for the SIM in the given
 * slot. It then registers a receiver for the sent status and hands the message to the system with
 * a PendingIntent aimed at that receiver. The receiver turns the result code into onSuccess or
 * onFail. onCancle covers a slot with no active SIM. The owner calls onDestory or
 * unRegisterReceiver to drop the receiver.
 */
package com.platform.usercenter.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

/**
 * Sends the up-link verification SMS from the chosen SIM and reports the system's sent result.
 */
public class SmsSendHelper {
    private static final String ACTION_SMS_SENT = "com.platform.usercenter.action.SMS_SENT";

    private final Context mContext;
    private final ISendSMSCallback mCallback;
    /**
     * Null when none is registered; one receiver serves every send until it is unregistered.
     */
    private BroadcastReceiver mSentReceiver;

    public SmsSendHelper(Context context, ISendSMSCallback callback) {
        // The receiver is registered on the application context, so only unRegisterReceiver here
        // removes it.
        mContext = context.getApplicationContext();
        mCallback = callback;
    }

    /**
     * On a two-SIM phone the message goes out from the SIM in slot cardIndex; the result arrives
     * once through the callback.
     */
    @SuppressLint("MissingPermission")
    public void sendSMSMessage(boolean isDoubleSim, int cardIndex, String dstAddress, String text) {
        SmsManager smsManager = SmsManager.getDefault();
        if (isDoubleSim) {
            SubscriptionManager manager = mContext.getSystemService(SubscriptionManager.class);
            SubscriptionInfo info = manager == null ? null : manager.getActiveSubscriptionInfoForSimSlotIndex(cardIndex);
            if (info == null) {
                // An empty slot or a missing service sends nothing.
                mCallback.onCancle();
                return;
            }
            smsManager = SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId());
        }
        registerReceiver();
        // setPackage keeps the sent broadcast inside this app.
        Intent sent = new Intent(ACTION_SMS_SENT).setPackage(mContext.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT gives every send the same PendingIntent.
        PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, sent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            // The delivery intent is null, so only the sent status is reported.
            smsManager.sendTextMessage(dstAddress, null, text, sentIntent, null);
        } catch (RuntimeException e) {
            mCallback.onFail(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        }
    }

    private void registerReceiver() {
        if (mSentReceiver != null) {
            return;
        }
        mSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_OK means sent; any other code, such as an SmsManager error, goes to
                // onFail unchanged.
                if (getResultCode() == Activity.RESULT_OK) {
                    mCallback.onSuccess();
                } else {
                    mCallback.onFail(getResultCode());
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_SMS_SENT);
        // From Android 13 a receiver states whether it is exported; NOT_EXPORTED keeps other apps
        // from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mSentReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mSentReceiver, filter);
        }
    }

    public void unRegisterReceiver() {
        if (mSentReceiver != null) {
            mContext.unregisterReceiver(mSentReceiver);
            // Cleared so that a later send registers a fresh receiver.
            mSentReceiver = null;
        }
    }

    public void onDestory() {
        unRegisterReceiver();
    }

    public interface ISendSMSCallback {
        void onSuccess();

        void onFail(int erroCode);

        void onCancle();
    }
}
