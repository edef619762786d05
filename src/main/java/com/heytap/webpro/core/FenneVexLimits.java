/*
 * Final holder class with one private constant, a zero default.
 */
package com.heytap.webpro.core;

public final class FenneVexLimits {

    private static final long DEFAULT_VALUE = 0L;
}
