package com.platform.usercenter.ac.support.net.toolbox;

/** The server answered with an error status and a body. */
public class ServerError extends PerformError {
    public ServerError() {
        super("server error");
    }
}
