/*
 * Drives the main news feed list, which mixes three row kinds: feed items, native ads whose
 * category is "ads", and a null entry shown as a loading spinner. A scroll listener set up in the
 * constructor tracks the visible range and stores the first visible position in
 * MyApplication.feed_position. It asks the FeedFragment for an ad for a slot ahead and fires the
 * OnLoadMoreListener near the end of the list. Two flags stop repeat requests: isLoading stays set
 * until setLoaded, and adRequest until setAdLoaded. The fragment changes rows through setLoader,
 * removeLoader, setAd and the set methods, and draws rows through its renderFeeds and renderAds.
 */
package telsaza.android.com.football_news.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.FeedFragment;
import telsaza.android.com.football_news.interfaces.OnLoadMoreListener;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.network.NetworkUtil;
import telsaza.android.com.football_news.view_holders.AdsHolder;
import telsaza.android.com.football_news.view_holders.FeedHolder;
import telsaza.android.com.football_news.view_holders.LoadingViewHolder;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<FeedItems> items = new ArrayList<>();
    FeedFragment frag;
    Context context;
    /**
     * Both flags start false and are only reset by setLoaded and setAdLoaded, so one page load and
     * one ad request can be pending at a time.
     */
    private boolean isLoading, adRequest = false;
    /**
     * Refreshed from the layout manager on every scroll event.
     */
    public int firstVisibleItem, lastVisibleItem, totalItemCount;
    /**
     * A new page is requested once the last visible row is within this many rows of the end.
     */
    private int visibleThreshold = 2;
    private OnLoadMoreListener mOnLoadMoreListener;
    private final int VIEW_TYPE_LOADING = 0, VIEW_TYPE_FEED = 1, VIEW_TYPE_ADS = 2;

    public FeedAdapter(Context context, FeedFragment frag, RecyclerView mRecyclerView) {
        this.frag = frag;
        this.context = context;
        items = new ArrayList<>();

        // The RecyclerView must already have a LinearLayoutManager when the adapter is built, or
        // this cast fails.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                MyApplication.feed_position = firstVisibleItem;

                // Reaching the top of the list tells the fragment to remove its header bar.
                if (firstVisibleItem == 0) {
                    frag.remove_header_bar();
                }
                // Request a native ad for the slot three items ahead, on every fourth position
                if ((firstVisibleItem + 3) % 4 == 0 && items.size() >= firstVisibleItem + 3 && !adRequest && items.size() > firstVisibleItem + 3 && items.get(firstVisibleItem + 3) != null && !items.get(firstVisibleItem + 3).category.equalsIgnoreCase("ads")) {
                    Log.e("load firstVisibleItem ", String.valueOf(firstVisibleItem));
                    Log.e("load ads", "true");
                    adRequest = true;
                    frag.request_facebook_nativeAds(firstVisibleItem + 3);
                }

                // Load the next page when the end of the list comes near
                if (!isLoading && NetworkUtil.hasConnection(context)) {
                    // Example: with 20 rows and row 18 last visible, 20 <= 18 + 2 triggers a load.
                    // isLoading is set even when no listener is registered, so nothing more is
                    // asked for until setLoaded.
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            }
        });

    }

    /**
     * A null row is the loading marker, which getItemViewType maps to the spinner layout.
     */
    public void setLoader() {
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Expects the loader to be the last row; after removal, items.size() equals the index it held.
     */
    public void removeLoader() {
        items.remove(items.size() - 1);
        notifyItemRemoved(items.size());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    /**
     * An empty list clears the rows.
     */
    public void setAdapter(List<FeedItems> item_list) {
        Log.e("title", String.valueOf(item_list.size()));
        items.clear();
        items.addAll(item_list);
        notifyDataSetChanged();
    }

    public void setItem(int pos, FeedItems feed) {
        items.set(pos, feed);
        notifyItemChanged(pos);
    }

    /**
     * Unlike setAdapter, this keeps the caller's list object itself rather than copying it.
     */
    public void setData(ArrayList<FeedItems> feeds) {
        items = feeds;
        notifyDataSetChanged();
    }

    /**
     * Puts the new items in front, so every existing row shifts down by feeds.size().
     */
    public void setNewData(ArrayList<FeedItems> feeds) {
        items.addAll(0, feeds);
        notifyDataSetChanged();
    }

    public void setAd(int position, FeedItems feeditem) {
        items.add(position, feeditem);
        notifyItemInserted(position);
        // Inserting shifts every later row, so the rows from position onward are marked changed
        // and rebind with their new positions.
        notifyItemRangeChanged(position, items.size());

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        FeedItems feed = items.get(position);
        // Null maps to loading (0), a category equal to "ads" in any letter case maps to ads (2),
        // and everything else maps to feed (1).
        return feed == null ? VIEW_TYPE_LOADING : (feed.category.equalsIgnoreCase("ads") ? VIEW_TYPE_ADS : VIEW_TYPE_FEED);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (i) {
            case VIEW_TYPE_LOADING:
                v = inflater.inflate(R.layout.loading_item, parent, false);
                viewHolder = new LoadingViewHolder(v);
                break;
            case VIEW_TYPE_FEED:
                v = inflater.inflate(R.layout.feed_item, parent, false);
                viewHolder = new FeedHolder(v);
                viewHolder.itemView.setClickable(true);
                break;
            case VIEW_TYPE_ADS:
                View ad = inflater.inflate(R.layout.ad_list, parent, false);
                viewHolder = new AdsHolder(ad);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // Tints the spinner with the accent colour.
                loadingViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_ATOP);
                loadingViewHolder.progressBar.setIndeterminate(true);
                break;
            case VIEW_TYPE_FEED:
                FeedHolder feedHolder = (FeedHolder) holder;
                FeedItems ci = items.get(i);
                frag.renderFeeds.render(feedHolder, ci, i);

                break;
            case VIEW_TYPE_ADS:
                AdsHolder adsHolder = (AdsHolder) holder;
                FeedItems cd = items.get(i);
                // Ad rows draw from the fragment's current nativeAd as well as from the item.
                frag.renderAds.render(adsHolder, cd, frag.nativeAd);

                break;
        }

    }

    /**
     * Must be called once a page load finishes, or scrolling never asks for more.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setAdLoaded() {
        adRequest = false;
    }
}
