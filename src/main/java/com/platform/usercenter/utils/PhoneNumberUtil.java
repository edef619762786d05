/*
 * Reads SIM data through SubscriptionManager and TelephonyManager. Subscription queries go through
 * subscriptions(), which gives an empty list when READ_PHONE_STATE is missing or the system
 * refuses, so callers see "", -1 or empty lists instead of exceptions. getSimInfo builds the list
 * of numbered SIMs once and caches it in a static field shared by all callers until clear(); the
 * number helpers split an international number into calling code and bare digits.
 */
package com.platform.usercenter.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.usercenter.data.LocalMccAndPhone;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SIMs of this device for the one-key login: their numbers, subscriber ids and the data SIM.
 * Without the phone permissions every answer is empty. The SIM list is kept until clear().
 */
public final class PhoneNumberUtil {
    private static final String TAG = "PhoneNumberUtil";
    private static List<LocalSimCardBean> sSimInfo;

    private PhoneNumberUtil() {
    }

    /**
     * Call after SIMs or permissions change so that the next getSimInfo reads the subscriptions
     * again.
     */
    public static synchronized void clear() {
        sSimInfo = null;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The lint check is suppressed because granted() tests READ_PHONE_STATE first, and a
     * SecurityException is still caught.
     */
    @SuppressLint("MissingPermission")
    private static List<SubscriptionInfo> subscriptions(Context context) {
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return Collections.emptyList();
        }
        try {
            SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
            // A null manager or a null list both become an empty list, so loops over the result
            // need no null check.
            List<SubscriptionInfo> list = manager == null ? null : manager.getActiveSubscriptionInfoList();
            return list == null ? Collections.<SubscriptionInfo>emptyList() : list;
        } catch (SecurityException e) {
            UCLogUtil.e(TAG, "subscriptions: " + e);
            return Collections.emptyList();
        }
    }

    /** The SIMs that show a phone number, by slot. */
    public static synchronized List<LocalSimCardBean> getSimInfo(Context context) {
        // Built only while the cache is null; a list built without the permission is empty and
        // stays so until clear().
        if (sSimInfo == null) {
            List<LocalSimCardBean> list = new ArrayList<>();
            for (SubscriptionInfo info : subscriptions(context)) {
                String number = info.getNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                String countryCode = countryCallingCode(number);
                // The slot comes from the subscription; the number is stored as bare digits with
                // the calling code kept separately.
                list.add(new LocalSimCardBean(info.getSimSlotIndex(), toPurePhoneNum(countryCode, number), countryCode));
            }
            sSimInfo = list;
        }
        // A copy is returned so callers can't change the cached list.
        return new ArrayList<>(sSimInfo);
    }

    /** The first SIM with a number, or null. */
    public static LocalSimCardBean getOneSimInfo(Context context) {
        List<LocalSimCardBean> list = getSimInfo(context);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The country calling code of an international number ("+86 138..." gives "86"), else "". */
    private static String countryCallingCode(String number) {
        if (number == null || !number.startsWith("+")) {
            return "";
        }
        int end = 1;
        // Reads at most three digits after "+". "+86 138..." stops at the space with end 3 and
        // gives "86"; "+8613800138000" reaches end 4 on a digit and gives "", since the code's
        // length can't be told.
        while (end < number.length() && end < 4 && Character.isDigit(number.charAt(end))) {
            end++;
        }
        // A calling code has one to three digits; a number written without a separator keeps
        // them undivided, so only a separated prefix is taken.
        if (end < number.length() && !Character.isDigit(number.charAt(end))) {
            return number.substring(1, end);
        }
        return "";
    }

    /** The digits of phone without the leading "+" and country calling code. */
    public static String toPurePhoneNum(String countryCode, String phone) {
        if (phone == null) {
            return "";
        }
        // Code "86" and "+86 138-0013-8000" give "86 138-0013-8000", then " 138-0013-8000", then
        // "13800138000"; with an empty code only the "+" goes, so "+8613800138000" keeps
        // "8613800138000".
        String pure = phone.trim();
        if (pure.startsWith("+")) {
            pure = pure.substring(1);
            if (!TextUtils.isEmpty(countryCode) && pure.startsWith(countryCode)) {
                pure = pure.substring(countryCode.length());
            }
        }
        return pure.replaceAll("[^0-9]", "");
    }

    /** Mobile country code and number of each SIM, or of subscription subId only (-1: all). */
    public static List<LocalMccAndPhone> getMccAndPhone(Context context, int subId) {
        List<LocalMccAndPhone> list = new ArrayList<>();
        for (SubscriptionInfo info : subscriptions(context)) {
            if (subId != -1 && info.getSubscriptionId() != subId) {
                continue;
            }
            // An MCC of 0 is written as "". Unlike getSimInfo, SIMs without a number are still
            // listed here, with number "".
            String mcc = info.getMcc() == 0 ? "" : String.valueOf(info.getMcc());
            String number = info.getNumber();
            list.add(new LocalMccAndPhone(mcc, number == null ? "" : toPurePhoneNum(countryCallingCode(number), number)));
        }
        return list;
    }

    /** The subscription of mobile data, or -1. */
    public static int getSubId(Context context) {
        // Ignores context and needs no permission; gives the system's default data subscription,
        // which is -1 when none is set.
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

    /** The slot of subscription subId, or -1. */
    public static int getSimIndex(Context context, int subId) {
        // Also -1 when the permission is missing, because subscriptions() is then empty.
        for (SubscriptionInfo info : subscriptions(context)) {
            if (info.getSubscriptionId() == subId) {
                return info.getSimSlotIndex();
            }
        }
        return -1;
    }

    private static TelephonyManager telephony(Context context, int subId) {
        TelephonyManager manager = context.getSystemService(TelephonyManager.class);
        // With -1 the default manager is kept; otherwise it is bound to that subscription, so its
        // queries answer for that SIM.
        if (manager != null && subId != -1) {
            manager = manager.createForSubscriptionId(subId);
        }
        return manager;
    }

    /** The subscriber id (IMSI) of subscription subId; "" when it can't be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context, int subId) {
        try {
            TelephonyManager manager = telephony(context, subId);
            // A null manager or null id becomes "", and a SecurityException is logged and also
            // gives "".
            String id = manager == null ? null : manager.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            UCLogUtil.e(TAG, "getSubscriberId: " + e);
            return "";
        }
    }

    /** The device id of SIM slot simIndex; "" when it can't be read. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context, int simIndex) {
        try {
            TelephonyManager manager = context.getSystemService(TelephonyManager.class);
            // A negative slot, such as -1 from getSimIndex, skips the query and gives "".
            String imei = manager == null || simIndex < 0 ? null : manager.getImei(simIndex);
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            UCLogUtil.e(TAG, "getImei: " + e);
            return "";
        }
    }

    /** True when mobile data is switched on. */
    public static boolean getMobileDataState(Context context) {
        try {
            TelephonyManager manager = context.getSystemService(TelephonyManager.class);
            // Before Android O the state is not read and the answer is false; a SecurityException
            // also gives false.
            return manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
