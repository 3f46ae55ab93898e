/*
 * Checks how ApiUrl.generate_feed_url builds the feed request from stored channels, stored
 * articles and the page number.
 */
package telsaza.android.com.football_news.utility.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;

public class ApiUrlTest extends AppTestCase {

    @Test
    public void theFeedUrlNamesTheSubscribedChannelsAndThePagesDate() {
        storeChannel(1, "One", "sports", 1);
        storeChannel(2, "Two", "sports", 0);
        storeChannel(3, "Three", "news", 1);
        MyApplication.db.addFeedItems(article("a", 1, "A", 500L));
        MyApplication.db.addFeedItems(article("b", 3, "B", 700L));

        // Only channels stored with a last argument of 1 are listed. Page 0 sends _d=null, page 1
        // sends the newest article date (700) and page 2 the oldest (500).
        String channels = ApiUrl.LOAD_DATA + "&_c=[\"1\",\"3\"]";
        assertEquals(channels + "&_d=null&_p=0&user=", ApiUrl.generate_feed_url(0));
        assertEquals(channels + "&_d=700&_p=1&user=", ApiUrl.generate_feed_url(1));
        assertEquals(channels + "&_d=500&_p=2&user=", ApiUrl.generate_feed_url(2));
    }
}
