/*
 * Base class for the Robolectric tests of the app. Before each test it makes sure one local
 * FeedServer is running and stores its address under the url preference that Settings.get_url
 * reads; after each test it resets NativeAdsManager. It also has helpers that pump the main looper
 * until a condition holds, catch the next started activity, store channels and build articles with
 * predictable fields.
 */
package telsaza.android.com.football_news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.facebook.ads.NativeAdsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import feedserver.FeedServer;
import telsaza.android.com.football_news.model.ChannelItems;
import telsaza.android.com.football_news.model.FeedItems;

/**
 * Runs each test with the app's url setting pointed at the feed server, started once on a free
 * port (ApiUrl keeps the first url it reads for the whole run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static FeedServer server;
    /**
     * port starts at 0, so the first server binds a free port, which is then read back. Later
     * restarts reuse that number, which keeps the url the app already read correct.
     */
    private static int port;
    protected Application app;

    @Before
    public void pointAtFeedServer() throws IOException {
        startServer();
        app = RuntimeEnvironment.getApplication();
        // commit finishes before it returns, so the url is in place before the test builds any
        // activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("url", "http://localhost:" + port + "/").commit();
    }

    @After
    public void serveNoAds() {
        // Passing null leaves no native ads to serve, so one test's ads cannot reach the next
        // test.
        NativeAdsManager.serve(null);
    }

    protected static void startServer() throws IOException {
        if (server == null) {
            server = new FeedServer(port);
            server.start();
            port = server.getListeningPort();
        }
    }

    protected static void stopServer() {
        // Clearing server lets the next startServer, from a test or from the next @Before, start a
        // fresh server on the same port.
        server.stop();
        server = null;
    }

    /** Runs the main looper, as the device would, until the condition holds. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // 400 rounds of 25 ms wait about ten seconds plus looper time. The looper is idled before
        // each check, so results that background threads post back can run first.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        // Reaching this line fails the test with a message naming what it waited for.
        assertTrue("timed out waiting for " + what, false);
    }

    /** Waits for the activity that the app asks to start next. */
    protected Intent nextStartedActivity() throws Exception {
        // A one-element array lets the lambda keep the intent it saw, since a lambda cannot assign
        // a local variable.
        final Intent[] next = new Intent[1];
        // The start is polled for because it may come from a callback that runs only once the
        // looper is idled.
        waitUntil("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static ChannelItems storeChannel(int id, String title, String category, int subscribed) {
        // Writes straight to the app database, so the channel is there before any activity reads
        // it. The category fills two fields, and the other fields are fixed.
        ChannelItems channel = new ChannelItems(id, title, "http://localhost/c.png", "about " + title, 10,
                subscribed, "http://example.com", category, category, "GB");
        MyApplication.db.addChannelItems(channel);
        return channel;
    }

    protected static FeedItems article(String id, int channel, String title, long date) {
        return new FeedItems(id, channel, "Channel " + channel, title, "https://images.example.com/" + id + ".jpg",
                "<p>" + title + " in full.</p>", "http://localhost/c.png", String.valueOf(date), "text", "sports",
                "https://news.example.com/" + id, String.valueOf(date), false, 0, 0);
    }
}
