/* Stand-in for Google Play services' GoogleApiAvailability: the stand-in host is always there. */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** There is no error the user could resolve. */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
