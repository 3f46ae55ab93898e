/*
 * Reacts only to a finished banner load and ignores failure, show and click events. It holds the
 * screen so the banner appears on that activity.
 */
package telsaza.android.com.football_news.utility;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;

/**
 * The banner callbacks of one screen: a loaded banner is shown on that screen.
 */
public class AppodealBannerCallbacks implements BannerCallbacks {
    private final Activity activity;

    public AppodealBannerCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
        // Shows the banner on every load, precached or not. The height argument is not used.
        Appodeal.show(activity, Appodeal.BANNER);
    }

    @Override
    public void onBannerFailedToLoad() {
    }

    @Override
    public void onBannerShown() {
    }

    @Override
    public void onBannerClicked() {
    }
}
