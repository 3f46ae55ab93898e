/*
 * Checks DatabaseHandler directly through the shared MyApplication.db: insert conflicts, the
 * subscription flag, the date range of stored feeds and the case-insensitive searches. Rows are
 * written through the storeChannel and article helpers and read back with the handler's own
 * queries.
 */
package telsaza.android.com.football_news.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import org.junit.Test;

import java.util.ArrayList;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.model.ChannelItems;
import telsaza.android.com.football_news.model.FeedItems;

public class DatabaseHandlerTest extends AppTestCase {
    private final DatabaseHandler db = MyApplication.db;

    @Test
    public void aSecondChannelInsertIsRefusedAndASecondFeedInsertIgnored() {
        storeChannel(1, "First", "sports", 1);
        try {
            // A repeated channel id throws SQLiteConstraintException; if it does not, the next
            // line fails the test.
            storeChannel(1, "Second", "sports", 1);
            assertTrue("second channel insert accepted", false);
        } catch (SQLiteConstraintException expected) {
        }
        assertEquals("First", db.getAllChannelItems().get(0).title);

        db.addFeedItems(article("a", 1, "First", 1L));
        // A repeated feed id, by contrast, is dropped quietly and the first row stays.
        db.addFeedItems(article("a", 1, "Second", 2L));
        assertEquals("First", db.getAllFeedItems().get(0).title);
    }

    @Test
    public void onlyChannelsFlaggedOneAreSubscribed() {
        storeChannel(1, "One", "sports", 1);
        storeChannel(2, "Two", "news", 1);

        // updateChannel returns the number of rows it changed: 1 for the stored channel 2, and 0
        // for the unknown id 9.
        assertEquals(1, db.updateChannel(2, 0));
        assertEquals(0, db.updateChannel(9, 1));

        assertTrue(db.checkChannelSubscription(1));
        assertFalse(db.checkChannelSubscription(2));
        // An unknown id reads as not subscribed rather than failing.
        assertFalse(db.checkChannelSubscription(9));
        assertEquals(1, db.getSubscribedChannelcount());
        assertEquals("1", db.getSubscribedChannelItems().get(0).channel_id);
    }

    @Test
    public void newestAndOldestDatesCompareAsNumbersAndAreZeroWhenEmpty() {
        // Both bounds read 0 on an empty table instead of null.
        assertEquals(0L, (long) db.getMaximumDate());
        assertEquals(0L, (long) db.getMinimumDate());

        db.addFeedItems(article("a", 1, "A", 9L));
        // Dates 9, 10 and 100 are chosen so that a text comparison would rank 9 highest and 10
        // lowest. The asserts below expect 100 and 9, which only a numeric comparison gives.
        db.addFeedItems(article("b", 1, "B", 10L));
        db.addFeedItems(article("c", 1, "C", 100L));

        assertEquals(100L, (long) db.getMaximumDate());
        assertEquals(9L, (long) db.getMinimumDate());
    }

    @Test
    public void searchesMatchTitleOrContentAndTitleOrCategoryIgnoringCase() {
        FeedItems inContent = article("a", 1, "Cup draw", 1L);
        inContent.content = "<p>A late WINNER</p>";
        db.addFeedItems(inContent);
        // "winner" matches the first article only through its content, which holds WINNER in
        // capitals inside markup. It matches the second article through its title and the third
        // not at all.
        db.addFeedItems(article("b", 1, "Winner named", 2L));
        db.addFeedItems(article("c", 1, "Transfer news", 3L));

        ArrayList<FeedItems> feeds = db.searchAllFeedItems("winner");
        assertEquals(2, feeds.size());
        // The article dated 2 comes before the one dated 1.
        assertEquals("Winner named", feeds.get(0).title);

        storeChannel(1, "Pitchside Daily", "sports", 1);
        storeChannel(2, "Kickoff Wire", "news", 1);
        storeChannel(3, "Sports Hub", "news", 1);
        // SPORTS matches Pitchside Daily by its category and Sports Hub by its title. It does not
        // match Kickoff Wire, whose category is news.
        ArrayList<ChannelItems> channels = db.searchAllChannelItems("SPORTS");
        assertEquals(2, channels.size());
        assertEquals(1, db.searchAllChannelItems("wire").size());
    }
}
