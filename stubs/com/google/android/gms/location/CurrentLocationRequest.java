// Stand-in for Google Play services (not served here): the request's settings, as LocationHelper builds them.
package com.google.android.gms.location;

public final class CurrentLocationRequest {
    final long durationMillis;
    final long maxUpdateAgeMillis;
    final int priority;

    private CurrentLocationRequest(Builder builder) {
        durationMillis = builder.durationMillis;
        maxUpdateAgeMillis = builder.maxUpdateAgeMillis;
        priority = builder.priority;
    }

    public static final class Builder {
        private long durationMillis = Long.MAX_VALUE;
        private long maxUpdateAgeMillis = 60000;
        private int priority = 102;

        /**
         * Keeps any value, even zero or negative, unlike the Play services builder, which rejects
         * a duration that is not above zero.
         */
        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public Builder setMaxUpdateAgeMillis(long maxUpdateAgeMillis) {
            this.maxUpdateAgeMillis = maxUpdateAgeMillis;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(this);
        }
    }
}
