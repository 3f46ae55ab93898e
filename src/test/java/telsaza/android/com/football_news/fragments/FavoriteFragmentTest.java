/*
 * Tests the favourites tab in MainActivity. Favourites are written to the database first, then the
 * activity is built and the dashboard tab is selected. The tests read the list, the empty-state
 * views and the intents the tab starts. The tall screen qualifier gives room for every row to be
 * laid out, so rows can be reached by child index.
 */
package telsaza.android.com.football_news.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.inloop.localmessagemanager.LocalMessageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.FeedViewActivity;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.model.FeedItems;

@Config(qualifiers = "h1200dp")
public class FavoriteFragmentTest extends AppTestCase {
    private MainActivity main;

    /**
     * Favourites must be stored before the activity is built, so the tab reads them when it first
     * loads. Idling the main looper lets the tab switch and the first load finish before the list
     * is returned.
     */
    private RecyclerView openTab(FeedItems... favourites) {
        for (FeedItems f : favourites) {
            MyApplication.db.addFavouriteItem(f);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.feeds);
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void listsFavouritesNewestFirstAndATapOpensThemAllAtThatRow() throws Exception {
        // Dates 1000, 3000 and 2000 give the order New, Middle, Old, so child 1 is article c.
        RecyclerView list = openTab(article("a", 1, "Old", 1000), article("b", 1, "New", 3000),
                article("c", 1, "Middle", 2000));

        list.getChildAt(1).findViewById(R.id.load_main_feed).performClick();

        Intent intent = nextStartedActivity();
        assertEquals(FeedViewActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<FeedItems> items = intent.getParcelableArrayListExtra("feed_data");
        // The reader gets every favourite in the shown order, b c a, together with the tapped
        // position 1, not just the tapped item.
        assertEquals("b c a", items.get(0).id + " " + items.get(1).id + " " + items.get(2).id);
        assertEquals(1, intent.getIntExtra("pos", -1));
    }

    @Test
    public void reloadsOnTheRefreshMessage() throws Exception {
        RecyclerView list = openTab();
        // With no favourites, the empty note shows and the clear button hides.
        assertEquals(View.VISIBLE, visibility(R.id.no_favorites));
        assertEquals(View.GONE, visibility(R.id.clear_favs));

        // Adding a favourite alone does not change the tab. The refresh_favourite message makes it
        // reload, after which the two views swap.
        MyApplication.db.addFavouriteItem(article("a", 1, "Kept", 1000));
        LocalMessageManager.getInstance().send(R.id.refresh_favourite);
        waitUntil("the new favourite", () -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, visibility(R.id.clear_favs));
        assertEquals(View.GONE, visibility(R.id.no_favorites));
    }

    @Test
    public void clearingAllAsksFirstThenEmptiesTheTab() throws Exception {
        openTab(article("a", 1, "One", 1000), article("b", 1, "Two", 2000));
        main.findViewById(R.id.clear_favs).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Opening the dialog deletes nothing; both favourites remain until the positive button is
        // pressed.
        assertEquals(2, MyApplication.db.getFavouritesCount());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clearing and the view update run on the main looper, so it is idled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MyApplication.db.getFavouritesCount());
        assertEquals(View.VISIBLE, visibility(R.id.no_favorites));
        assertEquals(View.GONE, visibility(R.id.clear_favs));
    }
}
