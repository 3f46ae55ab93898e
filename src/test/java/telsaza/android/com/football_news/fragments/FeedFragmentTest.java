/*
 * Tests the feed tab that MainActivity shows at start. Stored feeds appear at once, fetched pages
 * replace or extend them, pull-to-refresh adds newer items and scrolling near the end loads older
 * ones. It also checks that each row binds its category, channel, time, image, favourite and share
 * controls. Tests store channels and articles, build the activity with start and run the first
 * fetch with fetch. They wait on the adapter's items through shown. The server can be stopped to
 * force a failed fetch and restarted before a pull.
 */
package telsaza.android.com.football_news.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.adapter.FeedAdapter;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.feeds.TimeAgo;
import telsaza.android.com.football_news.utility.settings.Settings;
import telsaza.android.com.football_news.view_holders.FeedHolder;

public class FeedFragmentTest extends AppTestCase {
    /**
     * The ids that page 0 yields for the subscribed channel 5, in the order the list shows them.
     */
    private static final List<String> CHANNEL_5 = Arrays.asList("n123", "n124", "n122", "n125");
    private MainActivity main;
    private RecyclerView list;

    /**
     * Maps each adapter item to its id, using null for a null item; this is how the loading row at
     * the end appears.
     */
    private List<String> shown() {
        List<String> ids = new ArrayList<>();
        for (FeedItems f : ((FeedAdapter) list.getAdapter()).items) {
            ids.add(f == null ? null : f.id);
        }
        return ids;
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.feeds);
    }

    /**
     * Runs the main looper for one second of simulated time so the first fetch starts. Tests call
     * it after start when they need the server's reply.
     */
    private void fetch() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Reaches the refresh layout's private listener by reflection and calls it directly, as a pull
     * gesture would, without simulating the touch.
     */
    private void pull() throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(main.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    /**
     * A row may be off screen or not yet laid out. The list is therefore scrolled to it, and the
     * test waits until its holder exists.
     */
    private FeedHolder row(int i) throws Exception {
        list.scrollToPosition(i);
        waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        return (FeedHolder) list.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void showsStoredFeedsAtOnceThenPageZeroReplacesThem() throws Exception {
        storeChannel(5, "Soccer Nation", "sports", 1);
        // Channel 1 is stored but unsubscribed, and page 0 still holds only channel 5's ids.
        storeChannel(1, "Pitchside Daily", "sports", 0);
        MyApplication.db.addFeedItems(article("old", 5, "Old", 1700000000000L));

        start();
        assertEquals("old", shown().get(0));
        // The header bar stays hidden when stored feeds exist.
        assertEquals(View.GONE, main.findViewById(R.id.header_bar).getVisibility());

        fetch();
        waitUntil("page 0", () -> shown().equals(CHANNEL_5));
        assertEquals(4, MyApplication.db.getAllFeedItems().size());
        // Page 0 replaces the stored rows: four items are stored, and old is no longer among them.
        assertFalse(MyApplication.db.checkFeedStatus("old"));
    }

    @Test
    public void pullToRefreshPutsNewerItemsOnTop() throws Exception {
        storeChannel(5, "Soccer Nation", "sports", 1);
        MyApplication.db.addFeedItems(article("o1", 5, "Old 1", 1700000000000L));
        MyApplication.db.addFeedItems(article("o2", 5, "Old 2", 1700000001000L));
        // With the server stopped, the first fetch fails and the two stored items stay. The wait
        // below lets the refresh spinner stop before the pull.
        stopServer();
        start();
        fetch();
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_layout);
        waitUntil("the failed fetch", () -> !refresh.isRefreshing());

        startServer();
        pull();

        waitUntil("page 1", () -> shown().size() >= 6);
        assertTrue(shown().subList(0, 4).containsAll(CHANNEL_5));
        // The four new ids sit on top in any order, and the stored o1 and o2 follow in their own
        // order.
        assertEquals(Arrays.asList("o1", "o2"), shown().subList(4, 6));
        assertTrue(MyApplication.db.checkFeedStatus("n123"));
    }

    @Test
    public void withNothingToShowShowsNoFeedsAndPullAsksTheFirstPage() throws Exception {
        storeChannel(5, "Soccer Nation", "sports", 1);
        stopServer();
        start();
        View header = main.findViewById(R.id.header_bar);
        // With no stored feeds, the header bar shows at start and a tap hides it.
        assertEquals(View.VISIBLE, header.getVisibility());
        header.performClick();
        assertEquals(View.GONE, header.getVisibility());

        fetch();
        View noFeeds = main.findViewById(R.id.no_feeds);
        // The failed fetch leaves the no_feeds view showing.
        waitUntil("no feeds", () -> noFeeds.getVisibility() == View.VISIBLE);

        startServer();
        // A pull from this empty state asks for page 0, whose four ids fill the list and hide
        // no_feeds.
        pull();
        waitUntil("page 0", () -> shown().size() >= 4);
        assertEquals(CHANNEL_5, shown().subList(0, 4));
        assertEquals(View.GONE, noFeeds.getVisibility());
    }

    @Test
    public void scrollingNearTheEndAddsTheLoaderAndAppendsOlderItems() throws Exception {
        storeChannel(1, "Pitchside Daily", "sports", 1);
        storeChannel(2, "Kickoff Wire", "news", 1);
        start();
        fetch();
        waitUntil("page 0", () -> shown().size() == 10);

        // Scrolling far past the end adds the null loading row at once, which is checked without
        // waiting: ten items become eleven.
        list.scrollBy(0, 100000);

        assertEquals(11, shown().size());
        assertNull(shown().get(10));
        // The loader is then replaced by the older page, n108 and n112, giving twelve items with
        // no null.
        waitUntil("page 2", () -> shown().size() == 12 && !shown().contains(null));
        assertEquals(Arrays.asList("n108", "n112"), shown().subList(10, 12));
    }

    @Test
    public void anEmptyListTellsTheListItsRowsAreGone() throws Exception {
        storeRows();
        start();
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        final boolean[] changed = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });

        // Setting an empty list must still notify observers through onChanged, so the list drops
        // the rows it showed.
        adapter.setAdapter(new ArrayList<FeedItems>());
        assertTrue(changed[0]);
    }

    /**
     * Stores six channel 5 articles that share one date. Row 1 gets category rumours and an empty
     * photo, and row 2 gets the text null as its photo, so both cases that hide the image are
     * covered.
     */
    private static void storeRows() {
        for (int i = 0; i < 6; i++) {
            FeedItems f = article("a" + i, 5, "Title " + i, 1700000000000L);
            if (i == 1) {
                f.category = "rumours";
                f.photo = "";
            }
            if (i == 2) {
                f.photo = "null";
            }
            MyApplication.db.addFeedItems(f);
        }
    }

    @Test
    public void rowShowsCategoryChannelTimeAndImage() throws Exception {
        storeRows();
        start();

        FeedHolder row = row(0);
        assertEquals("Title 0", row.title.getText().toString());
        // Row 0 shows the sports_channels string for its category, while row 1 shows its rumours
        // category as stored.
        assertEquals(main.getString(R.string.sports_channels), row.category.getText().toString());
        assertEquals("Channel 5", row.channel_name.getText().toString());
        // The date text is whatever TimeAgo gives for the stored date, so the check does not
        // depend on the clock.
        assertEquals(TimeAgo.get(1700000000000L), row.feedDate.getText().toString());
        assertEquals(View.VISIBLE, row.image.getVisibility());
        row = row(1);
        assertEquals("rumours", row.category.getText().toString());
        assertEquals(View.GONE, row.image.getVisibility());
        // Both the empty photo and the text null hide the image.
        assertEquals(View.GONE, row(2).image.getVisibility());
    }

    @Test
    public void imagesSettingOffHidesTheImage() throws Exception {
        storeRows();
        // Called once before the activity is built; with images off, the row hides both the image
        // and its holder.
        Settings.set_feed_images_show();
        start();

        FeedHolder row = row(0);
        assertEquals(View.GONE, row.image.getVisibility());
        assertEquals(View.GONE, row.img_holder.getVisibility());
    }

    @Test
    public void favouriteTogglesTheStoredFavouriteAndShareSendsAChooser() throws Exception {
        storeRows();
        List<Integer> sent = new ArrayList<>();
        // Collects the ids of messages sent through LocalMessageManager. It is a shared instance,
        // so the listener is removed before the share check.
        LocalMessageCallback listener = m -> sent.add(m.getId());
        LocalMessageManager.getInstance().addListener(listener);
        start();
        FeedHolder row = row(0);

        // The first tap stores a0 as a favourite, tints the icon orange and sends
        // refresh_favourite. The second tap removes it and tints the icon grey.
        row.favorite_holder.performClick();
        waitUntil("a message", () -> sent.size() == 1);
        assertTrue(MyApplication.db.checkFavouriteStatus("a0"));
        assertEquals(tint(R.color.material_orange_500), row.favorite.getColorFilter());
        assertEquals(R.id.refresh_favourite, (int) sent.get(0));
        row.favorite_holder.performClick();
        assertFalse(MyApplication.db.checkFavouriteStatus("a0"));
        assertEquals(tint(R.color.material_grey_400), row.favorite.getColorFilter());
        LocalMessageManager.getInstance().removeListener(listener);

        row.share_holder.performClick();
        // Share starts a chooser wrapping an ACTION_SEND intent. Its text is the article's link
        // followed by the share_text string.
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://news.example.com/a0" + main.getString(R.string.share_text),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Builds the filter the row is expected to set: the colour resource applied with SRC_ATOP.
     */
    private PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(main.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }
}
