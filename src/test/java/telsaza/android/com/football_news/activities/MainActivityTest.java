/*
 * Drives MainActivity through Robolectric to check its bottom navigation and its back-button
 * handling. Each test builds a fresh activity with setup(), which runs it to the resumed state. It
 * then acts on the activity and reads the fragment manager, the latest toast or the finishing
 * flag.
 */
package telsaza.android.com.football_news.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.FavoriteFragment;
import telsaza.android.com.football_news.fragments.FeedFragment;
import telsaza.android.com.football_news.fragments.SettingsFragment;

public class MainActivityTest extends AppTestCase {

    @Test
    public void eachTabReplacesTheContainer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The two arrays are read in step: selecting tabs[i] must leave shown[i] in the container.
        // The order ends on home, so the last step returns to the feed that was shown at start.
        int[] tabs = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_home};
        Class<?>[] shown = {FavoriteFragment.class, SettingsFragment.class, FeedFragment.class};
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedFragment);
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            // A tab change commits its transaction later, so pending transactions are run first;
            // otherwise the lookup below would still see the old fragment.
            main.getSupportFragmentManager().executePendingTransactions();
            assertEquals(shown[i], main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            // A count of one proves the old fragment was replaced rather than kept under the new
            // one.
            assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void backOnceHintsAndStaysTwiceFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows a hint toast and leaves the activity open; the second press,
        // straight after, finishes it.
        main.onBackPressed();
        assertEquals("press back Button again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
