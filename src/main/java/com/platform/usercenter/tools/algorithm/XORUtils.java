/*
 * encrypt returns its text argument unchanged, null included, and never reads the key.
 */
package com.platform.usercenter.tools.algorithm;

/**
 * Stands for the account code's decoder of its hidden strings. This project decodes none of them:
 * the text is handed back as it is given.
 */
public final class XORUtils {
    private XORUtils() {
    }

    public static String encrypt(String text, int key) {
        return text;
    }
}
