/*
 * Displays text in the Windsong font stored in assets. All three constructors set it unless
 * running in the layout editor's preview, and the loaded Typeface is cached statically for reuse.
 */
package telsaza.android.com.football_news.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class WindSongTextView extends TextView {

    private static Typeface sWindSong;

    public WindSongTextView(Context context){
        super(context);
        if (!isInEditMode()) {
            setTypeface();
        }
    }
    public WindSongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface();
        }
    }

    public WindSongTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setTypeface();
        }
    }

    private void setTypeface() {
        // Null until the first instance loads it; nothing resets it, so later instances never read
        // the asset again.
        if (sWindSong == null) {
            sWindSong = Typeface.createFromAsset(getContext().getAssets(), "fonts/Windsong.ttf");
        }
        setTypeface(sWindSong);
    }
}
