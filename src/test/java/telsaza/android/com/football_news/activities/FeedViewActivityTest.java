/*
 * Tests the article viewer FeedViewActivity. One test reaches it from a feed row tap in
 * MainActivity; the others start it directly with pos and feed_data extras. They check how text
 * and link articles are rendered, what the browse, share, speak, favourite and cancel buttons act
 * on, and that speech still works after a pause and resume.
 */
package telsaza.android.com.football_news.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.FeedViewFragment;
import telsaza.android.com.football_news.model.FeedItems;

/**
 * The 1200dp-tall screen gives MainActivity's list room for more than the two rows the first test
 * waits past.
 */
@Config(qualifiers = "h1200dp")
public class FeedViewActivityTest extends AppTestCase {

    private static WebView page(FeedViewActivity viewer, int i) {
        // Each page is a FeedViewFragment; in these tests, fragment index i holds article i, and
        // its WebView field is read directly.
        return ((FeedViewFragment) viewer.getSupportFragmentManager().getFragments().get(i)).content;
    }

    private static FeedViewActivity viewer(int pos, FeedItems... items) {
        // The position goes under pos and the articles as a parcelable list under feed_data, the
        // same extras a feed row tap sends.
        Intent intent = new Intent().putExtra("pos", pos)
                .putParcelableArrayListExtra("feed_data", new ArrayList<>(Arrays.asList(items)));
        return Robolectric.buildActivity(FeedViewActivity.class, intent).setup().get();
    }

    private boolean orange(ImageView icon) {
        // Orange means the icon's filter equals a fresh SRC_ATOP filter of material_orange_500;
        // PorterDuffColorFilter compares by color and mode.
        return new PorterDuffColorFilter(app.getResources().getColor(R.color.material_orange_500),
                PorterDuff.Mode.SRC_ATOP).equals(icon.getColorFilter());
    }

    @Test
    public void aTappedFeedRowOpensFiveArticlesFromItAndAFavouriteRetintsTheRow() throws Exception {
        // Five subscribed channels, ids 1 to 5, make the server's articles for them show up in
        // MainActivity's feed.
        for (int id = 1; id <= 5; id++) {
            storeChannel(id, "c" + id, "sports", 1);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling a second of looper time lets delayed startup work run before the test polls for
        // rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = main.findViewById(R.id.feeds);
        waitUntil("the feed", () -> list.getChildCount() > 2);
        list.getChildAt(2).findViewById(R.id.load_main_feed).performClick();

        Intent intent = nextStartedActivity();
        ArrayList<FeedItems> items = intent.getParcelableArrayListExtra("feed_data");
        // The intent carries five articles, the first n114 and the fifth n118, and pos 0, so the
        // viewer opens on the first of them.
        assertEquals("n114 n118 5 0", items.get(0).id + " " + items.get(4).id + " " + items.size()
                + " " + intent.getIntExtra("pos", -1));
        FeedViewActivity viewer = Robolectric.buildActivity(FeedViewActivity.class, intent).setup().get();
        // The first page's HTML holds the text of that article as the feed server returned it.
        assertTrue(shadowOf(page(viewer, 0)).getLastLoadDataWithBaseURL().data.contains("Away end sells out"));

        // MainActivity is still alive, so favouriting in the viewer must also change its row; the
        // test waits for row 2's icon to turn orange.
        viewer.favorite_holder.performClick();
        waitUntil("the row tinted", () -> orange(list.getChildAt(2).findViewById(R.id.favorite)));
    }

    @Test
    public void rendersTextAsACleanedPageAndLinksByUrl() {
        FeedItems text = article("a1", 1, "Reds & <Blues>", 1000);
        // An inline style, a sized image and a script test what the cleaning keeps and what it
        // drops.
        text.content = "<p style=\"x\">Hi</p><img src=\"http://i.co/a.jpg\" width=\"9\"><script>evil()</script>";
        FeedItems link = article("a2", 1, "", 2000);
        // A link article is loaded by its address rather than rendered, so its content is the URL.
        link.type = "link";
        link.content = "http://i.co/live";

        FeedViewActivity viewer = viewer(0, text, link);

        String html = shadowOf(page(viewer, 0)).getLastLoadDataWithBaseURL().data;
        // The title is HTML-escaped, so the ampersand and angle brackets show as text instead of
        // being read as markup.
        assertTrue(html.contains("Reds &amp; &lt;Blues&gt;"));
        // Images keep their src, gain the img-thumbnail class and carry the src again in
        // data-attr, while the width, the style value and the script are removed.
        assertTrue(html.contains("<img src=\"http://i.co/a.jpg\" class=\"img-thumbnail\""));
        assertTrue(html.contains("data-attr=\"http://i.co/a.jpg\""));
        assertFalse(html.contains("evil()") || html.contains("\"9\"") || html.contains("\"x\""));
        assertEquals(link.content, shadowOf(page(viewer, 1)).getLastLoadedUrl());
    }

    @Test
    public void theButtonsActOnTheArticleShown() {
        // Starting at position 1 shows Second, so every button below must act on a2, not a1.
        FeedViewActivity viewer = viewer(1, article("a1", 1, "First", 1000), article("a2", 1, "Second", 2000));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The first init comes before English is available, so a mic tap speaks nothing. Once the
        // language is added and init runs again, the tap speaks the title, then the body text
        // without tags.
        tts.getOnInitListener().onInit(0);
        viewer.mic.performClick();
        assertNull(tts.getLastSpokenText());
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        tts.getOnInitListener().onInit(0);
        viewer.mic.performClick();
        assertTrue(tts.getLastSpokenText().matches("Second .* Second in full\\."));

        viewer.browser.performClick();
        // The browser button opens the shown article's link with ACTION_VIEW.
        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://news.example.com/a2", browse.getAction() + " " + browse.getData());
        viewer.share_holder.performClick();
        // Sharing goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT;
        // its text starts with the article link.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://news.example.com/a2"));

        // The favourite button toggles. The first tap stores a2 and tints the icon orange, and the
        // second removes both.
        viewer.favorite_holder.performClick();
        assertTrue(MyApplication.db.checkFavouriteStatus("a2") && orange(viewer.favorite));
        viewer.favorite_holder.performClick();
        assertFalse(MyApplication.db.checkFavouriteStatus("a2") || orange(viewer.favorite));
        // The cancel button finishes the viewer.
        viewer.cancel.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void speechWorksAgainAfterTheViewerComesBack() {
        Intent intent = new Intent().putExtra("pos", 0)
                .putParcelableArrayListExtra("feed_data", new ArrayList<>(Arrays.asList(article("a1", 1, "First", 1000))));
        ActivityController<FeedViewActivity> controller = Robolectric.buildActivity(FeedViewActivity.class, intent).setup();
        // A pause and resume must leave text-to-speech usable.
        controller.pause().resume();

        // The last engine instance is read after the resume, so it is whichever engine the viewer
        // holds now, and it must not be shut down.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        tts.getOnInitListener().onInit(0);
        controller.get().mic.performClick();
        assertFalse(tts.isShutdown());
        assertTrue(tts.getLastSpokenText().startsWith("First"));
    }
}
