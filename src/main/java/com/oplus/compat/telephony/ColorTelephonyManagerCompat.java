/*
 * Supplies the names of a vendor telephony manager class, its methods and its result keys as
 * constant strings, and calls that class's methods by reflection. Each call method first invokes
 * the bound qcomLteCdmaImeiMethod with a null receiver and the context. It then uses the returned
 * object as the receiver of a second bound method, passing the slot id, and for the two check
 * methods the context as well. The bindings live in a nested holder, so the reflective lookup runs
 * once, when a call method first touches it.
 */
package com.oplus.compat.telephony;

import android.content.Context;

import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefMethod;

/**
 * This class acts for android color os system feature adapter.
 *
 */
public class ColorTelephonyManagerCompat {

    /**
     * get COLOR_TELEPHONY_NAME.
     *
     * @return COLOR_TELEPHONY_NAME
     */
    public static Object getManagerClassName() {
        // Same class name that the nested holder binds its reflective methods against.
        return "android.telephony.ColorOSTelephonyManager";
    }

    /**
     * get QCOM_GET_LTECDMA_IMEI_KEY.
     *
     * @return QCOM_GET_LTECDMA_IMEI_KEY
     */
    public static Object getQcomLteCdmaImeiKey() {
        return "color_get_qcom_ltecdma_imei";
    }

    /**
     * get QCOM_GET_LTECDMA_IMEI method name.
     *
     * @return QCOM_GET_LTECDMA_IMEI method name
     */
    public static Object getQcomLteCdmaImeiMethodName() {
        return "colorGetQcomLTECDMAImei";
    }

    /**
     * get IMS_REGISTERED_SIM_INFO method name.
     *
     * @return IMS_REGISTERED_SIM_INFO method name
     */
    public static Object getImsRegisteredMethodName() {
        return "colorIsImsRegistered";
    }

    /**
     * get IMS_REGISTERED_RESULT_KEY.
     *
     * @return IMS_REGISTERED_RESULT_KEY
     */
    public static Object getImsRegisteredResultKey() {
        return "color_is_ims_registered_result";
    }

    /**
     * get VOLTE_ENABLED_RESULT method name.
     *
     * @return VOLTE_ENABLED_RESULT method name
     */
    public static Object getVolteEnabledMethodName() {
        return "colorIsVolteEnabledByPlatform";
    }

    public static Object getQcomLteCdmaImei(Context context, int slotId) {
        // The result is whatever imsRegisteredMethod returns, typed as String by its binding but
        // widened to Object here.
        return ColorTelephonyMethodHolder.imsRegisteredMethod.call(
                ColorTelephonyMethodHolder.qcomLteCdmaImeiMethod.call(null, context), slotId);
    }

    public static String getImsRegistrationResult(Context context, int slotId) {
        return ColorTelephonyMethodHolder.volteEnabledMethod.call(
                ColorTelephonyMethodHolder.qcomLteCdmaImeiMethod.call(null, context), slotId);
    }

    public static Object isImsRegistered(Context context, int slotId) {
        // Unlike the string lookups, the two check methods take the context as their first
        // argument after the receiver.
        return ColorTelephonyMethodHolder.imsRegisteredCheckMethod.call(
                ColorTelephonyMethodHolder.qcomLteCdmaImeiMethod.call(null, context), context, slotId);
    }

    public static Object isVolteEnabled(Context context, int slotId) {
        return ColorTelephonyMethodHolder.volteEnabledCheckMethod.call(
                ColorTelephonyMethodHolder.qcomLteCdmaImeiMethod.call(null, context), context, slotId);
    }

    // Reflection bindings for ColorOSTelephonyManager, filled in by RefClass.
    private static class ColorTelephonyMethodHolder {
        private static RefMethod<Object> qcomLteCdmaImeiMethod;
        private static RefMethod<String> imsRegisteredMethod;
        private static RefMethod<Boolean> imsRegisteredCheckMethod;
        private static RefMethod<String> volteEnabledMethod;
        private static RefMethod<String[]> imsRegisteredResultMethod;
        private static RefMethod<Boolean> volteEnabledCheckMethod;

        static {
            // Runs when a holder field is first read and resolves each field by name against that
            // class; Java initialises the holder only once per class loader.
            RefClass.loadByName(ColorTelephonyMethodHolder.class, "android.telephony.ColorOSTelephonyManager");
        }
    }
}
