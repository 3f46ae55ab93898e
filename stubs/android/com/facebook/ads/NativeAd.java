/* Stand-in for Facebook Audience Network's NativeAd: holds the texts and image URLs a test gives it; no network. */
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd {

    public enum MediaCacheFlag {
        ALL
    }

    /** An ad image, known only by its URL. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String title;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final Image coverImage;

    /** Builds an ad for tests; hand it out with NativeAdsManager.serve(ad). */
    public NativeAd(String title, String body, String callToAction, String iconUrl, String coverUrl) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = new Image(iconUrl);
        this.coverImage = new Image(coverUrl);
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /** No social context in the stand-in. */
    public String getAdSocialContext() {
        return null;
    }

    /** No rating in the stand-in. */
    public double getAdStarRating() {
        return 0;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    /** Clicks are not tracked. */
    public void registerViewForInteraction(View view) {
    }

    /** Downloads nothing; the ImageView is left as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
