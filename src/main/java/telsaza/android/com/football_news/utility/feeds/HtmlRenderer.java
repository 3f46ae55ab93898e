/*
 * Shows a feed item in a WebView. Link items load their URL directly; all other items get a full
 * HTML page built by render. render wraps the cleaned content in a fixed head with styles, a title
 * and channel/time header, and a script that passes image clicks to WebAppInterface.showImage,
 * exposed under the name "Android". It then adjusts the page with Jsoup: it strips sizes and
 * styles, restyles iframes, audio and images, and points images at locally cached files when they
 * exist. prepare stores the progress bar that myClient hides when a page finishes loading.
 */
package telsaza.android.com.football_news.utility.feeds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

import telsaza.android.com.football_news.model.FeedItems;

public class HtmlRenderer {

    /**
     * Serves as the base URI for Jsoup.clean and as the base URL for loadDataWithBaseURL, so
     * relative links in the content resolve against it.
     */
    private static final String BASE_URL = "http://www.instagram.com";

    Activity activity;
    String mimeType = "text/html";
    String encoding = "UTF-8";
    /**
     * Stays null until prepare runs; myClient checks for null before hiding it.
     */
    ProgressBar progressBar = null;

    public HtmlRenderer(Activity activity){
        this.activity = activity;
    }

    public void prepare(WebView content, FeedItems fd, ProgressBar progressBar){
        this.progressBar = progressBar;

        content.setWebViewClient(new myClient());

        // link feeds load their URL directly, other feeds are rendered from their HTML content
        if(fd.type.equalsIgnoreCase("link")){
            content.loadUrl(fd.content);
            content.requestFocus();
        } else {
            WebSettings webSettings = content.getSettings();
            webSettings(webSettings, activity);
            content.addJavascriptInterface(new WebAppInterface(activity),"Android");
            content.setWebChromeClient(new WebChromeClient());
            String html_content = render(fd);
            content.loadDataWithBaseURL(BASE_URL, html_content, mimeType, encoding,"");
        }
    }

