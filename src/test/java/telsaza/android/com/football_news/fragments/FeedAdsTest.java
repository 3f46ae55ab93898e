/*
 * Tests how native ads from NativeAdsManager enter the feed list and the reader. The first test
 * loads the feed of two channels and scrolls, first with no ad and then after an ad is served,
 * checking the adapter items and the bound ad row. The second test opens the reader on an item
 * whose category is "ads" and checks the ad page and the AdChoicesView it adds. AD is a static
 * object shared by both tests.
 */
package telsaza.android.com.football_news.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.FeedViewActivity;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.adapter.FeedAdapter;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.view_holders.AdsHolder;

public class FeedAdsTest extends AppTestCase {
    private static final NativeAd AD = new NativeAd("Boot sale", "Half price boots", "Shop now",
            "http://localhost/i.png", "http://localhost/c.png");

    /**
     * Moves the list so that position first is at the top. It then waits until the layout manager
     * reports that position, since the rows are laid out after the call returns.
     */
    private static void scrollTo(RecyclerView list, int first) throws Exception {
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        layout.scrollToPositionWithOffset(first, 0);
        waitUntil("the scroll", () -> layout.findFirstVisibleItemPosition() == first);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void anAdRowIsInsertedOnScrollOnlyOnceAnAdIsServed() throws Exception {
        storeChannel(1, "Pitchside Daily", "sports", 1);
        storeChannel(2, "Kickoff Wire", "news", 1);
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.feeds);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        // Idles the main looper for a second so the feed fetch starts, then waits for page 0 with
        // its ten items.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil("page 0", () -> adapter.items.size() == 10);

        scrollTo(list, 1);
        // With no ad served, scrolling leaves the ten items as they were.
        assertEquals(10, adapter.items.size());

        NativeAdsManager.serve(AD);
        scrollTo(list, 5);
        // Once an ad is served, the next scroll adds one item, making 11 from 10, with category
        // "ads" at index 8.
        assertEquals(11, adapter.items.size());
        assertEquals("ads", adapter.items.get(8).category);
        scrollTo(list, 8);
        // Position 8 is laid out only after scrolling to it. The holder there is an AdsHolder
        // bound to the served ad's title, text and action.
        AdsHolder row = (AdsHolder) list.findViewHolderForAdapterPosition(8);
        assertEquals("Boot sale", text(row.ad_title));
        assertEquals("Half price boots", text(row.ad_text));
        assertEquals("Shop now", text(row.ad_action));
    }

    @Test
    public void anAdItemOpensTheAdPage() throws Exception {
        NativeAdsManager.serve(AD);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only the category matters here: an item with category "ads" and an empty id and title
        // still opens the ad page.
        FeedItems item = article("", 0, "", 1700000000000L);
        item.category = "ads";
        ArrayList<FeedItems> items = new ArrayList<>();
        items.add(item);
        Intent intent = new Intent(app, FeedViewActivity.class).putExtra("pos", 0)
                .putParcelableArrayListExtra("feed_data", items);

        FeedViewActivity page = Robolectric.buildActivity(FeedViewActivity.class, intent).setup().get();

        // The ad page is built after setup returns, so the test waits for its title view.
        waitUntil("the ad page", () -> page.findViewById(R.id.ad_title) != null);
        assertEquals("Boot sale", text(page.findViewById(R.id.ad_title)));
        assertEquals("Half price boots", text(page.findViewById(R.id.ad_text)));
        assertEquals("Shop now", text(page.findViewById(R.id.ad_action)));

        AdsFragment ads = (AdsFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Detaching and reattaching the fragment rebuilds its view. Afterwards the first child of
        // holder must be an AdChoicesView.
        page.getSupportFragmentManager().beginTransaction().detach(ads).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(ads).commitNow();
        assertTrue(ads.holder.getChildAt(0) instanceof AdChoicesView);
    }
}
