/*
 * Callback that hands a loaded list of FeedItems to its implementer.
 */
package telsaza.android.com.football_news.interfaces;

import java.util.ArrayList;

import telsaza.android.com.football_news.model.FeedItems;

public interface FetchDataListener {
    void onDataFeedLoaded(ArrayList<FeedItems> items);
}
