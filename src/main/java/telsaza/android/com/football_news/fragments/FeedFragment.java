/*
 * Shows the main news feed: cached items from the local database appear first, then a second later
 * the feed API is asked for fresh items. The JSON reply goes through FeedParser, whose returned
 * list replaces items_ and is pushed into FeedAdapter. The int page carries the kind of request
 * through the shared callback: 0 for the first fetch or a scroll_up refetch, 1 for a
 * pull-to-refresh while items are shown, and 2 for a load-more at the list end.
 * FeedsRenderListener callbacks open items in FeedViewActivity or supply Facebook native ads, and
 * refresh_item local messages reload the list from the database.
 */
package telsaza.android.com.football_news.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.FeedViewActivity;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.adapter.FeedAdapter;
import telsaza.android.com.football_news.interfaces.FeedsRenderListener;
import telsaza.android.com.football_news.interfaces.OnLoadMoreListener;
import telsaza.android.com.football_news.interfaces.VolleyResponse;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.api.ApiCall;
import telsaza.android.com.football_news.utility.api.ApiUrl;
import telsaza.android.com.football_news.utility.constant.Constants;
import telsaza.android.com.football_news.utility.feeds.FeedParser;
import telsaza.android.com.football_news.utility.feeds.RenderAds;
import telsaza.android.com.football_news.utility.feeds.RenderFeeds;
import telsaza.android.com.football_news.utility.key.AdPlacementKeys;
import telsaza.android.com.football_news.utility.network.VolleySingleton;
import telsaza.android.com.football_news.utility.settings.Settings;

