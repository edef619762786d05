/*
 * PerformError with the fixed message "network error" and no extra data.
 */
package com.platform.usercenter.ac.support.net.toolbox;

/** The request failed on the way (or the server refused it: 401, 403). */
public class NetworkError extends PerformError {
    public NetworkError() {
        super("network error");
    }
}
