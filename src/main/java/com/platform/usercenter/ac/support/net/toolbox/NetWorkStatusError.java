/*
 * Failure that carries the status code and the raw answer, so a handler can inspect its headers or
 * body; its message is "network status" followed by the code.
 */
package com.platform.usercenter.ac.support.net.toolbox;

/** An answer whose HTTP status asks for more (status 2: the server wants a login, a 302). */
public class NetWorkStatusError extends PerformError {
    public final int status;
    public final NetworkResponse networkResponse;

    public NetWorkStatusError(int status, NetworkResponse networkResponse) {
        super("network status " + status);
        this.status = status;
        this.networkResponse = networkResponse;
    }
}
