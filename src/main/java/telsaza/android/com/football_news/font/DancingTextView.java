/*
 * Shows text in the DancingScript font from the app assets. Each constructor applies the font
 * unless the view is in the layout editor's preview, and one Typeface instance is shared by all
 * views of this class.
 */
package telsaza.android.com.football_news.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class DancingTextView extends TextView {

    private static Typeface sDancingScript;

    public DancingTextView(Context context){
        super(context);
        if (!isInEditMode()) {
            setTypeface();
        }
    }
    public DancingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface();
        }
    }

    public DancingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setTypeface();
        }
    }

    private void setTypeface() {
        // Loaded from assets on first use only; later views reuse the static instance.
        if (sDancingScript == null) {
            sDancingScript = Typeface.createFromAsset(getContext().getAssets(), "fonts/DancingScript-Regular.otf");
        }
        setTypeface(sDancingScript);
    }
}
