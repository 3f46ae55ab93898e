/*
 * Tests FeedService, the GcmTaskService that fetches articles in the background. It covers how the
 * task is scheduled, what a run stores and posts as notification 100, the switches that silence,
 * hide or skip that work, and the refetch path while the feed screen is in front. The @Before
 * seeds two channels and one known article. runTask calls onRunTask directly, since the stub
 * GcmNetworkManager only records tasks.
 */
package telsaza.android.com.football_news.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.fragments.FeedFragment;
import telsaza.android.com.football_news.utility.constant.Constants;
import telsaza.android.com.football_news.utility.settings.Settings;

public class FeedServiceTest extends AppTestCase {
    private NotificationManager notifications;

    @Before
    public void storeAnOldArticle() {
        notifications = app.getSystemService(NotificationManager.class);
        // The flag is static, so it outlives each test; clearing it here makes every run start
        // with the feed screen counted as not in front.
        MainActivity.isActive = false;
        storeChannel(1, "Pitchside Daily", "sports", 1);
        storeChannel(2, "Kickoff Wire", "news", 1);
        MyApplication.db.addFeedItems(article("n112", 2, "Captain signs", 1763417706000L));
    }

    /** Runs the task as the scheduler would, until its fetch has stored this many articles and ended. */
    private void runTask(int stored) throws Exception {
        // The stored count is awaited after onRunTask returns, so the fetch may finish after the
        // call itself has returned success.
        FeedService service = Robolectric.buildService(FeedService.class).create().get();
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, service.onRunTask(new TaskParams("one")));
        // Counts include articles already stored: with the seeded one present, 11 means ten
        // fetched; after clearFeedsTable, the target is 10.
        waitUntil("the new articles", () -> MyApplication.db.getAllFeedItems().size() == stored);
        // Idles the main looper for about 300 ms after storage, so work posted there, such as the
        // notification or a feed refresh, runs before the caller asserts.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mainActivitySchedulesTheFetchEveryHourByDefault() {
        Robolectric.buildActivity(MainActivity.class).setup();

        PeriodicTask task = (PeriodicTask) GcmNetworkManager.getInstance(app).getTask("one");
        assertEquals(3600, task.getPeriod());
        assertEquals(FeedService.class.getName(), task.getServiceName());
    }

    @Test
    public void eachIntervalLabelGivesItsPeriodAndAnUnknownOneAMinute() {
        // Pairs each label with its period in seconds, e.g. six hours gives 21600. "2 Weeks" is
        // not a known label and falls back to 60. Every call reuses the tag "interval", so getTask
        // returns the latest task.
        String[] labels = {Constants.INTERVAL.FIFTEEN_MINUTES, Constants.INTERVAL.THIRTY_MINUTES,
                Constants.INTERVAL.SIX_HOURS, Constants.INTERVAL.TWELVE_HOURS, Constants.INTERVAL.ONE_DAY, "2 Weeks"};
        long[] periods = {900, 1800, 21600, 43200, 86400, 60};
        for (int i = 0; i < labels.length; i++) {
            Settings.set_check_interval(labels[i]);
            FeedService.scheduleFeedFetchRepeat(app, "interval");
            assertEquals(labels[i], periods[i], ((PeriodicTask) GcmNetworkManager.getInstance(app).getTask("interval")).getPeriod());
        }
    }

    @Test
    public void aRunStoresTheNewArticlesAndNotifiesFiveTitlesWithSound() throws Exception {
        runTask(11);

        waitUntil("the notification", () -> shadowOf(notifications).getNotification(100) != null);
        Notification notification = shadowOf(notifications).getNotification(100);
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // Ten articles are new, yet the inbox text holds five lines, headed by the first fetched
        // title.
        assertEquals(5, lines.length);
        assertEquals("Late goal keeps Eastfield Albion in title race", lines[0].toString());
        assertNotNull(notification.sound);
    }

    @Test
    public void soundNotificationsAndSyncEachHaveTheirSwitch() throws Exception {
        // Called once from the default, this turns sound off, so the notification still posts but
        // carries no sound.
        Settings.set_play_sound();
        runTask(11);
        waitUntil("the notification", () -> shadowOf(notifications).getNotification(100) != null);
        assertNull(shadowOf(notifications).getNotification(100).sound);

        // Clears and reseeds so the next run again finds ten new articles and reaches 11. Sound
        // stays off, because settings carry over within the test.
        notifications.cancelAll();
        MyApplication.db.clearFeedsTable();
        MyApplication.db.addFeedItems(article("n112", 2, "Captain signs", 1763417706000L));
        Settings.set_recieve_notification();
        runTask(11);
        // Articles are still stored (runTask reached 11), but with notifications off nothing is
        // posted under id 100.
        assertNull(shadowOf(notifications).getNotification(100));

        Settings.set_background_sync();
        MyApplication.db.clearFeedsTable();
        // runTask is not used here: with sync off the count never reaches a target, so an empty
        // table after a fixed wait stands for the skipped fetch.
        Robolectric.buildService(FeedService.class).create().get().onRunTask(new TaskParams("one"));
        Thread.sleep(300);
        assertEquals(0, MyApplication.db.getAllFeedItems().size());
    }

    @Test
    public void whileTheFeedIsInFrontItRefetchesAndCancelsTheNotification() throws Exception {
        MyApplication.db.clearFeedsTable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final FeedFragment feed = (FeedFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        notifications.notify(100, new NotificationCompat.Builder(app).setSmallIcon(R.mipmap.ic_launcher).build());

        runTask(10);

        // The fragment's list reaching ten shows that it refetched the new articles itself while
        // in front, and the placeholder notification is gone.
        waitUntil("the feed to refetch", () -> feed.items_.size() == 10);
        assertNull(shadowOf(notifications).getNotification(100));
    }
}
