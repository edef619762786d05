/*
 * Non-instantiable holder with only a private constructor.
 */
package com.heytap.fennevex.preload.api;

/**
 * Utils
 *
 */
public final class PreloadUtils {

    private PreloadUtils() {
    }
}
