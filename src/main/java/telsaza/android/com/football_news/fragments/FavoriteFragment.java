/*
 * Shows the feed items saved as favourites in the local database and lets the user clear them.
 * load_favorites reads the table into items_, gives it to the adapter, and toggles the empty-state
 * text and clear button. It runs from onCreateView, from reload_view, after a confirmed clear, and
 * when a LocalMessage with id refresh_favourite arrives. load_view opens FeedViewActivity with the
 * whole list and a position.
 */
package telsaza.android.com.football_news.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.util.ArrayList;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.FeedViewActivity;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.adapter.FavoritesAdapter;
import telsaza.android.com.football_news.interfaces.FeedsRenderListener;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.constant.Constants;
import telsaza.android.com.football_news.utility.feeds.RenderFeeds;

public class FavoriteFragment extends Fragment implements MainActivity.OnFavouriteListener,LocalMessageCallback,FeedsRenderListener,View.OnClickListener{

    private static final String FEED_LIST = "favourites";

    RecyclerView mDrawerList;
    FavoritesAdapter adapter;
    ArrayList<FeedItems> items_ = new ArrayList<FeedItems>();
    public RenderFeeds renderFeeds;
    View view;
    TextView no_favorites;
    FloatingActionButton clear_favs;

    public static FavoriteFragment newInstance() {
        FavoriteFragment fragment = new FavoriteFragment();
        return fragment;
    }

    public FavoriteFragment() {
        // Required empty public constructor
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart but removed only in onDestroy, so messages still arrive while the
        // fragment is stopped, as long as it has not been destroyed.
        LocalMessageManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        LocalMessageManager.getInstance().removeListener(this);
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.favourite_fragment, container, false);

        // The clear button is hooked up here, before load_favorites decides whether it is visible.
        clear_favs = view.findViewById(R.id.clear_favs);
        clear_favs.setOnClickListener(this);

        renderFeeds = new RenderFeeds(getActivity(), this);

        no_favorites = view.findViewById(R.id.no_favorites);

        mDrawerList = view.findViewById(R.id.feeds);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerList.setLayoutManager(llm);
        mDrawerList.setHasFixedSize(true);
        mDrawerList.setItemAnimator(new DefaultItemAnimator());


        adapter = new FavoritesAdapter(getActivity(),this);
        // Setting the adapter to recyclerview
        mDrawerList.setAdapter(adapter);
        load_favorites();


        return view;
    }

    @Override
    public void options(FeedItems feed, int which_option){

    }

    @Override
    public void load_view(int pos){
        Intent i = new Intent(getActivity(), FeedViewActivity.class);
        // The whole favourites list is sent along with pos, the index of the chosen item in it, so
        // the viewer receives every favourite plus the starting index.
        i.putParcelableArrayListExtra("feed_data",items_);
        i.putExtra("pos", pos);
        // Started from the activity, so the result goes to the activity's onActivityResult, not
        // this fragment's.
        getActivity().startActivityForResult(i, Constants.ACTIVITY.FEED_VIEWS_ACTIVITY);
    }

    /**
     * Replaces items_ with a fresh database read each time instead of updating the old list.
     * Example: with 0 favourites the empty-state text shows and the clear button hides; with 1 or
     * more it is the other way round.
     */
    private void load_favorites(){
        items_ = MyApplication.db.getAllFavouriteItems();
        adapter.setAdapter(items_);
        if (items_.size() != 0){
            no_favorites.setVisibility(View.GONE);
            clear_favs.setVisibility(View.VISIBLE);
        }else{
            no_favorites.setVisibility(View.VISIBLE);
            clear_favs.setVisibility(View.GONE);
        }

    }


    @Override
    public void reload_view(){
        load_favorites();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_favs:
                // With nothing saved the tap does nothing, so the dialog never asks to clear an
                // empty table.
                if (MyApplication.db.getFavouritesCount()>0){
                    displayThrashFavsAlert();
                }
                break;
        }
    }


    /**
     * Asks for confirmation. Only the positive button clears the table and reloads, while the
     * negative one just lets the dialog close.
     */
    private void displayThrashFavsAlert(){
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.favs_thrash))
                .setMessage(getString(R.string.favs_thrash_hint))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The table is cleared before reload_view, so the reload reads an empty
                        // table and switches to the empty state.
                        MyApplication.db.clearFavouriteTable();
                        reload_view();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Only refresh_favourite triggers a reload; every other message id is ignored.
     */
    @Override
    public void handleMessage(@NonNull LocalMessage localMessage) {

        switch (localMessage.getId()){
            case R.id.refresh_favourite:
                load_favorites();
                break;
            default:
                break;
        }
    }
}
