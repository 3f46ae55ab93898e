/*
 * Checks FeedParser.parseFeeds, which turns a response with a feed array into FeedItems, merges
 * them into the given list and stores them. titles() joins titles in list order, so "DCAB2" reads
 * as the order of five items. The page argument picks the merge: 0 replaces, 1 prepends, 2
 * appends.
 */
package telsaza.android.com.football_news.utility.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.model.FeedItems;

public class FeedParserTest extends AppTestCase {

    private static JSONObject item(String id, String title) throws Exception {
        // Every field is set. Dropping "source", as the second test does, ends the parse at that
        // entry.
        return new JSONObject().put("id", id).put("channel_id", 1).put("channel_name", "Pitchside Daily")
                .put("title", title).put("thumbnail", "").put("channel_image", "").put("content", "<p>x</p>")
                .put("category", "sports").put("date", "1764000000000").put("type", "text")
                .put("source", "https://news.example.com/" + id).put("liked", 1).put("people_like", 3).put("comments", 0);
    }

    private static JSONObject feed(JSONObject... items) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) {
            array.put(item);
        }
        return new JSONObject().put("status", "ok").put("feed", array);
    }

    private static String titles(ArrayList<FeedItems> items) {
        StringBuilder titles = new StringBuilder();
        for (FeedItems item : items) {
            titles.append(item.title);
        }
        return titles.toString();
    }

    @Test
    public void pagesReplacePrependOrAppendAndAKnownIdIsReplacedInPlace() throws Exception {
        // After page 0 the store holds 2 items, so "old" was replaced along with the list.
        MyApplication.db.addFeedItems(article("old", 1, "O", 1L));
        ArrayList<FeedItems> list = FeedParser.parseFeeds("feeds", feed(item("a", "A"), item("b", "B")), new ArrayList<FeedItems>(), 0);
        assertEquals("AB", titles(list));
        assertEquals(2, MyApplication.db.getAllFeedItems().size());

        // New ids come out reversed (C, D gives D, C) ahead of the list, and the known id b is
        // replaced in place by B2.
        list = FeedParser.parseFeeds("feeds", feed(item("c", "C"), item("d", "D"), item("b", "B2")), list, 1);
        assertEquals("DCAB2", titles(list));
        assertTrue(list.get(0).liked);

        // Page 2 appends in feed order. The store counts five (a, B2, c, d, e), so b was updated,
        // not duplicated.
        list = FeedParser.parseFeeds("feeds", feed(item("e", "E")), list, 2);
        assertEquals("DCAB2E", titles(list));
        assertEquals(5, MyApplication.db.getAllFeedItems().size());

        // An empty page 0 replaces nothing: the list and the store stay as they were.
        list = FeedParser.parseFeeds("feeds", feed(), list, 0);
        assertEquals("DCAB2E", titles(list));
        assertEquals(5, MyApplication.db.getAllFeedItems().size());
    }

    @Test
    public void aBrokenItemEndsTheParseKeepingWhatCameBeforeAndSearchResultsAreNotStored() throws Exception {
        JSONObject broken = item("y", "Y");
        broken.remove("source");

        ArrayList<FeedItems> list = FeedParser.parseFeeds("feeds", feed(item("x", "X"), broken, item("z", "Z")), new ArrayList<FeedItems>(), 2);

        // Parsing stopped at y: X is kept and stored, and Z is never reached.
        assertEquals("X", titles(list));
        assertEquals(1, MyApplication.db.getAllFeedItems().size());
        // A "search" parse returns its result but stores nothing, so the store still holds only X.
        assertEquals(1, FeedParser.parseFeeds("search", feed(item("s", "S")), new ArrayList<FeedItems>(), 2).size());
        assertEquals(1, FeedParser.parseFeeds("search", feed(item("t", "T")), list, 0).size());
        assertEquals(1, MyApplication.db.getAllFeedItems().size());
    }

    @Test
    public void theBackgroundParseReturnsAndStoresOnlyUnknownIds() throws Exception {
        MyApplication.db.addFeedItems(article("a", 1, "A", 1L));

        // The one-argument overload returns and stores only ids missing from the store: a is
        // known, so only B comes back.
        ArrayList<FeedItems> fresh = FeedParser.parseFeeds(feed(item("a", "A"), item("b", "B")));

        assertEquals("B", titles(fresh));
        assertEquals(2, MyApplication.db.getAllFeedItems().size());
        // A null response gives an empty list rather than an exception.
        assertEquals(0, FeedParser.parseFeeds(null).size());
    }
}
