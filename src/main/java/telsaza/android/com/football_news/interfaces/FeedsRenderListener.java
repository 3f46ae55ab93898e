/*
 * Callback with two hooks: options receives a feed item with its position, and load_view receives
 * a position only.
 */
package telsaza.android.com.football_news.interfaces;

import telsaza.android.com.football_news.model.FeedItems;

public interface FeedsRenderListener {
    void options(FeedItems items, int position);

    void load_view(int position);
}
