/*
 * Reads the SIM state of each slot from TelephonyManager to pick a STATUS_ code, and maps a slot
 * index to its active subscription to fetch that SIM's subscriber id through PhoneNumberUtil.
 */
package com.platform.usercenter.ac.utils.sim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.platform.usercenter.utils.PhoneNumberUtil;

/** The SIM cards of a one- or two-slot phone, as the one-key login reads them. */
public final class DoubleSimCardHelper {
    /** Both slots hold a ready SIM. */
    public static final int STATUS_DOUBLE = 1;
    /** Only slot 0 (card 1) holds a ready SIM. */
    public static final int STATUS_FIRST = 2;
    /** Only slot 1 (card 2) holds a ready SIM. */
    public static final int STATUS_SECOND = 3;
    /** No ready SIM. */
    public static final int STATUS_NO_SIM = 4;
    /** A one-slot phone with a ready SIM. */
    public static final int STATUS_SINGLE = 5;

    private DoubleSimCardHelper() {
    }

    /** The SIM status of the phone: one of the STATUS_ values. */
    public static int initIsDoubleTelephone(Context context) {
        TelephonyManager manager = context.getSystemService(TelephonyManager.class);
        if (manager == null) {
            return STATUS_NO_SIM;
        }
        // A phone count under 2 means one slot or none; then only the default SIM's state is
        // checked.
        if (manager.getPhoneCount() < 2) {
            return manager.getSimState() == TelephonyManager.SIM_STATE_READY ? STATUS_SINGLE : STATUS_NO_SIM;
        }
        // Only SIM_STATE_READY counts, so a PIN-locked or absent card leaves that slot treated as
        // empty.
        boolean first = manager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
        boolean second = manager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
        if (first && second) {
            return STATUS_DOUBLE;
        }
        if (first) {
            return STATUS_FIRST;
        }
        // Slot 0 absent and slot 1 ready gives STATUS_SECOND, 3.
        return second ? STATUS_SECOND : STATUS_NO_SIM;
    }

    /** The subscriber id (IMSI) of the SIM in slot simIndex; "" when there is none or it can't be read. */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context, int simIndex) {
        try {
            SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
            // An empty slot has no active subscription, which gives "" without calling
            // PhoneNumberUtil.
            SubscriptionInfo info = manager == null ? null : manager.getActiveSubscriptionInfoForSimSlotIndex(simIndex);
            return info == null ? "" : PhoneNumberUtil.getSubscriberId(context, info.getSubscriptionId());
        } catch (SecurityException e) {
            return "";
        }
    }
}
