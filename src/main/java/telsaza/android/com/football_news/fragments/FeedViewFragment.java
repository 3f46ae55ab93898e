/*
 * Shows one news item: newInstance packs a list under "feed_data", and onCreateView takes its
 * first entry and has HtmlRenderer render it into the WebView while the progress bar is tinted and
 * handed along. An empty list finishes the host activity instead.
 */
package telsaza.android.com.football_news.fragments;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.feeds.HtmlRenderer;

public class FeedViewFragment extends Fragment  {
    public WebView content;
    FeedItems fd;
    ArrayList<FeedItems> items_ = new ArrayList<>();
    HtmlRenderer htmlRenderer;
    ProgressBar progressBar;

    public FeedViewFragment() {

    }

    public static FeedViewFragment newInstance(ArrayList<FeedItems> feeds) {
        FeedViewFragment fragment = new FeedViewFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("feed_data", feeds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        htmlRenderer = new HtmlRenderer(getActivity());
        // Arguments are set only by newInstance; a fragment built another way has no arguments
        // here.
        items_ = getArguments().getParcelableArrayList("feed_data");
        View rootView = inflater.inflate(R.layout.fragment_feed_view, container,
                false);

        if (items_.size() != 0) {
            fd = items_.get(0);
            content = rootView.findViewById(R.id.text_feed_webview);
            progressBar = rootView.findViewById(R.id.progressBar3);
            // Tints the indeterminate spinner with the accent colour via SRC_ATOP.
            progressBar.getIndeterminateDrawable().setColorFilter(getActivity()
                            .getResources()
                            .getColor(R.color.colorAccent),
                    PorterDuff.Mode.SRC_ATOP);
            htmlRenderer.prepare(content, fd, progressBar);

        } else {
            // With nothing to show, the host activity closes and no WebView is set up.
            getActivity().finish();
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        // content is only set up when there was a feed to show
        if (content != null) {
            content.destroy();
        }
        super.onDestroy();
    }
}
