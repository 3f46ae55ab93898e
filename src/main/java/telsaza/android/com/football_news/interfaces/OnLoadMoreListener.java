/*
 * Single no-argument callback, onLoadMore, run by whoever triggers it.
 */
package telsaza.android.com.football_news.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
