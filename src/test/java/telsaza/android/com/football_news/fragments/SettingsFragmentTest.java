/*
 * Drives MainActivity's settings tab under Robolectric and checks that its switches, interval
 * dialog and info rows read and write the Settings store and start the expected intents. Every
 * test first calls openSettings, which builds the activity and selects the settings tab. stored()
 * and shown() both return the four values in SWITCHES order, so one index names the same setting
 * in both arrays.
 */
package telsaza.android.com.football_news.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.DeveloperActivity;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.activities.SplashScreenActivity;
import telsaza.android.com.football_news.utility.api.ApiUrl;
import telsaza.android.com.football_news.utility.constant.Constants;
import telsaza.android.com.football_news.utility.settings.Settings;

public class SettingsFragmentTest extends AppTestCase {
    /**
     * Same order as the getters in stored(). The loop test flips only the first three, because
     * clicking feed images finishes the activity and restarts the app.
     */
    private static final int[] SWITCHES = {R.id.notification_toggle, R.id.sound_toggle, R.id.background_toggle,
            R.id.feed_images_toggle};

    private MainActivity openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        // Waits for the version row, so later findViewById calls do not return null before the
        // settings views are in the hierarchy.
        waitUntil("the settings tab", () -> main.findViewById(R.id.version) != null);
        return main;
    }

    private static boolean[] stored() {
        return new boolean[]{Settings.get_recieve_notification(), Settings.get_play_sound(),
                Settings.get_background_sync(), Settings.get_feed_images_show()};
    }

    private static boolean[] shown(MainActivity main) {
        boolean[] checked = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            checked[i] = ((SwitchCompat) main.findViewById(SWITCHES[i])).isChecked();
        }
        return checked;
    }

    @Test
    public void switchesShowAndFlipTheStoredSettings() throws Exception {
        // Only these two are written. Sound and feed images stay unset, and the expected {false,
        // true, false, true} shows that an unset switch reads as on.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(Constants.SETTINGS.RECIEVE_APP_NOTIFICATIONS, false)
                .putBoolean(Constants.SETTINGS.SYNC_NEW_ARTICLES_IN_BACKGROUND, false).commit();
        MainActivity main = openSettings();
        assertArrayEquals(new boolean[]{false, true, false, true}, shown(main));

        // Each pass snapshots the store, flips index i and clicks that switch, which proves one
        // click changes exactly one setting: for i = 0, {false, true, false, true} becomes {true,
        // true, false, true}.
        for (int i = 0; i < 3; i++) {
            boolean[] expected = stored();
            expected[i] = !expected[i];
            main.findViewById(SWITCHES[i]).performClick();
            assertArrayEquals(expected, stored());
        }
    }

    @Test
    public void intervalDialogStoresTheChosenRow() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.interval).performClick();
        ListView list = main.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        // Builds the fourth row (position 3) straight from the adapter. Its title must be "6
        // Hours", so the click below shows that the label text, not the index, is what gets
        // stored.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("6 Hours", ((TextView) row.findViewById(R.id.option_title)).getText().toString());

        list.performItemClick(row, 3, 3);

        assertEquals("6 Hours", Settings.get_check_interval());
    }

    @Test
    public void feedImagesSwitchFlipsAndRestartsTheApp() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.feed_images_toggle).performClick();

        assertArrayEquals(new boolean[]{true, true, true, false}, stored());
        // Besides storing false, the click finishes MainActivity and starts SplashScreenActivity
        // with exactly NEW_TASK and CLEAR_TASK; any extra flag fails the equality.
        assertTrue(main.isFinishing());
        Intent restart = nextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void rowsShowTheVersionAndOpenMailStoreTermsAndPortfolio() throws Exception {
        MainActivity main = openSettings();
        assertEquals("Football News 1.0", ((TextView) main.findViewById(R.id.version)).getText().toString());

        main.findViewById(R.id.feedback).performClick();
        // The started intent holds the mail intent in EXTRA_INTENT, as a chooser intent does, so
        // it is unwrapped before the action and recipients are checked.
        Intent mail = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        main.findViewById(R.id.rate_app).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStartedActivity().getDataString());
        main.findViewById(R.id.terms).performClick();
        assertEquals(ApiUrl.TERMS, nextStartedActivity().getDataString());

        main.findViewById(R.id.portfolio).performClick();
        // The portfolio intent is replayed through buildActivity to start DeveloperActivity, whose
        // WebView shadow records the URL it loaded.
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, nextStartedActivity()).setup().get();
        assertEquals(ApiUrl.PROFILE_PAGE, shadowOf((WebView) developer.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
