/*
 * Plain mutable holder read by OptionAdapter. A null hint makes the adapter hide that row's hint
 * line, while icon and title are always set.
 */
package telsaza.android.com.football_news.model;

/**
 * A row of an options dialog: an icon glyph, a title and a hint, which may be null.
 */
public class OptionItem {
    public String icon;
    public String title;
    public String hint;

    public OptionItem(String icon, String title, String hint) {
        this.icon = icon;
        this.title = title;
        this.hint = hint;
    }
}
