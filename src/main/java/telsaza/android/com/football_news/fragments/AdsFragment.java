/*
 * Renders one native ad into a card layout. newInstance stores a list of FeedItems in the
 * arguments under feed_data. onCreateView inflates the layout, fetches the ad held by the hosting
 * activity's mainActivity and binds the views, and when an ad is present it fills them through
 * render_ad. The host must be a FeedViewActivity, since the cast in onCreateView fails otherwise.
 */
package telsaza.android.com.football_news.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.FeedViewActivity;
import telsaza.android.com.football_news.model.FeedItems;

public class AdsFragment extends Fragment {

    public Button ad_action;
    public TextView ad_title;
    public ImageView ad_icon;
    public TextView ad_text;
    public RatingBar ad_rating;
    private NativeAd nativeAd;
    private AdChoicesView adChoicesView;
    MediaView nativeAdMedia;
    public RelativeLayout holder;
    ArrayList<FeedItems> items_ = new ArrayList<FeedItems>();
    FeedItems fd;

    /**
     * The list is passed through the arguments bundle rather than a constructor, so it survives
     * the framework recreating the fragment.
     */
    public static AdsFragment newInstance(ArrayList<FeedItems> fd) {
        AdsFragment fragment = new AdsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("feed_data", fd);
        fragment.setArguments(args);
        return fragment;
    }

    public AdsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ad_fragment, container, false);
        nativeAd = ((FeedViewActivity)getActivity()).mainActivity.getNativeAd();

        ad_title = rootView.findViewById(R.id.ad_title);
        ad_text = rootView.findViewById(R.id.ad_text);
        ad_action = rootView.findViewById(R.id.ad_action);
        ad_icon = rootView.findViewById(R.id.ad_icon);
        nativeAdMedia = rootView.findViewById(R.id.native_ad_media);
        holder = rootView.findViewById(R.id.ad_holder);

        // The list must hold at least one item, since get(0) throws on an empty list.
        items_ = getArguments().getParcelableArrayList("feed_data");
        fd = items_.get(0);

        // Without a loaded ad, the views keep whatever the layout defines.
        if (nativeAd != null) {
            render_ad();
        }

        ViewCompat.setElevation(rootView,50);
        return rootView;
    }


    /**
     * Copies the ad's title, body and call-to-action text into the bound views and loads the icon
     * and media. It then registers holder so that taps on the card count as ad interactions. It
     * assumes onCreateView has already bound every view.
     */
    private void render_ad(){
        String titleForAd = nativeAd.getAdTitle();
        String titleForAdButton = nativeAd.getAdCallToAction();
        String textForAdBody = nativeAd.getAdBody();

        ad_title.setText(titleForAd);
        ad_text.setText(textForAdBody);
        ad_action.setText(titleForAdButton);
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(),ad_icon);

        nativeAdMedia.setNativeAd(nativeAd);

        // Keeps a single AdChoicesView at index 0 of holder if render_ad runs again on this
        // instance; a holder from a recreated view gets its own.
        if(adChoicesView == null || adChoicesView.getParent() != holder) {
            adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
            holder.addView(adChoicesView, 0);
        }
        nativeAd.registerViewForInteraction(holder);

    }
}
