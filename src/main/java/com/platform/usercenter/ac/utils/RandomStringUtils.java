/*
 * Builds a string of the given length by drawing each character uniformly from the chosen alphabet
 * with one shared SecureRandom.
 */
package com.platform.usercenter.ac.utils;

import java.security.SecureRandom;

/** Random strings drawn from letters and/or digits. */
public final class RandomStringUtils {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String NUMBERS = "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomStringUtils() {
    }

    /** count characters from letters, digits or both; with neither, from both. */
    public static String random(int count, boolean letters, boolean numbers) {
        // Letters alone give 52 choices, digits alone 10, both 62; asking for neither falls back
        // to all 62.
        String chars = (letters ? LETTERS : "") + (numbers ? NUMBERS : "");
        if (chars.isEmpty()) {
            chars = LETTERS + NUMBERS;
        }
        // A count of 0 gives an empty string; a negative count makes the builder throw
        // NegativeArraySizeException.
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
