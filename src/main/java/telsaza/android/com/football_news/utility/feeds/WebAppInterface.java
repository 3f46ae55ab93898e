package telsaza.android.com.football_news.utility.feeds;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;

import telsaza.android.com.football_news.activities.ImageViewerActivity;

/**
 * The object the page script reaches as "Android", registered by HtmlRenderer.
 */
public class WebAppInterface {
    Context context;
    /** Instantiate the interface and set the context */
    public WebAppInterface(Context c) {
        context = c;
    }

    /** Open the image viewer with the page's images and the clicked one */
    @JavascriptInterface
    public void showImage(String image, String src) {
        // image must be a JSON array string. If it does not parse, the stack trace is printed and
        // no viewer opens.
        try {
            JSONArray myArray = new JSONArray(image);
            Intent intent = new Intent(context, ImageViewerActivity.class);
            intent.putExtra("myImages", myArray.toString());
            intent.putExtra("src",src);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
