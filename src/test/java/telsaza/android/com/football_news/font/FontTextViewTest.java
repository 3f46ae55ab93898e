/*
 * Checks that each of the three custom TextView subclasses loads its own font asset when built
 * from code. The typeface shadow records the asset path, and the test compares it with the
 * expected file for each view in turn.
 */
package telsaza.android.com.football_news.font;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

import telsaza.android.com.football_news.AppTestCase;

public class FontTextViewTest extends AppTestCase {

    @Test
    public void eachViewUsesItsOwnFontAsset() {
        TextView[] views = {new DancingTextView(app), new GreatVibesTextView(app), new WindSongTextView(app)};
        String[] fonts = {"fonts/DancingScript-Regular.otf", "fonts/GreatVibes-Regular.otf", "fonts/Windsong.ttf"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(fonts[i], shadowOf(views[i].getTypeface()).getFontDescription().getFamilyName());
        }
    }
}
