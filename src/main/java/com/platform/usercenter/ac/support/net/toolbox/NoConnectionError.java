/*
 * PerformError with the fixed message "no connection" and no extra data.
 */
package com.platform.usercenter.ac.support.net.toolbox;

/** No usable answer came back from the server. */
public class NoConnectionError extends PerformError {
    public NoConnectionError() {
        super("no connection");
    }
}
