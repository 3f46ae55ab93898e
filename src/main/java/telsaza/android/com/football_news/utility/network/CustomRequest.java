/*
 * Adds one thing to Volley's StringRequest: a params map fixed at construction, which Volley
 * form-encodes as the body.
 */
package telsaza.android.com.football_news.utility.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A request whose params are sent as the form body; the response body comes back as text.
 */
public class CustomRequest extends StringRequest {
    private final Map<String, String> params;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads this only when it builds a request body, as for POST or PUT. A null or
        // empty map sends no body, and a GET never uses it.
        return params;
    }
}
