/*
 * Runs the blocking feed load on an AsyncTask worker thread, then hands the result to one
 * FetchDataListener on the main thread. Each instance can be executed once, like any AsyncTask.
 */
package telsaza.android.com.football_news.utility.network;

import android.os.AsyncTask;

import java.util.ArrayList;

import telsaza.android.com.football_news.interfaces.FetchDataListener;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.feeds.FeedUtils;

/**
 * Loads the new feed items in the background and hands them to the listener on the main thread.
 */
public class FetchDataFeed extends AsyncTask<String, Void, ArrayList<FeedItems>> {
    private final FetchDataListener listener;

    public FetchDataFeed(FetchDataListener listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<FeedItems> doInBackground(String... tags) {
        // The tags passed to execute are ignored. FeedUtils does its blocking requests here, off
        // the main thread, through the shared Volley queue.
        return FeedUtils.loadFeedData(VolleySingleton.getInstance().getRequestQueue());
    }

    @Override
    protected void onPostExecute(ArrayList<FeedItems> items) {
        // Runs on the main thread, so the listener may touch views. The result is passed on
        // unchanged, whatever it is.
        listener.onDataFeedLoaded(items);
    }
}
