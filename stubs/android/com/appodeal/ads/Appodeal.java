/* Stand-in for Appodeal's Appodeal entry point: loads and shows no ad, so no callback fires. */
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;

    private Appodeal() {
    }

    /**
     * Loads nothing, whereas the SDK's initialize starts loading the given ad types.
     */
    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
    }

    /** Shows nothing and reports that nothing was shown. */
    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void onResume(Activity activity, int adTypes) {
    }
}
