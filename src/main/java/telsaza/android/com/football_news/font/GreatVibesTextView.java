/*
 * Renders text in the GreatVibes face read from the app assets. Every constructor applies it
 * outside editor preview, and a single static Typeface is shared across instances of this class.
 */
package telsaza.android.com.football_news.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class GreatVibesTextView extends TextView {

    private static Typeface sGreatVibes;

    public GreatVibesTextView(Context context){
        super(context);
        if (!isInEditMode()) {
            setTypeface();
        }
    }
    public GreatVibesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface();
        }
    }

    public GreatVibesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setTypeface();
        }
    }

    private void setTypeface() {
        // Only the first view created reads the asset file; the rest reuse the cached face.
        if (sGreatVibes == null) {
            sGreatVibes = Typeface.createFromAsset(getContext().getAssets(), "fonts/GreatVibes-Regular.otf");
        }
        setTypeface(sGreatVibes);
    }
}
