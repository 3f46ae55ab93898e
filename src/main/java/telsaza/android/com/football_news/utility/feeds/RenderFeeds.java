/*
 * Fills a FeedHolder row from a FeedItems and wires its clicks. Taps on the row, the text or the
 * image call listener.load_view with the position given at bind time. Share sends the item's
 * source with a fixed text through a chooser. Favorite toggles the database row, recolors the icon
 * and sends refresh_favourite through LocalMessageManager. text_holder and img_holder can be null,
 * and each use of them is guarded.
 */
package telsaza.android.com.football_news.utility.feeds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.inloop.localmessagemanager.LocalMessageManager;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.interfaces.FeedsRenderListener;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.settings.Settings;
import telsaza.android.com.football_news.view_holders.FeedHolder;

public class RenderFeeds {

    private Context context;
    private FeedsRenderListener listener;

    public RenderFeeds(Context context, FeedsRenderListener listener){
        this.context = context;
        this.listener = listener;
    }

    public void render(final FeedHolder feedHolder, final FeedItems ci, final int i){

        feedHolder.title.setText(ci.title);
        // The title view is tagged with the row position.
        feedHolder.title.setTag(i);
        // Known categories, compared ignoring case, show a localized label from resources; any
        // other category shows its raw text.
        if(ci.category.equalsIgnoreCase("news")){
            feedHolder.category.setText(context.getResources().getString(R.string.news_channels));
        } else if(ci.category.equalsIgnoreCase("music")){
            feedHolder.category.setText(context.getResources().getString(R.string.music_channels));
        } else if(ci.category.equalsIgnoreCase("sports")){
            feedHolder.category.setText(context.getResources().getString(R.string.sports_channels));
        } else if(ci.category.equalsIgnoreCase("tech")){
            feedHolder.category.setText(context.getResources().getString(R.string.technology_channel));
        } else if(ci.category.equalsIgnoreCase("fashion")){
            feedHolder.category.setText(context.getResources().getString(R.string.fashion_channels));
        } else if(ci.category.equalsIgnoreCase("comedy")){
            feedHolder.category.setText(context.getResources().getString(R.string.comedy_channel));
        } else {
            feedHolder.category.setText(ci.category);
        }

        feedHolder.channel_name.setText(ci.channel);
        Uri uri2 = Uri.parse(ci.channel_photo);
        feedHolder.channel_photo.setImageURI(uri2);

        // The image is shown only when the setting is on, the photo is neither empty nor the
        // literal "null", and the channel is not "eyefootball". Visibility is set in every branch,
        // so the image and its holder always match this item.
        if(Settings.get_feed_images_show()){
            if(!ci.photo.equalsIgnoreCase("") && !ci.photo.equalsIgnoreCase("null") && !ci.channel.equalsIgnoreCase("eyefootball")){
                feedHolder.image.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(ci.photo);
                feedHolder.image.setImageURI(uri);

                if(feedHolder.img_holder != null){
                    feedHolder.img_holder.setVisibility(View.VISIBLE);
                }
            } else {
                feedHolder.image.setVisibility(View.GONE);
                if(feedHolder.img_holder != null){
                    feedHolder.img_holder.setVisibility(View.GONE);
                }
            }

        } else {
            feedHolder.image.setVisibility(View.GONE);
            if(feedHolder.img_holder != null){
                feedHolder.img_holder.setVisibility(View.GONE);
            }
        }

        // ci.date must parse as a Long, or this line throws.
        feedHolder.feedDate.setText(TimeAgo.get(Long.valueOf(ci.date)));

        // i is captured when the row is bound, so a later tap reports that position.
        feedHolder.load_main_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.load_view(i);
            }
        });

        if(feedHolder.text_holder != null){
            feedHolder.text_holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.load_view(i);
                }
            });
        }

        if(feedHolder.img_holder != null) {
            feedHolder.img_holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.load_view(i);
                }
            });
        }

        feedHolder.share_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Creating and Configuring Share Intent
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The source and the share_text resource are joined directly, with no separator
                // added.
                String shareBody = ci.source+context.getResources().getString(R.string.share_text);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        feedHolder.favorite_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the favourite if it is stored and adds it otherwise, recoloring orange
                // for favourite and grey for not.
                if(MyApplication.db.checkFavouriteStatus(ci.getId())){
                    MyApplication.db.deleteFavourite(ci.getId());
                    feedHolder.favorite.setColorFilter(context.getResources().getColor(R.color.material_grey_400));
                } else {
                    MyApplication.db.addFavouriteItem(ci);
                    feedHolder.favorite.setColorFilter(context.getResources().getColor(R.color.material_orange_500));
                }
                LocalMessageManager.getInstance().send(R.id.refresh_favourite);
            }
        });

        // Sets the initial icon color from the stored status at bind time; after that, the click
        // handler keeps it in step.
        if(MyApplication.db.checkFavouriteStatus(ci.getId())){
            feedHolder.favorite.setColorFilter(context.getResources().getColor(R.color.material_orange_500));
        } else {
            feedHolder.favorite.setColorFilter(context.getResources().getColor(R.color.material_grey_400));
        }
    }

}
