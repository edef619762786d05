/*
 * initTrack only checks for LEVEL_NONE; every other level turns logging on the same way.
 */
package com.heytap.nearx.track.internal.utils;

/** How much the track SDK logs, from everything (verbose) to nothing. */
public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE
}
