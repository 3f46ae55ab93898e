/*
 * Robolectric shadow whose init ignores its context and flags and returns at once. It applies only
 * to tests whose configuration lists it.
 */
package telsaza.android.com.football_news;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's ApplicationInfo has no native library folder, so SoLoader's start is skipped;
 * nothing here loads native code.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }
}
