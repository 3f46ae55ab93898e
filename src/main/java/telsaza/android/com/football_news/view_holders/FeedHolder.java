/*
 * Caches the subviews of one news feed row in a RecyclerView. Each is looked up by id once when
 * the holder is created, so the adapter can rebind the same views each time the row is recycled
 * for another item. A field whose id is missing from the inflated layout stays null.
 */
package telsaza.android.com.football_news.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import telsaza.android.com.football_news.R;

public class FeedHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView name;
    public TextView category;
    public TextView channel_name;
    public ImageView favorite;
    public TextView feedDate;
    /**
     * Fresco drawee view: the feed image is set from a URI and fetched by Fresco, not decoded
     * here.
     */
    public SimpleDraweeView image;
    public RelativeLayout load_main_feed;
    public LinearLayout share_holder;
    public LinearLayout favorite_holder;
    public RelativeLayout img_holder;
    public LinearLayout text_holder;
    public SimpleDraweeView channel_photo;

    public FeedHolder(View view) {
        super(view);
        // Each view type is inferred from its field. If the layout's view under an id is another
        // class, that assignment fails with ClassCastException.
        this.title = view.findViewById(R.id.feed_title);
        this.category = view.findViewById(R.id.category);
        this.channel_name = view.findViewById(R.id.channel_name);
        this.favorite = view.findViewById(R.id.favorite);
        this.feedDate = view.findViewById(R.id.feed_date);
        this.image = view.findViewById(R.id.holder_image);
        this.channel_photo = view.findViewById(R.id.channel_photo);
        // The row's layout containers are kept alongside the leaf views, so binding code can reach
        // whole sections of the row as well as single widgets.
        this.load_main_feed = view.findViewById(R.id.load_main_feed);
        this.share_holder = view.findViewById(R.id.share_holder);
        this.favorite_holder = view.findViewById(R.id.favorite_holder);
        this.img_holder = view.findViewById(R.id.img_holder);
        this.text_holder = view.findViewById(R.id.text_holder);

    }
}
