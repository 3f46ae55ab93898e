/*
 * Tests SearchActivity end to end against the server that stopServer and startServer control.
 * Typing a query starts a request, and the results land in the database's search table. The list
 * then shows them, and the query is kept in default shared preferences under "search_text".
 * Helpers lay out the result list by hand and read the stored query. Each test waits on a visible
 * effect, such as a row count, the hint text or the progress bar, rather than on fixed timing.
 */
package telsaza.android.com.football_news.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;

public class SearchActivityTest extends AppTestCase {
    private static final String FIRST = "Harbour City confirm striker out for six weeks";

    /**
     * Measures the list at exactly 480 by 4000 pixels and lays it out, so its rows exist as
     * children without a window. pos indexes the laid-out children, which matches adapter
     * positions only while the list is unscrolled.
     */
    private static View row(SearchActivity search, int pos) {
        RecyclerView list = search.findViewById(R.id.feeds);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(pos);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.feed_title)).getText().toString();
    }

    /**
     * Returns null when no query has been stored yet, which the late-reply test relies on.
     */
    private String lastQuery() {
        return PreferenceManager.getDefaultSharedPreferences(app).getString("search_text", null);
    }

    @Test
    public void listsStoresAndRemembersTheServersResults() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_header).performClick();
        // The click on the search header must have started an activity. Its intent is reused
        // below, so both SearchActivity instances start as the header would start them.
        Intent open = nextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();

        ((EditText) search.findViewById(R.id.search_field)).setText("HARBOUR");
        // Two rows in the search table mark the reply as handled, and the list is read only after
        // that.
        waitUntil("the results", () -> MyApplication.db.getAllSearchItems().size() == 2);
        assertEquals(FIRST, title(row(search, 0)));
        assertEquals("HARBOUR", lastQuery());

        // Tapping the second row opens the reader at position 1 with the whole two-item result
        // list, not just the tapped item.
        row(search, 1).findViewById(R.id.load_main_feed).performClick();
        Intent view = nextStartedActivity();
        assertEquals(FeedViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(1, view.getIntExtra("pos", -1));
        assertEquals(2, view.getParcelableArrayListExtra("feed_data").size());

        // A second instance built from the same intent shows the stored query as the field's hint.
        // It also lists the stored results before anything is typed.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        assertEquals("HARBOUR", ((EditText) again.findViewById(R.id.search_field)).getHint().toString());
        assertEquals(FIRST, title(row(again, 0)));
    }

    @Test
    public void anEmptyServerResultShowsNoResultsButKeepsTheStoredMatches() throws Exception {
        // The article is stored before the activity starts, so the local search can match it even
        // though the server's answer is empty.
        MyApplication.db.addFeedItems(article("x1", 1, "Quiet night at Mossgiel", 1000L));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView hint = search.findViewById(R.id.search_hint);

        ((EditText) search.findViewById(R.id.search_field)).setText("mossgiel");
        waitUntil("no results", () -> hint.getVisibility() == View.VISIBLE
                && hint.getText().toString().equals(app.getString(R.string.no_results)));

        assertEquals("Quiet night at Mossgiel", MyApplication.db.getAllSearchItems().get(0).title);
        assertEquals("mossgiel", lastQuery());
    }

    @Test
    public void aLateReplyToAnOlderQueryIsDropped() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.search_field);
        View progress = search.findViewById(R.id.progress_bar);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        field.setText("HARBOUR");
        // Runs the main looper only up to the request, so its reply waits until after the next edit.
        for (int i = 0; i < 200 && progress.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            if (!looper.isIdle()) {
                looper.runOneTask();
            }
        }

        // The newer query is typed while the first reply is still queued. The wait, sleep and idle
        // below then flush both replies. The empty table and the missing query show that the older
        // HARBOUR reply stored nothing.
        field.setText("zzqx");
        waitUntil("the newer reply", () -> progress.getVisibility() == View.GONE);
        Thread.sleep(200);
        looper.idle();

        assertTrue(MyApplication.db.getAllSearchItems().isEmpty());
        assertNull(lastQuery());
    }

    @Test
    public void withoutNetworkListsTheStoredMatches() throws Exception {
        // With the server stopped the request fails. Even so, the stored article matching the
        // query fills the search table and the list once the progress bar hides.
        stopServer();
        MyApplication.db.addFeedItems(article("x1", 1, "Quiet night at Mossgiel", 1000L));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View progress = search.findViewById(R.id.progress_bar);

        ((EditText) search.findViewById(R.id.search_field)).setText("MOSSGIEL");
        waitUntil("the failed request", () -> !MyApplication.db.getAllSearchItems().isEmpty()
                && progress.getVisibility() == View.GONE);

        assertEquals("Quiet night at Mossgiel", title(row(search, 0)));
    }
}
