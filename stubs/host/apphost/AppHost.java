/*
 * Plays the Android host's part in the app's start, with Robolectric as the device: it points the
 * app's url setting at the feed server (-Dapp.url, default http://localhost:8080/), launches the
 * launcher activity, runs the main looper while requests are answered, starts the activity the
 * app asks for, and prints what the screen then shows.
 * Run: mvn -q test -Dtest=AppHost -Dapp.url=http://localhost:8080/
 */
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.activities.SplashScreenActivity;
import telsaza.android.com.football_news.fragments.FeedFragment;
import telsaza.android.com.football_news.model.FeedItems;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("url", System.getProperty("app.url", "http://localhost:8080/")).commit();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View retry = splash.findViewById(R.id.no_network);
        Intent next = null;
        for (int i = 0; i < 600 && next == null && retry.getVisibility() != View.VISIBLE; i++) {
            next = pump(app);
        }
        if (next == null) {
            System.out.println("Splash screen: " + text(retry));
            return;
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        FeedFragment feed = (FeedFragment) fragment;
        View noFeeds = feed.getView().findViewById(R.id.no_feeds);
        for (int i = 0; i < 600 && feed.items_.isEmpty() && noFeeds.getVisibility() != View.VISIBLE; i++) {
            pump(app);
        }
        System.out.println("Channels stored: " + MyApplication.db.getChannelsCount());
        if (feed.items_.isEmpty()) {
            System.out.println("Feed: " + text(noFeeds));
        }
        for (FeedItems item : feed.items_) {
            System.out.println("  " + item.channel + " | " + item.title);
        }
    }

    /** Runs the main looper once and returns the activity the app asked to start, if any. */
    private static Intent pump(Application app) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : text(((android.view.ViewGroup) view).getChildAt(0));
    }
}
