/*
 * Looks up the progress bar once, when the row is created, so binding a loader row needs no
 * further view search.
 */
package telsaza.android.com.football_news.view_holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import telsaza.android.com.football_news.R;

/**
 * The loader row shown at the end of the feed while the next page loads.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public LoadingViewHolder(View view) {
        super(view);
        progressBar = view.findViewById(R.id.progressBar);
    }
}
