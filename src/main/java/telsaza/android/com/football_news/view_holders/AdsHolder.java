/*
 * Holds the subviews of one ad row in a RecyclerView, looking each up by id once when the holder
 * is built, so binding code can fill in the ad's media, title, text, icon and action button
 * without searching the row again.
 */
package telsaza.android.com.football_news.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

import telsaza.android.com.football_news.R;

public class AdsHolder extends RecyclerView.ViewHolder {

    /**
     * MediaView comes from the Facebook Audience Network SDK, which draws a native ad's image or
     * video into it.
     */
    public MediaView nativeAdMedia;
    public TextView ad_title;
    public TextView ad_text;
    public Button ad_action;
    public ImageView ad_icon;
    public RatingBar ad_rating;
    public RelativeLayout holder;

    public AdsHolder(View view) {
        super(view);
        ad_title = view.findViewById(R.id.ad_title);
        ad_text = view.findViewById(R.id.ad_text);
        ad_action = view.findViewById(R.id.ad_action);
        ad_icon = view.findViewById(R.id.ad_icon);
        nativeAdMedia = view.findViewById(R.id.native_ad_media);
        holder = view.findViewById(R.id.ad_holder);

    }
}
