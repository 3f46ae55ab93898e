/*
 * Holds one process-wide Volley RequestQueue, created lazily the first time getInstance is called.
 * Every caller shares the same queue.
 */
package telsaza.android.com.football_news.utility.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import telsaza.android.com.football_news.MyApplication;

/**
 * The one Volley request queue of the app, made on the application context.
 */
public class VolleySingleton {
    private static VolleySingleton sInstance;
    private final RequestQueue mRequestQueue;

    private VolleySingleton() {
        // Built on the application context, so the queue never keeps an activity alive.
        mRequestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
    }

    /**
     * Synchronized so that two threads calling this for the first time at once still create only
     * one queue.
     */
    public static synchronized VolleySingleton getInstance() {
        if (sInstance == null) {
            sInstance = new VolleySingleton();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
