/*
 * Shared string constants for ad setup: one Appodeal app key and one Facebook placement id for the
 * feed fragment.
 */
package telsaza.android.com.football_news.utility.key;

/**
 * Placeholders: the real ad keys belong to the app's owner.
 */
public class AdPlacementKeys {
    public static final String APPODEAL_APP_KEY = "appodeal-app-key";
    public static final String FEED_FRAGMENT_FACEBOOK_PLACEMENT_KEY = "feed-fragment-placement-id";
}
