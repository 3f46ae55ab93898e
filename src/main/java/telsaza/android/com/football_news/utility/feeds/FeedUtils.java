/*
 * Fetches feed page 1 for the country from Settings and hands the JSON to the one-argument
 * FeedParser.parseFeeds.
 */
package telsaza.android.com.football_news.utility.feeds;

import com.android.volley.RequestQueue;

import java.util.ArrayList;

import org.json.JSONObject;

import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.api.ApiUrl;
import telsaza.android.com.football_news.utility.network.Requestor;
import telsaza.android.com.football_news.utility.settings.Settings;

public class FeedUtils {

    public static ArrayList<FeedItems> loadFeedData(RequestQueue requestQueue) {

        // The location parameter is added after the generated URL, so this relies on
        // generate_feed_url already containing a query string.
        JSONObject response = Requestor.requestFeedsJSON(requestQueue, ApiUrl.generate_feed_url(1)+"&location="+ Settings.get_country());
        return FeedParser.parseFeeds(response);
    }

}
