package com.lanmenix.base.util;

/**
 * The device facts the statistics report with: its id (DUID) and the state of each agreement,
 * kept in the app's settings.
 */
public class DeviceStatisticsHelper {

    public static void setDuid(String duid) {
        PreferenceHelper.getInstance().putString("statistics_duid", duid);
    }

    /**
     * @param type  the agreement
     * @param state its state (1 agreed, 3 agreed to the basic functions only)
     */
    public static void setAgreementState(int type, int state) {
        PreferenceHelper.getInstance().putInt("statistics_agreement_state_" + type, state);
    }
}
