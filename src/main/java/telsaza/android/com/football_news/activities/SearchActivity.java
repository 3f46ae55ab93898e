/*
 * Runs the search screen. Each edit of the search field triggers a lookup in the local feed
 * database and a POST to the search API. Both result lists are pushed to the attached
 * SearchFragment through OnSearchListener. The local result appears first, and the online result
 * replaces it when the reply still matches the field's current text. Whenever a search returns
 * items, the query is saved in default shared preferences under search_text, and later visits show
 * it as the field's hint.
 */
package telsaza.android.com.football_news.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.SearchFragment;
import telsaza.android.com.football_news.interfaces.VolleyResponse;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.api.ApiCall;
import telsaza.android.com.football_news.utility.api.ApiUrl;
import telsaza.android.com.football_news.utility.constant.Constants;
import telsaza.android.com.football_news.utility.feeds.FeedParser;
import telsaza.android.com.football_news.utility.settings.Settings;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText mSearchField;
    Handler mHandler;
    private ProgressBar mProgress;
    private TextView back_to_home;
    Fragment frag;
    OnSearchListener searchListener;
    SharedPreferences sharedPrefs;
    /**
     * Always holds the trimmed current field text. Online replies compare their query against it,
     * and it decides whether a query gets saved.
     */
    String searchText = "";
    ArrayList<FeedItems> searchedFeedArray = new ArrayList<>();
    String locale = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        locale = Settings.get_Locale(this);
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);

        // Same status bar tinting as the main screen: the theme's colorPrimary, from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            final int color = typedValue.data;
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        mProgress = findViewById(R.id.progress_bar);
        mSearchField = findViewById(R.id.search_field);
        back_to_home = findViewById(R.id.back_to_home);
        back_to_home.setOnClickListener(this);

        // The hint shows the last query that found results; with no saved value, the layout's own
        // hint stays.
        if (sharedPrefs.contains("search_text")) {
            mSearchField.setHint(sharedPrefs.getString("search_text", ""));
        }

        setup_searchbar();
        // The fragment attaches only after this commit runs. Until onAttachFragment binds
        // searchListener, search results are fetched but not displayed.
        SearchFragment frag = SearchFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, frag);
        transaction.commit();

    }

    private void setup_searchbar() {
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void afterTextChanged(Editable editable) {

                // Trimming makes whitespace-only input count as empty, so "  " hides the progress
                // bar and starts no search.
                searchText = editable.toString().trim();
                searchedFeedArray = new ArrayList<>();

                if (searchText.length() > 0) {

                    // The new thread only posts back to this Handler, which is created on the UI
                    // thread. Showing the progress bar, the database query and the start of the
                    // request therefore all run on the main thread, in that order. Every edit
                    // posts its own pair, so typing "abc" searches for "a", "ab" and "abc".
                    mHandler = new Handler();

                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    mProgress.setVisibility(View.VISIBLE);
                                    search_db(searchText);
                                    search_online(searchText);

                                }
                            });
                        }
                    });

                    t.start();

                } else if (searchText.length() == 0) {
                    mProgress.setVisibility(View.GONE);

                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_home:
                finish();
                break;

        }

    }

    /**
     * Replaces searchedFeedArray with the database matches and shows them at once. The query is
     * saved only when there are matches and the field is not empty. The progress bar stays visible
     * for the online search to hide.
     */
    private void search_db(final String query) {

        searchedFeedArray = MyApplication.db.searchAllFeedItems(query);
        if (searchListener != null) {
            searchListener.display_search_result(searchedFeedArray);
            if (searchedFeedArray.size() > 0 && searchText.length() != 0) {
                Log.e("search size", String.valueOf(searchedFeedArray.size()));
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("search_text", searchText);
                editor.apply();
            }
        }
    }

    /**
     * Sends the query and a fixed channel value of 215 as form parameters, under the search
     * request tag. Every outcome except a stale reply hides the progress bar; a non-ok status,
     * unparseable JSON and network errors only log. For example, if the reply for "ab" arrives
     * after the user has typed "abc", it is ignored, and the "abc" reply hides the bar.
     */
    private void search_online(final String query) {
        Map<String, String> prms = new HashMap<>();
        prms.put("query", query);
        prms.put("channel", String.valueOf(215));

        ApiCall apiCall = new ApiCall();
        apiCall.postString(new VolleyResponse() {
            @Override
            public void onSuccess(String output) {
                Log.e("search result", output);
                // A reply to a query that is no longer in the field is dropped.
                if (!query.equals(searchText)) {
                    return;
                }
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(output);

                    if (jsonObj.getString("status").equalsIgnoreCase("ok")) {

                        mProgress.setVisibility(View.GONE);
                        // Parsing into a fresh list means that, with an ok status, the online list
                        // replaces the local results on screen, even when it is empty.
                        searchedFeedArray = new ArrayList<>();
                        searchedFeedArray = FeedParser.parseFeeds("search", jsonObj, searchedFeedArray, 2);
                        if (searchListener != null) {
                            searchListener.display_search_result(searchedFeedArray);
                            if (searchedFeedArray.size() > 0 && searchText.length() != 0) {
                                Log.e("search size", String.valueOf(searchedFeedArray.size()));
                                SharedPreferences.Editor editor = sharedPrefs.edit();
                                editor.putString("search_text", searchText);
                                editor.apply();
                            }
                        }

                    } else {
                        mProgress.setVisibility(View.GONE);
                        Log.e("Error", output);
                    }
                } catch (JSONException e) {
                    mProgress.setVisibility(View.GONE);
                    Log.e("Error", e.toString());
                }

            }

            @Override
            public void requestError(VolleyError error) {
                mProgress.setVisibility(View.GONE);
                Log.e("Error", error.toString());
            }
        }, ApiUrl.SEARCH_FEEDS, prms, Constants.VOLLEY.VOLLEY_SEARCH_REQUEST_TAG);
    }

    public interface OnSearchListener {
        void display_search_result(ArrayList<FeedItems> searchArray);
    }


    /**
     * frag keeps the last attached fragment; only a SearchFragment becomes the listener, and the
     * cast depends on it implementing OnSearchListener.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        frag = fragment;
        if (fragment instanceof SearchFragment) {
            searchListener = (OnSearchListener) fragment;
        }
    }

    private void snackbar(String header, String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
