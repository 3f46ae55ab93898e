/*
 * Adds no behaviour to OptionAdapter. It only narrows the rows to FeedsOptionItem, whose hint is
 * always null, so the hint line stays hidden.
 */
package telsaza.android.com.football_news.adapter;

import android.content.Context;

import java.util.List;

import telsaza.android.com.football_news.model.FeedsOptionItem;

/**
 * The rows of the check-interval dialog.
 */
public class IntervalAdapter extends OptionAdapter {

    public IntervalAdapter(Context context, List<FeedsOptionItem> items) {
        super(context, items);
    }
}
