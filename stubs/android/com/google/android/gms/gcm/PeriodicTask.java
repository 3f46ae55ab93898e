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
        private long period = -1;
        private long flex = -1;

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

        /** Throws IllegalArgumentException when the service, tag or period is missing. */
        public PeriodicTask build() {
            if (service == null || tag == null || period < 0) {
                throw new IllegalArgumentException("service, tag and period are required");
            }
            return new PeriodicTask(this);
        }
    }
}
