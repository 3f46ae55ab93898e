/*
 * Shows the launch screen while it fetches the channel list from the discover endpoint. Each
 * channel not yet in the local database is stored as subscribed, and then MainActivity opens and
 * the splash finishes. If the fetch fails, the body lacks the expected fields, or no channels come
 * back, the screen moves on only when the database already holds channels. Otherwise it reveals
 * the no_network view, and tapping that view repeats the fetch.
 */
package telsaza.android.com.football_news.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.model.ChannelItems;
import telsaza.android.com.football_news.utility.api.ApiUrl;
import telsaza.android.com.football_news.utility.network.VolleySingleton;

public class SplashScreenActivity extends AppCompatActivity implements View.OnClickListener {

    ProgressBar progressBar;
    LinearLayout no_network;
    TextView fadingTextView;
    VolleySingleton volley;
    RequestQueue requestQueue;
    ImageView icon;

    /**
     * mHandler and mUpdateTimeTask together form a deferred jump to MainActivity. onDestroy
     * removes any pending run, so a closed splash cannot start the main screen.
     */
    private Handler mHandler = new Handler();

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            gotomainactivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as on the other screens.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // From Lollipop on, the status bar is painted black to match the splash.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        setContentView(R.layout.splashscreen);
        progressBar = findViewById(R.id.progressBar);
        no_network = findViewById(R.id.no_network);
        no_network.setOnClickListener(this);

        icon = findViewById(R.id.icon);
        fadingTextView = findViewById(R.id.fadingTextView);
        fetchChannels(); 
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_network:
                fetchChannels();
                break;
        }
    }

    /**
     * Finishing after starting MainActivity keeps the splash out of the back stack, so pressing
     * back from the main screen does not return here.
     */
    private void gotomainactivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        super.onDestroy();
    }

    private void set_animation() {
        Animation scrollAnimation = AnimationUtils.loadAnimation(this,
                R.anim.scroll);

        icon.startAnimation(scrollAnimation);
    }

    public void slide() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        fadingTextView.startAnimation(animation);
    }

    /**
     * Each call shows the progress bar, hides the retry view and queues a fresh GET on the shared
     * VolleySingleton queue. The first call comes from onCreate and later ones from taps on
     * no_network.
     */
    private void fetchChannels() {
        progressBar.setVisibility(View.VISIBLE);
        no_network.setVisibility(View.GONE);
        volley = VolleySingleton.getInstance();
        requestQueue = volley.getRequestQueue();

        final String url = ApiUrl.DISCOVER;

        JsonObjectRequest discoverRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {

                    parseJsonFeed(response);
                    // The spinner is hidden after parsing, so it is cleared even when
                    // parseJsonFeed reveals no_network.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On a network failure the app still opens when an earlier launch stored channels;
                // only an empty database brings up the retry view.
                if (MyApplication.db.getChannelsCount() == 0) {
                    no_network.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    gotomainactivity();
                }

            }
        });
        // Each attempt gets 5000 ms, with Volley's default retry count and backoff multiplier.
        // With those defaults of one retry and a multiplier of 1, the retry waits 10000 ms.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        discoverRequest.setRetryPolicy(policy);

        requestQueue.add(discoverRequest);

    }


    /**
     * Reads the channels array. An empty array with an empty database shows no_network. Otherwise
     * each channel whose channel_id is not yet stored is inserted, and the screen moves on, also
     * when the array is empty but channels already exist.
     */
    private void parseJsonFeed(JSONObject response) {
        try {

            ChannelItems channelItem;
            JSONArray feedArray = response.getJSONArray("channels");

            if (feedArray.length() == 0 && MyApplication.db.getChannelsCount() == 0) {

                no_network.setVisibility(View.VISIBLE);

            } else {
                no_network.setVisibility(View.GONE);
                for (int i = 0; i < feedArray.length(); i++) {
                    JSONObject feedObj = (JSONObject) feedArray.get(i);

                    // Channels the database already knows are skipped, so their stored rows are
                    // left unchanged by this fetch.
                    if (!MyApplication.db.checkChannelStatus(feedObj.getInt("channel_id"))) {


                        channelItem = new ChannelItems();


                        channelItem.setChannelId(feedObj.getInt("channel_id"));
                        channelItem.setTitle(feedObj.getString("title"));
                        channelItem.setPhoto(feedObj.getString("thumbnail"));
                        channelItem.setDescription(feedObj.getString("description"));
                        channelItem.setSubscribers(feedObj.getInt("subscribers"));
                        // New channels start with subscribed set to 1, and the category value
                        // fills both category and type.
                        channelItem.setSubscribed(1);
                        channelItem.setWebsite(feedObj.getString("website"));
                        channelItem.setCategory(feedObj.getString("category"));
                        channelItem.setType(feedObj.getString("category"));
                        channelItem.setCountry(feedObj.getString("country"));

                        MyApplication.db.addChannelItems(channelItem);

                    }

                }

                gotomainactivity();

            }
        } catch (JSONException e) {
            Log.e("error", e.toString());
            e.printStackTrace();
            // A reply without the expected fields is handled as a failed fetch.
            if (MyApplication.db.getChannelsCount() == 0) {
                no_network.setVisibility(View.VISIBLE);
            } else {
                gotomainactivity();
            }
        }
    }


}
