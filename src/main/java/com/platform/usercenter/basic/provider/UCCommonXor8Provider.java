/*
 * Static getters that each pass a fixed string through XORUtils.encrypt with the shared KEY, so
 * every name, and the caller's text in getNormalStrByDecryptXOR8, goes through the same transform.
 */
package com.platform.usercenter.basic.provider;

import com.platform.usercenter.tools.algorithm.XORUtils;

/**
 * The brand and package names the account code keeps hidden. The hidden values are not part of
 * this project and none is decoded: each name is empty.
 */
public final class UCCommonXor8Provider {
    /**
     * One key for every getter; changing it changes every returned name at once.
     */
    private static final int KEY = 8;

    /**
     * Only static members; never instantiated.
     */
    private UCCommonXor8Provider() {
    }

    public static String getBrandGreen() {
        return XORUtils.encrypt("", KEY);
    }

    public static String getBrandGreenUppercase() {
        return XORUtils.encrypt("", KEY);
    }

    public static String getBrandOrange() {
        return XORUtils.encrypt("", KEY);
    }

    public static String getBrandRedUppercase() {
        return XORUtils.encrypt("", KEY);
    }

    public static String getColorSysName() {
        return XORUtils.encrypt("", KEY);
    }

    public static String getUCPackageName() {
        return XORUtils.encrypt("", KEY);
    }

    /** Hands the hidden text back as given; nothing is decoded. */
    public static String getNormalStrByDecryptXOR8(String text) {
        return XORUtils.encrypt(text, KEY);
    }

    public static String getPkgnameOpHtXor8() {
        return XORUtils.encrypt("", KEY);
    }

    public static String getPkgnameUcHtXor8() {
        return XORUtils.encrypt("", KEY);
    }
}
