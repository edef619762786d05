/*
 * Answers the registration screens' region question with a single static check. The class can't be
 * instantiated.
 */
package com.platform.usercenter.data.net;

import com.platform.usercenter.utils.EUConfigurations;

/**
 * The registration configuration (stored by the register-configurations work, else the bundled
 * one), as the registration screens ask it.
 */
public final class RegisterConfigurationsProtocol {
    private RegisterConfigurationsProtocol() {
    }

    /** Whether the current region follows the Western European terms (a second confirmation of the terms). */
    public static boolean checkIsWesternEurope() {
        // Delegates wholly to EUConfigurations.isEU(), so the answer is exactly what that reports.
        return EUConfigurations.isEU();
    }
}
