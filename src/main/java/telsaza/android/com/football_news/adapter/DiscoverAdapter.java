/*
 * Shows a list of channels, each row with an uppercased title, a category, a photo loaded from a
 * URI and a switch for following. setAdapter replaces the whole list. onBindViewHolder fills a
 * ContactViewHolder and wires its switch, which reports the change to the DiscoverFragment through
 * update_channel_following and then flips the item's subscribed flag locally. The adapter keeps
 * its own copy of the items in step so the switch redraws to match.
 */
package telsaza.android.com.football_news.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.DiscoverFragment;
import telsaza.android.com.football_news.model.ChannelItems;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.ContactViewHolder> {
    /**
     * Holds the adapter's own list of rows: setAdapter copies the given items into it, so later
     * adds or removes on the caller's list do not change the rows shown.
     */
    List<ChannelItems> items = new ArrayList<>();
    DiscoverFragment frag;
    Context context;

    public DiscoverAdapter(Context context, DiscoverFragment frag) {
        this.frag = frag;
        this.context = context;
    }


    /**
     * Clears before adding, so calling it twice with the same data gives one set of rows, not two,
     * and an empty list leaves no rows.
     */
    public void setAdapter(List<ChannelItems> items_data) {
        Log.e("adapter total", String.valueOf(items_data.size()));

        items.clear();
        items.addAll(items_data);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int i) {
        final ChannelItems ci = items.get(i);
        final ContactViewHolder contactViewHolder = holder;
        contactViewHolder.title.setText(ci.getTitle().toUpperCase());
        contactViewHolder.category.setText(ci.getCategory());
        Uri uri = Uri.parse(ci.getPhoto());
        contactViewHolder.channel_image.setImageURI(uri);
        // Only a subscribed value of exactly 1 turns the switch on; 0 and any other value turn it
        // off. Both branches set the state, because a recycled holder would otherwise keep the
        // previous row's check.
        if (ci.getSubscribed() == 1) {
            contactViewHolder.toggle.setChecked(true);
        } else {
            contactViewHolder.toggle.setChecked(false);
        }
        contactViewHolder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decision uses the stored flag, not the switch's own state: 0 becomes 1, and
                // any other value becomes 0. After the fragment is told, the flag is updated and
                // notifyItemChanged rebinds the row so the switch matches the flag.
                if (ci.getSubscribed() == 0) {
                    frag.update_channel_following(ci.getChannelId(), 1);
                    items.get(i).setSubscribed(1);
                } else {
                    frag.update_channel_following(ci.getChannelId(), 0);
                    items.get(i).setSubscribed(0);
                }
                notifyItemChanged(i);
            }
        });
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.discover_list, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * each time.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout holder;
        public TextView title, category;
        public SwitchCompat toggle;
        public SimpleDraweeView channel_image;

        public ContactViewHolder(View v) {
            super(v);
            holder = v.findViewById(R.id.itm_holder);
            title = v.findViewById(R.id.channel_name);
            category = v.findViewById(R.id.category);
            channel_image = v.findViewById(R.id.channel_image);
            toggle = v.findViewById(R.id.toggle);
        }
    }
}
