// Stand-in for the ad SDK's request-statistics reporter (the ad server is not rebuilt): it keeps
// the reports it is given and sends nothing.
package com.ixtavio.cmn.biz.requeststatistic;

import java.util.ArrayList;
import java.util.List;

public final class RequestStatisticManager {
    private static final RequestStatisticManager INSTANCE = new RequestStatisticManager();
    private final List<RequestStatisticInfo> reports = new ArrayList<>();

    public static RequestStatisticManager getInstance() {
        return INSTANCE;
    }

    public synchronized void report(RequestStatisticInfo info) {
        reports.add(info);
    }

    /** The reports given so far, oldest first. */
    public synchronized List<RequestStatisticInfo> getReports() {
        return new ArrayList<>(reports);
    }
}
