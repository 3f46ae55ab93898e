/* Stand-in for Google Play services' gcm PeriodicTask: a repeating task with period and flex in seconds. */
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {

    private final long period;
    private final long flex;

    private PeriodicTask(Builder builder) {
        super(builder.tag, builder.service.getName());
        this.period = builder.period;
        this.flex = builder.flex;
    }

    public long getPeriod() {
        return period;
    }

    public long getFlex() {
        return flex;
    }

    /** Network, charging, persistence and update settings are accepted but not kept. */
    public static class Builder {
        private Class<? extends GcmTaskService> service;
        private String tag;
        private long period;
        private long flex;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        public Builder setPeriod(long period) {
            this.period = period;
            return this;
        }

        public Builder setFlex(long flex) {
            this.flex = flex;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            return this;
        }

        public PeriodicTask build() {
            // Runs no checks, whereas Play services' build() rejects a missing tag, service or
            // period. Here a missing service throws NullPointerException in the constructor.
            return new PeriodicTask(this);
        }
    }
}
