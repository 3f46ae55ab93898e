/*
 * Turns Volley's callback requests into a call that waits for the answer, using a RequestFuture.
 */
package telsaza.android.com.football_news.utility.network;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Blocking requests, for callers off the main thread.
 */
public class Requestor {

    /**
     * Returns the response, or null when the request fails or takes more than 30 s.
     */
    public static JSONObject requestFeedsJSON(RequestQueue requestQueue, String url) {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // The future acts as both success and error listener, so a Volley error comes out of get
        // as an ExecutionException.
        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, future, future));
        try {
            return future.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Timeout, interruption and request errors are all logged under the Requestor tag and
            // end in the same null result.
            Log.e("Requestor", String.valueOf(e));
            return null;
        }
    }
}
