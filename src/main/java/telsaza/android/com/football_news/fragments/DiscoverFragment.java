/*
 * Lists news channels for discovery, merging those cached in the local database with ones fetched
 * from the server. onCreateView loads the database copy into items_, shows it sorted by title,
 * then requests the remote list. parseJsonFeed appends channels whose id the database does not yet
 * know and stores them, and country_category re-sorts and hands items_ to the adapter. A swipe or
 * a tap on the empty-state text refetches, and display_search_result swaps the shown list for
 * search results.
 */
package telsaza.android.com.football_news.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.DiscoverActivity;
import telsaza.android.com.football_news.adapter.DiscoverAdapter;
import telsaza.android.com.football_news.model.ChannelItems;
import telsaza.android.com.football_news.utility.api.ApiUrl;
import telsaza.android.com.football_news.utility.network.VolleySingleton;

public class DiscoverFragment extends Fragment implements DiscoverActivity.OnDiscoverListener,View.OnClickListener{

    /**
     * Key of the server's JSON array and also of the saved-state bundle.
     */
    private static final String FEED_LIST = "channels";

    RecyclerView tabs, mDrawerList;
    DiscoverAdapter adapter;
    ArrayList<ChannelItems> items_ = new ArrayList<ChannelItems>();
    View view;
    TextView no_channels;
    VolleySingleton volley;
    RequestQueue requestQueue;
    SwipeRefreshLayout swipeRefreshLayout;

    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        return fragment;
    }

    public DiscoverFragment() {
        // Required empty public constructor
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(FEED_LIST,items_);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.discover_fragment, container, false);
        // Must run first: it needs the inflated view, and fetchChannels calls
        // setRefreshing on the layout it finds.
        initialiseRefresher();
        no_channels = view.findViewById(R.id.no_channels);
        no_channels.setOnClickListener(this);

        mDrawerList = view.findViewById(R.id.feeds);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mDrawerList.setHasFixedSize(true);
        mDrawerList.setItemAnimator(new DefaultItemAnimator());


        adapter = new DiscoverAdapter(getActivity(),this);
        // Setting the adapter to recyclerview
        mDrawerList.setAdapter(adapter);
        // Cached channels are shown before the network request, so the list is filled before, or
        // without, a server reply.
        items_ = MyApplication.db.getAllChannelItems();
        country_category();
        fetchChannels();


        return view;
    }

    private void fetchChannels(){
        // Shows the spinner for both swipe-triggered and programmatic fetches; remove_refresher
        // hides it on success or error.
        swipeRefreshLayout.setRefreshing(true);

        volley = VolleySingleton.getInstance();
        requestQueue = volley.getRequestQueue();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ApiUrl.DISCOVER, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // A null body returns early, skipping both parsing and remove_refresher.
                if (response == null) {
                    return;
                }

                parseJsonFeed(response);
                remove_refresher();
            }
        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // The empty-state text appears only when nothing is cached, so a failed fetch
                // leaves cached channels on screen.
                if (MyApplication.db.getChannelsCount() == 0) {
                    no_channels.setVisibility(View.VISIBLE);
                }
                remove_refresher();

            }
        });

        // Volley's DefaultRetryPolicy with one retry: the first attempt waits 5000 ms, and the 1.0
        // multiplier adds the current timeout again, so the retry waits 10000 ms.
        int socketTimeout = 5000; // 5 s
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Reads the channels array and adds each entry whose channel_id checkChannelStatus reports as
     * unknown to both items_ and the database, so repeated fetches add no duplicates. A missing
     * key or wrong type throws JSONException, which ends the loop. Entries added before it stay,
     * and the list is not re-sorted.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            JSONArray  feedArray = response.getJSONArray(FEED_LIST);
            // Example: an empty array with an empty database shows the empty state. An empty array
            // with 3 cached channels goes to the else branch, where the loop adds nothing and
            // country_category re-sorts the existing list.
            if (feedArray.length() == 0 && MyApplication.db.getChannelsCount() == 0){
                no_channels.setVisibility(View.VISIBLE);
            }else {
                no_channels.setVisibility(View.GONE);
                for (int i = 0; i < feedArray.length(); i++) {
                    JSONObject feedObj = (JSONObject) feedArray.get(i);


                    if (!MyApplication.db.checkChannelStatus(feedObj.getInt("channel_id"))){

                        ChannelItems item = new ChannelItems();
                        item.setChannelId(feedObj.getInt("channel_id"));
                        item.setTitle(feedObj.getString("title"));
                        item.setPhoto(feedObj.getString("thumbnail"));
                        item.setDescription(feedObj.getString("description"));
                        item.setSubscribers(feedObj.getInt("subscribers"));
                        // New channels are stored as subscribed (1), and the category string fills
                        // both category and type.
                        item.setSubscribed(1);
                        item.setWebsite(feedObj.getString("website"));
                        item.setCategory(feedObj.getString("category"));
                        item.setType(feedObj.getString("category"));
                        item.setCountry(feedObj.getString("country"));

                        items_.add(item);
                        MyApplication.db.addChannelItems(item);

                    }
                }
                country_category();
            }
        } catch (JSONException e) {
            Log.e("error", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Writes the follow state straight to the database; items_ and the adapter are left unchanged.
     */
    public void update_channel_following(int item_id,int option){
        MyApplication.db.updateChannel(item_id,option);
    }
    @Override
    public void display_search_result(ArrayList<ChannelItems> itms){
        // Replaces the shown list with the search results rather than merging them.
        items_ = itms;
        country_category();
    }

    @Override
    public void display_category_option(){
    }

    /**
     * Guarded so it only changes state when the spinner is showing.
     */
    private void remove_refresher(){
        if(swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPause(){
        super.onPause();

        // The layout exists only after onCreateView, hence the null check.
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }


    public void initialiseRefresher(){
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchChannels();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_channels:
                fetchChannels();
                break;
        }
    }

    /**
     * Refreshes the empty-state text, sorts items_ by title and passes it to the adapter. The sort
     * runs in place, so it reorders the list held in items_ itself.
     */
    private void country_category() {

        if (items_.size() == 0) {
            no_channels.setVisibility(View.VISIBLE);
            no_channels.setText(R.string.no_channels);
        }else{
            no_channels.setVisibility(View.GONE);
        }

        // The comparator orders titles descending and the reverse makes them ascending: B, A, C
        // sorts to C, B, A and reverses to A, B, C.
        Collections.sort(items_, new Comparator<ChannelItems>() {
            @Override
            public int compare(ChannelItems lhs, ChannelItems rhs) {
                return rhs.title.compareTo(lhs.title);
            }
        });
        Collections.reverse(items_);
        adapter.setAdapter(items_);
    }
}
