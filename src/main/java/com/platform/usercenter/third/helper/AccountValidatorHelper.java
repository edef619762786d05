/*
 * Stateless checks of the phone numbers typed on the bind screens.
 */
package com.platform.usercenter.third.helper;

import android.text.TextUtils;

/**
 * Checks of what a user types as an account on the third-party bind screens.
 */
public final class AccountValidatorHelper {

    private AccountValidatorHelper() {
    }

    /**
     * A phone number of the calling code's country: a mainland China number ("+86" or "86") has 11
     * digits starting with 1; other numbers have 5 to 15 digits.
     */
    public static boolean isMobile(String mobilePrefix, String number) {
        if (TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number)) {
            return false;
        }
        // The "+" is stripped so "+86" and "86" both take the China rule. A null prefix becomes ""
        // and takes the general rule.
        String prefix = mobilePrefix == null ? "" : mobilePrefix.replace("+", "");
        if ("86".equals(prefix)) {
            // Example: an 11-digit number starting with 1 passes. Ten digits, or a leading 2,
            // fail.
            return number.length() == 11 && number.charAt(0) == '1';
        }
        // Example: with prefix "+1", a 4-digit number fails and a 10-digit number passes.
        return number.length() >= 5 && number.length() <= 15;
    }
}