public class FeedFragment extends Fragment implements
        MainActivity.OnFeedListener, LocalMessageCallback,
        FeedsRenderListener, View.OnClickListener {
    /**
     * Passed to FeedParser.parseFeeds along with every API response.
     */
    private static final String FEED_LIST = "feeds";
    /**
     * Replaced as a whole by load_from_db and parseJsonFeed, so the adapter can briefly hold fewer
     * items than this list; remove_header_bar compares the two sizes.
     */
    public ArrayList<FeedItems> items_ = new ArrayList<>();//data to hold incoming news feeds
    VolleySingleton volley;
    View view;
    RequestQueue requestQueue;
    /* posts list*/
    RecyclerView feeds_list;
    /**
     * Read when a response arrives, in remove_loader and parseJsonFeed, so whatever value it holds
     * then decides how that response is handled.
     */
    int page = 0;
    TextView header_bar, no_feeds;//header bar
    SwipeRefreshLayout swipeRefreshLayout;
    FeedAdapter adapter;
    public RenderAds renderAds;
    public RenderFeeds renderFeeds;
    public NativeAd nativeAd;
    private NativeAdsManager manager;

    public FeedFragment() {
    }

    public static FeedFragment newInstance() {
        FeedFragment fragment = new FeedFragment();
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.feed_fragment, container, false);
        // Creates the ad manager before the adapter exists, so request_facebook_nativeAds normally
        // finds a non-null manager.
        LoadAds();
        renderFeeds = new RenderFeeds(getActivity(), this);
        renderAds = new RenderAds(getActivity());
        header_bar = view.findViewById(R.id.header_bar);
        header_bar.setOnClickListener(this);
        // Needs view already inflated, and must run before the delayed fetch in
        // schedulenetworkfetch touches swipeRefreshLayout.
        initialiseRefresher();
        no_feeds = view.findViewById(R.id.no_feeds);
        feeds_list = view.findViewById(R.id.feeds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        feeds_list.setLayoutManager(layoutManager);
        feeds_list.setHasFixedSize(true);
        feeds_list.setItemAnimator(new DefaultItemAnimator());
        adapter = new FeedAdapter(getActivity(), this, feeds_list);
        feeds_list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while nothing is listed; otherwise page 2 makes
                // remove_loader strip the footer loader once the response or error comes back.
                if (items_.size() != 0) {
                    page = 2;
                    adapter.setLoader();
                    check_new_feeds();
                }
            }
        });
        // Cached items show at once, and the network fetch follows after a delay.
        load_from_db();
        schedulenetworkfetch();
        return view;
    }

    @SuppressWarnings("null")
    private void load_from_db() {

        // The database result replaces items_; when it is empty, the adapter keeps whatever it
        // already shows.
        items_ = MyApplication.db.getAllFeedItems();
        if (items_.size() != 0) {
            adapter.setAdapter(items_);
        }

    }


    public void schedulenetworkfetch() {

        // Runs on the main thread after 1000 ms. Page is reset to 0 because load-more or refresh
        // may have changed it. The spinner is turned on by hand, which does not fire onRefresh, so
        // no second request is sent, and timeOutRefresher clears it after 10 s if no reply has.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                check_new_feeds();
                swipeRefreshLayout.setRefreshing(true);
                timeOutRefresher();
            }
        }, 1000);

    }

    private void check_new_feeds() {
        // The URL is the feed URL for the current page plus the country from Settings as location.
        // Both callbacks clear the spinner and the load-more footer before doing anything else.
        new ApiCall().get(new VolleyResponse() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                remove_refresher();
                remove_loader();
                JSONObject jsonObj;

                try {
                    jsonObj = new JSONObject(result);
                    // Only a status of "ok", in any case, is parsed; any other status, or JSON
                    // that fails to parse, is just logged and leaves the list as it was.
                    if (jsonObj.getString("status").equalsIgnoreCase("ok")) {
                        parseJsonFeed(jsonObj);
                    } else {
                        Log.e("Error", "unable to fetch data");
                    }
                } catch (JSONException e1) {
                    Log.e("Error", e1.toString());
                }
            }

            @Override
            public void requestError(VolleyError error) {
                remove_refresher();
                remove_loader();
                // On failure, no_feeds is shown only if the list is empty; cached items stay on
                // screen.
                if (items_.size() == 0) {
                    no_feeds.setVisibility(View.VISIBLE);
                }
                Log.e("response", String.valueOf(error));
            }
        }, ApiUrl.generate_feed_url(page) + "&location=" + Settings.get_country());
        volley = VolleySingleton.getInstance();
        requestQueue = volley.getRequestQueue();
    }

    private void parseJsonFeed(JSONObject response) {
        // The parser gets the current list and page, and its result replaces items_. An empty
        // result shows no_feeds instead of updating the adapter.
        items_ = FeedParser.parseFeeds(FEED_LIST, response, items_, page);
        if (items_.size() > 0) {
            no_feeds.setVisibility(View.GONE);
            adapter.setData(items_);
        } else {
            no_feeds.setVisibility(View.VISIBLE);
        }
    }

    private void remove_refresher() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The layout exists only after onCreateView has run.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    //  start initialise the swipe_to_refresh
    public void initialiseRefresher() {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull uses page 0 when nothing is listed and 1 otherwise, never 2, so
                // remove_loader leaves the footer alone.
                if (items_.size() == 0) {
                    page = 0;
                } else {
                    page = 1;
                }
                check_new_feeds();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
    }

    public void timeOutRefresher() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if still spinning; a reply that already came in has stopped it through
                // remove_refresher.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.destroyDrawingCache();
                    swipeRefreshLayout.clearAnimation();
                }
            }
        }, 10000);
    }

    //  end  initialise the swipe_to_refresh
    public void remove_header_bar() {
        // Example: the adapter shows 20 items while items_ holds 25, so all 25 are pushed and the
        // list scrolls to the top; with equal sizes, only the bar is hidden.
        if (adapter.items.size() < items_.size()) {
            adapter.setData(items_);
            feeds_list.smoothScrollToPosition(0);
        }
        header_bar.setVisibility(View.GONE);

    }

    private void remove_loader() {
        // Only a load-more (page 2) adds the footer loader, so other pages have nothing to remove.
        if (page == 2) {
            adapter.removeLoader();
            adapter.setLoaded();
        }

    }

    @Override
    public void scroll_up(boolean check) {

        if (check) {
            // The new items are refetched with the first page, as at start.
            page = 0;
            check_new_feeds();
        } else {
            feeds_list.smoothScrollToPosition(0);
        }
    }


    @Override
    public NativeAd getNativeAd() {
        // The first call asks the manager to load and takes its next ad; the result can still be
        // null, a case request_facebook_nativeAds also allows for.
        if (nativeAd == null) {
            manager.loadAds(NativeAd.MediaCacheFlag.ALL);
            nativeAd = manager.nextNativeAd();
        }
        return nativeAd;
    }


    //<editor-fold desc="feed event listener">
    @Override
    public void options(FeedItems fd, int pos) {
    }

    @Override
    public void load_view(int pos) {
        // The viewer gets a window of at most five items starting at the tapped one, so the tapped
        // item sits at index 0.
        ArrayList<FeedItems> fditms = sublist(adapter.items, pos);
        Intent i = new Intent(getActivity(), FeedViewActivity.class);
        i.putParcelableArrayListExtra("feed_data", fditms);
        i.putExtra("pos", 0);
        i.putExtra("caller", "main_activity");
        getActivity().startActivityForResult(i, Constants.ACTIVITY.FEED_VIEWS_ACTIVITY);

    }

    private ArrayList<FeedItems> sublist(ArrayList<FeedItems> itms, int start) {
        ArrayList<FeedItems> fditms = new ArrayList<>();
        int i = start;
        int count = 0;
        // Example: with 12 items and start 10, items 10 and 11 are copied; a start at or past the
        // size gives an empty list.
        while (i < itms.size() && count < 5) {
            fditms.add(itms.get(i));
            i++;
            count++;
        }
        return fditms;
    }

    //</editor-fold>


    public void request_facebook_nativeAds(int pos) {

        // Each branch ends with adapter.setAdLoaded, directly or through display_ad. A loaded
        // manager with no ad left asks for more and leaves this slot empty. A missing manager is
        // created for later calls. A manager still loading shows nothing.
        if (manager != null && manager.isLoaded()) {
            nativeAd = manager.nextNativeAd();
            if (nativeAd != null) {
                display_ad(FeedParser.parseAds(nativeAd), pos);
            } else {
                manager.loadAds(NativeAd.MediaCacheFlag.ALL);
                adapter.setAdLoaded();
            }
        } else if (manager == null) {
            adapter.setAdLoaded();
            LoadAds();
        } else {
            adapter.setAdLoaded();
        }


    }

    public void LoadAds() {
        // Asks for up to 10 ads under the feed placement key; this replaces any earlier manager.
        manager = new NativeAdsManager(getActivity(), AdPlacementKeys.FEED_FRAGMENT_FACEBOOK_PLACEMENT_KEY, 10);
        manager.loadAds(NativeAd.MediaCacheFlag.ALL);
    }

    private void display_ad(FeedItems itm, int pos) {
        // Example: with 10 items, pos 10 is accepted and pos 11 is skipped; the adapter's ad flag
        // is cleared in both cases.
        if (items_.size() >= pos) {
            Log.e("ad loaded", "true");
            adapter.setAd(pos, itm);
        }
        adapter.setAdLoaded();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar:
                remove_header_bar();
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(@NonNull LocalMessage localMessage) {


        switch (localMessage.getId()) {
            case R.id.refresh_item:
                // Another part of the app signals that the stored feed changed, so the list is
                // rebuilt from the database.
                load_from_db();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onDestroy, so handleMessage only runs while this fragment
        // is alive.
        LocalMessageManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        LocalMessageManager.getInstance().removeListener(this);
        super.onDestroy();

    }
}
