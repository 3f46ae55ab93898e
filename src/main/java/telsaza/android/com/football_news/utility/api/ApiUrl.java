/*
 * Holds the server endpoints and builds the feed-loading url from channel, date and user data in
 * the local database.
 */
package telsaza.android.com.football_news.utility.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.model.SubscribedItems;
import telsaza.android.com.football_news.utility.settings.Settings;

public class ApiUrl {



    /**
     * Read from Settings once, when the class loads. The endpoint strings below are built at that
     * moment and keep that host from then on.
     */
    public static String HOSTNAME = Settings.get_url();


    public static String LOAD_DATA = HOSTNAME + "load_data/data";

    public static String SEARCH_FEEDS = HOSTNAME + "feeds/hindi_search";

    public static String TERMS = HOSTNAME + "terms";


    public static String DISCOVER = HOSTNAME + "Channel/football";

    public static String PROFILE_PAGE = HOSTNAME + "portfolio/";


    /**
     * Static scratch state that each generate_feed_url call overwrites.
     */
    private static ArrayList<SubscribedItems> channels_ = new ArrayList<>();
    private static SubscribedItems channels;


    // Builds the feed url from the subscribed channels, the newest (page 1) or oldest (page 2) stored date and the user
    public static String generate_feed_url(int page) {
        // Any page other than 1 or 2 leaves date null, and the url then carries the text null for
        // it.
        Long date = null;

        if (page == 1) {
            date = MyApplication.db.getMaximumDate();

        }
        if (page == 2) {
            date = MyApplication.db.getMinimumDate();
        }

        channels_ = MyApplication.db.getSubscribedChannelItems();

        List<String> list = new ArrayList<String>();

        for (int i = 0; i < channels_.size(); i++) {

            channels = channels_.get(i);
            Log.e("channel", String.valueOf(channels.channel_id));
            list.add(channels.channel_id);

        }

        // The ids become JSON array text, with each id in quotes. For example, ids 3 and 7 on page
        // 1 give LOAD_DATA followed by &_c=["3","7"]&_d=<date>&_p=1&user=<username>.
        JSONArray jsArray = new JSONArray(list);


        Log.e("url", String.valueOf(LOAD_DATA + "&_c=" + jsArray + "&_d=" + date + "&_p=" + page + "&user=" + MyApplication.db.getUserDetail("username")));

        return LOAD_DATA + "&_c=" + jsArray + "&_d=" + date + "&_p=" + page + "&user=" + MyApplication.db.getUserDetail("username");


    }
}
