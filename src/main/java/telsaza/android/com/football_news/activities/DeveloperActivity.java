/*
 * Opens a screen whose only content is a WebView that loads ApiUrl.PROFILE_PAGE as soon as the
 * activity is created.
 */
package telsaza.android.com.football_news.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.utility.api.ApiUrl;

/**
 * Shows the developer's portfolio page.
 */
public class DeveloperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        WebView webview = findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing each
        // URL to an outside browser app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(ApiUrl.PROFILE_PAGE);
    }
}
