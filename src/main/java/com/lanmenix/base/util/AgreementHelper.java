/*
 * Writes two preference entries for each agreement type through PreferenceHelper: the state, and
 * the current time in milliseconds. The keys are formed by appending the type number.
 */
package com.lanmenix.base.util;

/**
 * Records the user's answer to each agreement: the state last given for an agreement type and
 * when, in the app's preferences. Types: 2 user agreement and privacy policy, 4 additional
 * functions. States: 1 agreed, 3 additional functions withdrawn; withdraw clears the record.
 */
public class AgreementHelper {

    private AgreementHelper() {
    }

    public static void updateAgreementState(int type, int state) {
        // Keys are per type: type 4, for example, writes agreement_state_4 and
        // agreement_state_time_4.
        PreferenceHelper.getInstance().putInt("agreement_state_" + type, state);
        PreferenceHelper.getInstance().putLong("agreement_state_time_" + type, System.currentTimeMillis());
    }

    public static void withdraw(int type) {
        // Stores state 0 through the same path, so the time entry is updated as well.
        updateAgreementState(type, 0);
    }
}
