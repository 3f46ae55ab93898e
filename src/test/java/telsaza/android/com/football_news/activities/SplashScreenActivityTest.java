/*
 * Runs SplashScreenActivity, which loads the channel list at start and then opens MainActivity.
 * The tests check what it stores, and how it copes with no network or with a reply lacking the
 * channel list. Each test reads the next started activity and the channel counts in
 * MyApplication.db.
 */
package telsaza.android.com.football_news.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.utility.api.ApiUrl;

public class SplashScreenActivityTest extends AppTestCase {

    @Test
    public void storesTheNewChannelsSubscribedAndOpensTheFeed() throws Exception {
        // One channel is stored up front with subscription flag 0 and its own title. After the
        // load there are five channels, four of them subscribed, and this one keeps its title. So
        // the load adds the other channels as subscribed and leaves a stored channel as it was.
        storeChannel(3, "Kept as it was", "sports", 0);

        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(5, MyApplication.db.getChannelsCount());
        assertEquals(4, MyApplication.db.getSubscribedChannelcount());
        assertEquals("Kept as it was", MyApplication.db.searchAllChannelItems("Kept").get(0).title);
    }

    @Test
    public void withoutNetworkOrChannelsShowsRetryAndATapRetries() throws Exception {
        stopServer();
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        final View retry = splash.findViewById(R.id.no_network);
        // With no server and no stored channels, the splash shows the retry view instead of moving
        // on.
        waitUntil("the retry view", () -> retry.getVisibility() == View.VISIBLE);

        startServer();
        // A tap retries the load; with the server back, it succeeds and opens the feed.
        retry.performClick();

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(5, MyApplication.db.getChannelsCount());
    }

    @Test
    public void aReplyWithoutTheChannelListShowsRetry() throws Exception {
        // ApiUrl.DISCOVER is a mutable static shared by every test. The old value is kept here and
        // restored in the finally block even if the wait fails.
        String discover = ApiUrl.DISCOVER;
        ApiUrl.DISCOVER = ApiUrl.LOAD_DATA + "&_c=[]&_d=null&_p=0";
        try {
            final View retry = Robolectric.buildActivity(SplashScreenActivity.class).setup().get().findViewById(R.id.no_network);
            waitUntil("the retry view", () -> retry.getVisibility() == View.VISIBLE);
        } finally {
            ApiUrl.DISCOVER = discover;
        }
    }

    @Test
    public void withoutNetworkGoesOnWithTheStoredChannels() throws Exception {
        // A stored channel is enough to move on when the load fails. The server is restarted at
        // the end for the tests that follow.
        stopServer();
        storeChannel(1, "Stored", "sports", 1);

        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        startServer();
    }
}
