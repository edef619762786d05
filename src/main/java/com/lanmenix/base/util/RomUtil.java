/*
 * Answers which maker OS the device runs by passing every check to OsHelper.isColorOs, so the
 * three methods always return the same value.
 */
package com.lanmenix.base.util;

import util.OsHelper;

/**
 * Which maker's OS the device runs, as the kit tells it ({@link OsHelper}): the maker's systems
 * report their OS version code, any other Android none. The kit tells none of the maker's systems
 * from another, so each check asks the same.
 */
public class RomUtil {

    public static boolean isColorOs() {
        return OsHelper.isColorOs();
    }

    public static boolean isOxygenOs() {
        return OsHelper.isColorOs();
    }

    public static boolean isHydrogenOs() {
        return OsHelper.isColorOs();
    }
}
