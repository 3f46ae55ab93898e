/*
 * Callback pair for a Volley request: a String result on success, otherwise the VolleyError.
 */
package telsaza.android.com.football_news.interfaces;

import com.android.volley.VolleyError;

public interface VolleyResponse {
    void onSuccess(String result);

    void requestError(VolleyError error);
}
