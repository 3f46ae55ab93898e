/*
 * Lists search results in a RecyclerView through SearchAdapter. On first creation it shows the
 * results stored in the database search table; after recreation it restores items_ from saved
 * state. SearchActivity pushes new results through display_search_result, which also replaces the
 * stored table when the results are non-empty. A tap opens FeedViewActivity with the whole list.
 */
package telsaza.android.com.football_news.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.FeedViewActivity;
import telsaza.android.com.football_news.activities.SearchActivity;
import telsaza.android.com.football_news.adapter.SearchAdapter;
import telsaza.android.com.football_news.interfaces.FeedsRenderListener;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.constant.Constants;
import telsaza.android.com.football_news.utility.feeds.RenderFeeds;

public class SearchFragment extends Fragment implements
        SearchActivity.OnSearchListener, FeedsRenderListener {
    /**
     * Bundle key for the saved items_, despite its name.
     */
    private static final String FEED_LIST = "favourites";
    public RenderFeeds renderFeeds;
    ArrayList<FeedItems> items_ = new ArrayList<>();//data to hold incoming news feeds
    View view;
    /* posts list*/
    RecyclerView mDrawerList;
    TextView search_hint;
    SearchAdapter adapter;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Saving the list lets onCreateView restore it without reading the database again.
        outState.putParcelableArrayList(FEED_LIST, items_);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.search_fragment, container, false);
        renderFeeds = new RenderFeeds(getActivity(), this);
        search_hint = view.findViewById(R.id.search_hint);
        mDrawerList = view.findViewById(R.id.feeds);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerList.setLayoutManager(layoutManager);
        mDrawerList.setHasFixedSize(true);
        mDrawerList.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchAdapter(getActivity(),this);
        mDrawerList.setAdapter(adapter);
        // Saved state wins over the database table.
        if (savedInstanceState != null) {
            items_ = savedInstanceState
                    .getParcelableArrayList(FEED_LIST);
            adapter.setAdapter(items_);
        } else {
            load_search();
        }
        return view;
    }

    private void load_search() {
        // The hint is shown first and hidden again only when the table has rows.
        search_hint.setVisibility(View.VISIBLE);
        items_ = MyApplication.db.getAllSearchItems();
        if (items_.size() == 0){
           search_hint.setVisibility(View.VISIBLE);
       }
       else{
           search_hint.setVisibility(View.GONE);
       }
        adapter.setAdapter(items_);
    }

    @Override
    public void display_search_result(ArrayList<FeedItems> itms) {
        // An empty list shows the no-results text and leaves the stored table alone. A non-empty
        // list hides the hint, and the table is wiped and refilled. A null list shows the
        // search-bar prompt with an empty list. The adapter is updated in every case.
        if(itms!=null && itms.size()==0){
          items_ = itms;
          search_hint.setVisibility(View.VISIBLE);
          search_hint.setText(getActivity().getString(R.string.no_results));
        }
        else if(itms!=null && itms.size()>0){
            search_hint.setVisibility(View.GONE);
            // Wiping before refilling keeps only this search's items, so load_search later returns
            // the last non-empty result.
            MyApplication.db.clearSearchTable();
            items_ = itms;
            for(int i = 0 ; i < itms.size();i++){
                MyApplication.db.addSearchItem(itms.get(i));
            }
         }else{
            items_= new ArrayList<>();
            search_hint.setVisibility(View.VISIBLE);
            search_hint.setText(getActivity().getString(R.string.search_bar));
        }
        adapter.setAdapter(items_);
    }

    //<editor-fold desc="feed event listener">
    @Override
    public void options(FeedItems fd, int pos) {


    }

    @Override
    public void load_view(int pos) {
        Intent  i = new Intent(getActivity(),FeedViewActivity.class);
        // The full list goes with the tapped position, unlike the feed's five-item window that
        // starts at index 0.
        i.putParcelableArrayListExtra("feed_data",items_);
        i.putExtra("pos",pos);
        getActivity().startActivityForResult(i, Constants.ACTIVITY.FEED_VIEWS_ACTIVITY);

    }

    //</editor-fold>
}
