/*
 * Shows search results as feed rows only: setAdapter replaces the list and setItem swaps one row.
 * Each row is a FeedHolder built from feed_item, whose content is drawn by the SearchFragment's
 * renderFeeds with the item and its position.
 */
package telsaza.android.com.football_news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.SearchFragment;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.view_holders.FeedHolder;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<FeedItems> items = new ArrayList<>();
    private final int VIEW_TYPE_FEED = 1;
    SearchFragment frag;
    Context context;

    public SearchAdapter(Context context, SearchFragment frag) {
        this.frag = frag;
        this.context = context;
        items = new ArrayList<>();

    }

    /**
     * Clears first, so each new result set replaces the old one; an empty list shows no rows.
     */
    public void setAdapter(List<FeedItems> item_list) {
        items.clear();
        items.addAll(item_list);
        notifyDataSetChanged();

    }

    /**
     * pos must be an existing index; only that row is redrawn.
     */
    public void setItem(int pos, FeedItems feed) {
        items.set(pos, feed);
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the view type is constant.
        return VIEW_TYPE_FEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        v = inflater.inflate(R.layout.feed_item, parent, false);
        viewHolder = new FeedHolder(v);
        // Marks the whole row as clickable.
        viewHolder.itemView.setClickable(true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final FeedHolder feedHolder;

        feedHolder = ((FeedHolder) holder);
        FeedItems ci = items.get(i);
        frag.renderFeeds.render(feedHolder, ci, i);
    }

}
