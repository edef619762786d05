/*
 * Draws from one shared Random, skipping the draw for rates of 0 or below and 1 or above; a NaN
 * rate fails every comparison and gives false.
 */
package com.platform.usercenter.tools.algorithm;

import java.util.Random;

/** Decides whether one event is sampled at a rate. */
public final class SampleHelper {
    private static final Random RANDOM = new Random();

    private SampleHelper() {
    }

    /** True with the given probability, a fraction from 0 (never) to 1 (always). */
    public static boolean isSampled(double rate) {
        if (rate <= 0) return false;
        if (rate >= 1) return true;
        return RANDOM.nextDouble() < rate;
    }
}
