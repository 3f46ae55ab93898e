/*
 * Runs the app's main screen: a bottom navigation bar swaps a feed, favorites or settings fragment
 * into one container, a header opens search, and a discover button opens DiscoverActivity. On
 * creation it registers itself on the application object, sets up interstitial ads, shows the feed
 * tab, and schedules repeating background feed fetches when Google Play services is available.
 * While the activity is started it listens on the local broadcast bus for Constants.FILTER. When a
 * broadcast comes from the service, it tells the feed fragment to scroll up and cancels the
 * new-feeds notification. Fragments are reached through the two nested listener interfaces, which
 * onAttachFragment binds as each fragment attaches.
 */
package telsaza.android.com.football_news.activities;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.facebook.ads.NativeAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.FavoriteFragment;
import telsaza.android.com.football_news.fragments.FeedFragment;
import telsaza.android.com.football_news.fragments.SettingsFragment;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.service.FeedService;
import telsaza.android.com.football_news.utility.constant.Constants;
import telsaza.android.com.football_news.utility.key.AdPlacementKeys;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, InterstitialCallbacks {

    /**
     * Static so other code can ask whether the main screen is in the foreground without holding a
     * reference; onResume sets it true and onPause sets it false.
     */
    public static boolean isActive;
    Fragment frag;
    OnFeedListener feedListener;
    OnFavouriteListener favouriteListener;
    RelativeLayout search_header;
    /**
     * Counts back presses for the two-press exit in onBackPressed; nothing in this class lowers it
     * again.
     */
    int key = 0;

    /**
     * firstime limits the interstitial to one showing per activity instance. showAds follows the
     * resumed state, so an ad that finishes loading while the activity is paused is skipped at
     * that callback.
     */
    private boolean firstime = true, showAds = true;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            boolean fragment = false;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    load_fragment(0);
                    fragment = true;
                    break;
                case R.id.navigation_dashboard:
                    load_fragment(1);
                    fragment = true;
                    break;
                case R.id.navigation_notifications:
                    load_fragment(2);
                    fragment = true;
                    break;
            }
            return fragment;
        }
    };

    /**
     * Each call builds a new fragment and replaces whatever is in R.id.container, so a tab switch
     * never reuses an instance. Positions 0, 1 and 2 map to feed, favorites and settings, and any
     * other value does nothing. The transactions are not added to the back stack.
     */
    private void load_fragment(int pos) {

        switch (pos) {
            case 0:
                FeedFragment feedFragment = FeedFragment.newInstance();
                FragmentTransaction f = getSupportFragmentManager().beginTransaction();
                f.replace(R.id.container, feedFragment);
                f.commit();
                break;
            case 1:
                FavoriteFragment favoriteFragment = FavoriteFragment.newInstance();
                FragmentTransaction favtransaction = getSupportFragmentManager().beginTransaction();
                favtransaction.replace(R.id.container, favoriteFragment);
                favtransaction.commit();
                break;
            case 2:
                SettingsFragment settingsFragment = SettingsFragment.newInstance();
                FragmentTransaction settingstransaction = getSupportFragmentManager().beginTransaction();
                settingstransaction.replace(R.id.container, settingsFragment);
                settingstransaction.commit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callbacks registered on the next line send load events to this activity, where
        // onInterstitialLoaded decides whether to show the ad.
        Appodeal.initialize(this, AdPlacementKeys.APPODEAL_APP_KEY, Appodeal.INTERSTITIAL);
        Appodeal.setInterstitialCallbacks(this);

        // Storing this instance on the application object gives other components a handle to the
        // live main screen.
        MyApplication app = (MyApplication) getApplication();
        app.mainActivity = this;
        // requestFeature has to run before setContentView, because the window rejects feature
        // requests once its content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_main);
        search_header = findViewById(R.id.search_header);
        search_header.setOnClickListener(this);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        setStatusBarColor();
        // The feed tab is shown at startup by calling load_fragment directly with position 0, the
        // same position the home navigation item uses.
        load_fragment(0);
        loadInterstitialAd();
        // The tag "one" is passed unchanged to FeedService.scheduleFeedFetchRepeat.
        callJobService("one");

        findViewById(R.id.discover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, DiscoverActivity.class);
                startActivity(intent);


            }
        });

    }


    /**
     * Reads the theme's colorPrimary and paints the status bar with it. setStatusBarColor exists
     * only from Lollipop on, and the bar only takes the color when the system-bar-background flag
     * is set and translucency is cleared, so older devices keep their default bar.
     */
    private void setStatusBarColor() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            TypedValue typedValue = new TypedValue();

            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            final int color = typedValue.data;

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }

    }


    @Override
    public void onBackPressed() {
        // The first press only shows a toast and raises key to 1. The second press resets the
        // shared feed position to 0 and finishes. Because key never drops, every press after the
        // first exits at once.
        if (key == 1) {
            MyApplication.feed_position = 0;

            finish();
        } else {
            Toast.makeText(MainActivity.this, "press back Button again to exit", Toast.LENGTH_SHORT).show();
            key++;
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_header:
                Intent srch = new Intent(this, SearchActivity.class);
                startActivity(srch);
                break;

        }
    }


    public interface OnFeedListener {
        void scroll_up(boolean scrollup);

        NativeAd getNativeAd();
    }


    public interface OnFavouriteListener {
        void reload_view();
    }

    /**
     * frag always holds the most recently attached fragment, while each listener is bound by type.
     * The casts depend on FeedFragment implementing OnFeedListener and FavoriteFragment
     * implementing OnFavouriteListener. A listener keeps pointing at its fragment after a tab
     * switch until a new fragment of that type attaches.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        frag = fragment;
        if (fragment instanceof FavoriteFragment) {
            favouriteListener = (OnFavouriteListener) fragment;
        }

        if (fragment instanceof FeedFragment) {
            feedListener = (OnFeedListener) fragment;
        }
    }

    /**
     * On SUCCESS the repeating feed fetch is scheduled under the given tag; on any other
     * availability result nothing is scheduled.
     */
    public void callJobService(String tag) {
        GoogleApiAvailability g = GoogleApiAvailability.getInstance();
        int errorCheck = g.isGooglePlayServicesAvailable(this);
        if (errorCheck == ConnectionResult.SUCCESS) {
            FeedService.scheduleFeedFetchRepeat(this, tag);
        } else if (g.isUserResolvableError(errorCheck)) {
        }
    }

    private void snackbar(String header, String text) {

    }


    /**
     * Cancels only the notification posted under Constants.NOTIFICATION.NOTIFICATION_FLAG. It runs
     * when fresh feeds reach the open screen.
     */
    public void cancelNotification(){
        //cancel notification
        if(Context.NOTIFICATION_SERVICE != null){
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) getSystemService(ns);
            // Removes only the notification posted with id NOTIFICATION_FLAG.
            nMgr.cancel(Constants.NOTIFICATION.NOTIFICATION_FLAG);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop pairs each registration with one removal.
        // Broadcasts therefore arrive only while the activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(Constants.FILTER));
    }

    @Override
    protected void onStop() {


        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        isActive = false;
        showAds = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActive = true;
        showAds = true;
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only extras whose source is "service" are handled. The receiver reads the parcelled
            // list under new_feeds, asks the bound feed fragment to scroll to the top, and cancels
            // the new-feeds notification.
            Bundle b = intent.getExtras();
            if (b != null) {
                if (b.getString("source").equalsIgnoreCase("service")) {

                    ArrayList<FeedItems> feedArray = b.getParcelableArrayList("new_feeds");

                    if (feedArray.size() > 9) {
                    }

                    feedListener.scroll_up(true);
                    cancelNotification();
                }
            }
        }
    };





    /**
     * Delegates to the FeedFragment that attached most recently, so callers get that fragment's
     * native ad.
     */
    public  NativeAd getNativeAd(){
        return feedListener.getNativeAd();
    }


    @Override
    public void onInterstitialLoaded(boolean b) {
        // Shows the interstitial on the first successful load only while the activity is resumed;
        // after that one showing, firstime stays false for the life of this instance.
        if (showAds && firstime) {
            Appodeal.show(MainActivity.this, Appodeal.INTERSTITIAL);
            firstime = false;
        }
    }

    @Override
    public void onInterstitialFailedToLoad() {

    }

    @Override
    public void onInterstitialShown() {

    }

    @Override
    public void onInterstitialClicked() {

    }

    @Override
    public void onInterstitialClosed() {

    }

    private void loadInterstitialAd() {

    }
}
