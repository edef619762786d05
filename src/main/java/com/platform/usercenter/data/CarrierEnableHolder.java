/*
 * Decides whether one-key login is allowed for the SIM's carrier by looking up the operator code
 * in a cloud-supplied JSON map, and treats the carrier as allowed when no rule applies.
 */
package com.platform.usercenter.data;

import android.content.Context;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import org.json.JSONObject;

/**
 * The cloud setting of which carriers offer one-key login: a JSON object keyed by the SIM
 * operator code (MCC+MNC) with true or false; a carrier it does not name is enabled.
 */
public class CarrierEnableHolder {
    private final JSONObject mCarriers;

    public CarrierEnableHolder(JSONObject carriers) {
        this.mCarriers = carriers;
    }

    public boolean isCarrierEnable(Context context) {
        String operator = UCDeviceInfoUtil.getOperators(context);
        // A missing map or an empty operator code means no rule applies, so the carrier counts as
        // enabled.
        if (mCarriers == null || operator.isEmpty()) return true;
        // optBoolean falls back to true for a code the map does not list: with {"12345": false},
        // operator 12345 gives false and 67890 gives true.
        return mCarriers.optBoolean(operator, true);
    }
}
