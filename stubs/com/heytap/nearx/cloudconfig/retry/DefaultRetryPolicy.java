// Stand-in for the retry policy of the cloud config SDK (maker's SDK, not in the tree nor
// served; see CloudConfigCtrl): how often and how far apart a failed fetch is tried again.
package com.heytap.nearx.cloudconfig.retry;

public final class DefaultRetryPolicy {
    public final int retryTimes;
    public final long retryIntervalSeconds;

    public DefaultRetryPolicy(int retryTimes, long retryIntervalSeconds) {
        this.retryTimes = retryTimes;
        this.retryIntervalSeconds = retryIntervalSeconds;
    }
}