    /**
     * fd.date must parse as a Long, or Long.valueOf throws a NumberFormatException before any HTML
     * is built. The result is one string holding a complete page, with scripts placed after the
     * body.
     */
    public String render(FeedItems fd){
        String head = "<!DOCTYPE html><html lang=\"en\" manifest=\"manifest.file\"><meta name='viewport' content='width=device-width, target-density-dpi=device-dpi, initial-scale=1.0, user-scalable=no' /><meta charset=\"utf-8\"><link rel='stylesheet' type='text/css' href='file:///android_asset/bootstrap.css'/><style type='text/css'>body {font-family:\"Arial Black\", Gadget, sans-serif;  font-size: 18px;  margin-bottom: 50px;  line-height: 1.5em;  color: rgb(69,54,37);  }.sun-row{  display: none;  height: 0px;  width: 0px;}.sun-grid-container{  display: none;  height: 0px;  width: 0px;}.pager-header {  padding-left: 9px;  padding-right: 9px;  font-style: bold;font-family: 'Lato', sans-serif;font-size:28px;margin-bottom:8px;  color: grey;  text-shadow: 1px 1px 1px rgba(255,255,255,0.6);  border-bottom: 1px solid #eee;}.meta{  font-family: Georgia;  color: rgba(69,54,37,0.6);  font-size: 0.3em;  text-align:left;  font-style: italic;   border-bottom: 1px solid #eee;  padding-bottom: 0.5em;}.meta span{  text-transform: capitalize;  font-style: normal;  color: rgba(69,54,37,0.8);}.adv{  display: none;  height: 0px;  width: 0px;}</style></head><body>";
        // The title and channel are HTML-encoded, so any markup in them shows as text rather than
        // being parsed.
        String _title = "<h1 class='pager-header'>"+TextUtils.htmlEncode(fd.title)+"</h1>";
        String _channel = "<div class=\"meta\"><span style=\"color:#03A9F4; padding-left:9px;\">"+TextUtils.htmlEncode(fd.channel)+"</span> / <small style=\"align:right; right: 0; font-size: 10px;\">"+ TimeAgo.get(Long.valueOf(fd.date))+"</small></div>";
        // The content is cleaned with contentWhitelist before being joined into the page. The id
        // 'container' is the hook that the later Jsoup steps look up.
        String content = "<div id='container'>"+Jsoup.clean(fd.content, BASE_URL, contentWhitelist())+"</div>";

        String header = _title+""+_channel;
        // Collects each image's data-attr with its query string removed, and on click passes that
        // list and the clicked image's data-attr, also without its query string, to showImage.
        // Every img therefore needs data-attr, which the loop below sets.
        String closedTag = "</body><script type=\"text/javascript\">var images = document.getElementsByTagName('img');var images_array = [];for(var i=0; i<images.length; i++){if(images[i].src != undefined || images[i].src != '' ){ images_array.push(images[i].getAttribute('data-attr').split(\"?\")[0]);  }}var img = document.getElementsByTagName('img');for(var k=0; k<img.length; k++){if(img[k].src != undefined || img[k].src != ''){img[k].addEventListener('click',function(e){e.preventDefault();Android.showImage(JSON.stringify(images_array),e.target.getAttribute('data-attr').split(\"?\")[0]);   });}}</script></html>";

        String htmlElement = head+""+header+""+content+""+closedTag;

        // The assembled string is parsed again so that the content can be changed element by
        // element.
        Document doc = Jsoup.parse(htmlElement);
        // select("*") also matches the container element itself, so the container's own attributes
        // are stripped too.
        Elements elements = doc.getElementById("container").select("*");
        for(Element element : elements){
            element.removeAttr("height");
            element.removeAttr("width");
            element.removeAttr("style");
            if(!element.hasText() && element.isBlock()) {
            }
            // Drops elements whose whole text is a single non-breaking space, unless they hold an
            // image, iframe or audio, or are the container itself.
            if(element.text().equals("\u00A0") && element.select("img, iframe, audio").isEmpty() && !element.id().equals("container")) {
                element.remove();
            }
        }

        doc.select("div[style*=display:none]").remove();
        // The padding is set after the loop, because the loop removed the container's style
        // attribute.
        doc.getElementById("container").attr("style","padding:9px;");

        Elements p = doc.select("p");
        p.tagName("div");

        Elements iframe = doc.select("iframe");
        iframe.attr("style","display: inline;min-height:200px;height:auto;margin:0 auto;min-width: 100%;max-width: 100%;");

        Elements audio = doc.select("audio");
        audio.attr("style","display: block;margin:0 auto;max-width: 100%;");

        Elements images = doc.select("img");
        images.removeAttr("height");
        images.removeAttr("width");
        images.attr("class","img-thumbnail");
        images.attr("style","max-width:250px;");
        // All images are first capped at 250px wide, then the first image is overridden to full
        // width as the lead picture; reversing these two steps would lose the full width.
        if(images.size() > 0){
            images.get(0).attr("style","width:100%; margin-bottom:10px;");
        }

        // data-attr keeps the remote URL, which the click script sends to the viewer, even when
        // src is swapped to a local file. For the "completesports" channel the query string is cut
        // first, so "a.jpg?w=300" becomes "a.jpg" in both data-attr and the cache lookup.
        for(Element img : images){
            String imageUri = img.attr("src");
            if(fd.channel.equalsIgnoreCase("completesports")){
                 imageUri = imageUri.split("\\?")[0];
            }
            img.attr("data-attr", imageUri);
            Uri cached_img = Uri.parse(imageUri);
            // An image is read from disk only when the cache reports it as downloaded; otherwise
            // the remote src is kept.
            if(ImageCacheHandler.isImageDownloaded(cached_img)){
                File image = ImageCacheHandler.getCachedImageOnDisk(cached_img);
                String path = image.getAbsolutePath();
                img.attr("src", "file://"+path);
            }
        }
        // With pretty printing off, no whitespace is inserted between inline elements when the
        // page is serialized.
        doc.outputSettings().indentAmount(0).prettyPrint(false);
        return doc.toString();
    }

    /**
     * Extends the relaxed list with iframe, audio and source tags, and allows only http and https
     * in their src attributes. preserveRelativeLinks keeps relative URLs as written instead of
     * making them absolute against BASE_URL.
     */
    private static Whitelist contentWhitelist(){
        return Whitelist.relaxed()
                .addTags("iframe", "audio", "source")
                .addAttributes("iframe", "src", "frameborder", "allowfullscreen")
                .addAttributes("audio", "src", "controls")
                .addAttributes("source", "src", "type")
                .addProtocols("iframe", "src", "http", "https")
                .addProtocols("audio", "src", "http", "https")
                .addProtocols("source", "src", "http", "https")
                .preserveRelativeLinks(true);
    }

    /**
     * Uses a single-column layout and a minimum font size of 17. Pinch zoom is allowed but the
     * on-screen zoom buttons are hidden.
     */
    public void webSettings(WebSettings webSettings, Activity activity){
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setMinimumFontSize(17);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.getFantasyFontFamily();
        webSettings.getLoadsImagesAutomatically();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
    }

    class myClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if(progressBar != null){
                progressBar.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links open in an external activity through ACTION_VIEW, and returning
            // true stops the WebView from loading them itself. Any other scheme, or a null url,
            // returns false and loads inside the WebView.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        }
    }
}
