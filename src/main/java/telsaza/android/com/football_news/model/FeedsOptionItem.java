/*
 * Builds an option row that never has a hint, so OptionAdapter hides its hint line. The public
 * selected flag is left for callers to read and change.
 */
package telsaza.android.com.football_news.model;

/**
 * An option row without a hint, marked selected or not.
 */
public class FeedsOptionItem extends OptionItem {
    public boolean selected;

    public FeedsOptionItem(String icon, String title, boolean selected) {
        super(icon, title, null);
        this.selected = selected;
    }
}
