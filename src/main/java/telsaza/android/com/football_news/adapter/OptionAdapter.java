/*
 * Binds a list of OptionItem rows into option_item views for an AdapterView. The list is stored as
 * given, not copied, so the adapter shows whatever that list holds when the view next asks for
 * rows.
 */
package telsaza.android.com.football_news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.model.OptionItem;

/**
 * The rows of an options dialog: icon glyph, title and, when there is one, the hint.
 */
public class OptionAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<? extends OptionItem> items;

    public OptionAdapter(Context context, List<? extends OptionItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id names the same item only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every field below must be overwritten on each
        // bind.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.option_item, parent, false);
        OptionItem item = items.get(position);
        ((TextView) view.findViewById(R.id.option_icon)).setText(item.icon);
        ((TextView) view.findViewById(R.id.option_title)).setText(item.title);
        TextView hint = view.findViewById(R.id.option_hint);
        hint.setText(item.hint);
        // Visibility is reset on every bind, because a recycled row may have shown a hint for its
        // earlier item; a null hint removes the line from layout entirely.
        hint.setVisibility(item.hint == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
