/*
 * Sends Volley requests on the shared VolleySingleton queue and passes each outcome to a
 * VolleyResponse callback: onSuccess with the response body as text, or requestError with the
 * VolleyError. get sends a plain GET request. postString sends form parameters through
 * CustomRequest and tags the request with its type; for search requests it first cancels any
 * earlier searches still in the queue.
 */
package telsaza.android.com.football_news.utility.api;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import telsaza.android.com.football_news.interfaces.VolleyResponse;
import telsaza.android.com.football_news.utility.constant.Constants.VOLLEY;
import telsaza.android.com.football_news.utility.network.CustomRequest;
import telsaza.android.com.football_news.utility.network.VolleySingleton;

public class ApiCall {

    /**
     * Both fields are fetched again from VolleySingleton at the start of every call.
     */
    VolleySingleton volley;
    RequestQueue requestQueue;

    public void get(final VolleyResponse response, String url) {
        volley = VolleySingleton.getInstance();
        requestQueue = volley.getRequestQueue();
        StringRequest request = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        response.onSuccess(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        response.requestError(error);
                    }
                });
        // 5000 ms timeout with one retry. Volley adds timeout times the multiplier on each retry,
        // so with 1.0 the second attempt waits up to 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(request);
    }

    public void postString(final VolleyResponse response, String url,
                           Map<String, String> postParam, String type){
        volley = VolleySingleton.getInstance();
        requestQueue = volley.getRequestQueue();

        // A new search request replaces any search still pending
        if (type.equalsIgnoreCase(VOLLEY.VOLLEY_SEARCH_REQUEST_TAG)){
            requestQueue.cancelAll(VOLLEY.VOLLEY_SEARCH_REQUEST_TAG);
        }

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url,
                postParam, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                Log.d("Response: ", result);
                response.onSuccess(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Response: ", response.toString());
                response.requestError(error);
            }
        });
        // POST responses are not stored in Volley's cache, so every call goes to the server.
        jsObjRequest.setShouldCache(false);
        // requestQueue.cancelAll matches this tag when a later search request is sent.
        jsObjRequest.setTag(type);

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(jsObjRequest);
    }
}
