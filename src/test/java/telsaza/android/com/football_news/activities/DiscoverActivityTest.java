/*
 * Opens DiscoverActivity from MainActivity's discover button against the local feed server, then
 * checks the channel list as the user sees it: the row titles in order, the subscribe switches as
 * seen in ApiUrl's feed url, the search field, and the no-channels message with tap to retry.
 */
package telsaza.android.com.football_news.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.utility.api.ApiUrl;

public class DiscoverActivityTest extends AppTestCase {
    /**
     * Expected rows in the form titles builds them: upper-cased, in alphabetical order, each
     * followed by a comma. The list holds the stored Zebra Zone and the five channels fetched from
     * the server.
     */
    private static final String ALL = "KICKOFF WIRE,PITCHSIDE DAILY,SOCCER NATION,TERRACE TALK,TRANSFER DESK,ZEBRA ZONE,";

    private DiscoverActivity open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.discover).performClick();
        // The activity is built from the intent the app really started, so the extras MainActivity
        // sends are part of the test.
        return Robolectric.buildActivity(DiscoverActivity.class, nextStartedActivity()).setup().get();
    }

    private static RecyclerView rows(DiscoverActivity discover) {
        RecyclerView list = discover.findViewById(R.id.feeds);
        // Robolectric does no layout by itself. Measuring and laying out at 480 by 4000 px makes
        // the RecyclerView create child views for all the rows these tests expect, so getChildAt
        // can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String titles(DiscoverActivity discover) {
        RecyclerView list = rows(discover);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every title ends with a comma, so six rows compare exactly against ALL and an empty
            // list gives an empty string.
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.channel_name)).getText()).append(',');
        }
        return titles.toString();
    }

    @Test
    public void listsStoredAndFetchedChannelsByTitleAndTheSwitchSubscribes() throws Exception {
        storeChannel(9, "Zebra Zone", "local", 0);
        DiscoverActivity discover = open();
        waitUntil("the fetched channels", () -> titles(discover).equals(ALL));
        // Before any toggle, the feed url lists the fetched ids 1 to 5 and not the unsubscribed
        // stored channel 9.
        assertTrue(ApiUrl.generate_feed_url(0).contains("_c=[\"1\",\"2\",\"3\",\"4\",\"5\"]&"));

        // Row 5 is ZEBRA ZONE, id 9, and row 0 is KICKOFF WIRE. After both taps, 9 leads the list
        // and 2 is gone, so KICKOFF WIRE's switch unsubscribed channel 2.
        rows(discover).getChildAt(5).findViewById(R.id.toggle).performClick();
        rows(discover).getChildAt(0).findViewById(R.id.toggle).performClick();

        assertTrue(ApiUrl.generate_feed_url(0).contains("_c=[\"9\",\"1\",\"3\",\"4\",\"5\"]&"));
    }

    @Test
    public void searchFiltersByTitleOrCategory() throws Exception {
        storeChannel(9, "Zebra Zone", "local", 0);
        DiscoverActivity discover = open();
        waitUntil("the fetched channels", () -> titles(discover).equals(ALL));
        EditText field = discover.findViewById(R.id.search_field);

        // Neither KICKOFF WIRE nor TRANSFER DESK has NEWS in its title, so those matches come from
        // the category. The lower-case zone then finds ZEBRA ZONE by title, which shows that case
        // is ignored, and clearing the field brings back all six rows.
        field.setText("NEWS");
        assertEquals("KICKOFF WIRE,TRANSFER DESK,", titles(discover));
        field.setText("zone");
        assertEquals("ZEBRA ZONE,", titles(discover));
        field.setText("");
        assertEquals(ALL, titles(discover));
    }

    @Test
    public void withoutNetworkShowsNoChannelsAndATapRetries() throws Exception {
        // With the server stopped before the screen opens, the first channel fetch fails.
        stopServer();
        DiscoverActivity discover = open();
        View none = discover.findViewById(R.id.no_channels);
        // Refreshing stops once the failed fetch has been handled, so that is the moment to check
        // the message.
        waitUntil("the failed fetch", () -> !((SwipeRefreshLayout) discover.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        assertEquals(View.VISIBLE, none.getVisibility());

        // The server comes back on the same port, so the url the app already holds reaches it, and
        // tapping the message starts the retry.
        startServer();
        none.performClick();
        // Only five rows are expected, because this test stored no channel of its own.
        waitUntil("the fetched channels", () -> titles(discover).split(",").length == 5);
        assertEquals(View.GONE, none.getVisibility());
    }
}
