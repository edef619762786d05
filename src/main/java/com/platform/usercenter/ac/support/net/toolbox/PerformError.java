package com.platform.usercenter.ac.support.net.toolbox;

/** A request of the account's HTTP toolbox that failed, with the time the network took. */
public class PerformError extends Exception {
    private long networkTimeMs;

    public PerformError() {
    }

    public PerformError(String message) {
        super(message);
    }

    public PerformError(Throwable cause) {
        super(cause);
    }

    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
