/*
 * Builds Fresco's memory cache limits in three size bands chosen from the app's memory class. A
 * fresh object is built on every get, so the sizes follow whatever the ActivityManager reports at
 * that time.
 */
package telsaza.android.com.football_news.utility;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Sizes Fresco's bitmap memory cache from the device's memory class.
 */
public class LollipopBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager activityManager;

    public LollipopBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = getMaxCacheSize();
        // Arguments in order: total cache size, at most 56 entries, an eviction queue as large as
        // the cache, and unbounded eviction-queue entries and single-entry size.
        return new MemoryCacheParams(maxCacheSize, 56, maxCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    private int getMaxCacheSize() {
        // Example: a memory class of 48 gives 48 MB, which is under 64 MB and yields 6 MB; a class
        // of 256 gives 256 MB / 4 = 64 MB.
        int maxMemory = activityManager.getMemoryClass() * ByteConstants.MB;
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        }
        return maxMemory / 4;
    }
}
