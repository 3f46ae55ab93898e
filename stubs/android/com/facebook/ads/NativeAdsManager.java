/* Stand-in for Facebook Audience Network's NativeAdsManager: loads no ad unless a test serves one. */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {

    private static volatile NativeAd served;

    /**
     * Ignores the placement id and count, which the SDK uses; all managers share the served ad.
     */
    public NativeAdsManager(Context context, String placementId, int count) {
    }

    /**
     * Test hook: makes every manager report loaded and return this ad from nextNativeAd().
     * Passing null goes back to serving nothing.
     */
    public static void serve(NativeAd ad) {
        served = ad;
    }

    /** Requests nothing; only serve() changes what is available. */
    public void loadAds(NativeAd.MediaCacheFlag flag) {
    }

    public boolean isLoaded() {
        return served != null;
    }

    public NativeAd nextNativeAd() {
        return served;
    }
}
