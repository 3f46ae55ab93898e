/* Stand-in for Google Play services' gcm Task: a task known by its tag and service class name. */
package com.google.android.gms.gcm;

public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;

    private final String tag;
    private final String serviceName;

    protected Task(String tag, String serviceName) {
        this.tag = tag;
        this.serviceName = serviceName;
    }

    public String getTag() {
        return tag;
    }

    public String getServiceName() {
        return serviceName;
    }
}
