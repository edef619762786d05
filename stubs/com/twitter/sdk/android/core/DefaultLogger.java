// Stand-in for the Twitter Kit logger (not served here; social sharing is a host service).
package com.twitter.sdk.android.core;

/**
 * Only keeps the level, unlike Twitter Kit's DefaultLogger, which also has log methods that write
 * to Android's log at or above that level.
 */
public class DefaultLogger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
