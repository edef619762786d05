// Stand-in for the ad SDK's request-statistics record (reported to the ad server, not rebuilt).
package com.ixtavio.cmn.biz.requeststatistic;

public final class RequestStatisticInfo {
    public final String eventId;
    public final String url;
    public final int code;
    public final long requestTime;
    public final long responseTime;
    public final String type;

    private RequestStatisticInfo(Builder b) {
        eventId = b.eventId;
        url = b.url;
        code = b.code;
        requestTime = b.requestTime;
        responseTime = b.responseTime;
        type = b.type;
    }

    public static final class Builder {
        private final String eventId;
        private final String url;
        private final int code;
        private final long requestTime;
        private final long responseTime;
        private final String type;

        public Builder(String eventId, String url, int code, long requestTime, long responseTime, String type) {
            this.eventId = eventId;
            this.url = url;
            this.code = code;
            this.requestTime = requestTime;
            this.responseTime = responseTime;
            this.type = type;
        }

        public RequestStatisticInfo build() {
            return new RequestStatisticInfo(this);
        }
    }
}
