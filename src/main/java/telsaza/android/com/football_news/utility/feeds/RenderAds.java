/*
 * Fills an AdsHolder's title, text, action label and icon from a NativeAd, then registers the
 * holder so the ad library handles clicks. One overload takes its text from a FeedItems built by
 * FeedParser.parseAds; the other reads the ad directly and also fills the media view. Each
 * RenderAds instance creates its AdChoicesView only once and adds it to the first holder it
 * renders.
 */
package telsaza.android.com.football_news.utility.feeds;

import android.content.Context;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.view_holders.AdsHolder;

public class RenderAds {

    Context context;
    private AdChoicesView adChoicesView;

    public RenderAds(Context context){
        this.context = context;
    }

    public void render(AdsHolder adsHolder, FeedItems ci, NativeAd nativeAd){
        adsHolder.ad_title.setText(ci.title);
        adsHolder.ad_text.setText(ci.content);
        // For ad items, source holds the call-to-action text.
        adsHolder.ad_action.setText(ci.getSource());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adsHolder.ad_icon);

        // Later calls find the field set and add no AdChoicesView to their holder. This overload
        // inserts it at child index 1, the other at index 0.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            adsHolder.holder.addView(adChoicesView, 1);
        }
        nativeAd.registerViewForInteraction(adsHolder.holder);

    }

    public void render(AdsHolder adsHolder, NativeAd nativeAd){
        String titleForAd = nativeAd.getAdTitle();
        nativeAd.getAdCoverImage().getUrl();
        nativeAd.getAdIcon().getUrl();
        nativeAd.getAdSocialContext();
        String titleForAdButton = nativeAd.getAdCallToAction();
        String textForAdBody = nativeAd.getAdBody();
        nativeAd.getAdStarRating();

        adsHolder.ad_title.setText(titleForAd);
        adsHolder.ad_text.setText(textForAdBody);
        adsHolder.ad_action.setText(titleForAdButton);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adsHolder.ad_icon);
        adsHolder.nativeAdMedia.setNativeAd(nativeAd);

        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            adsHolder.holder.addView(adChoicesView, 0);
        }
        nativeAd.registerViewForInteraction(adsHolder.holder);
    }
}
