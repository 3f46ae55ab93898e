/* Stand-in for Facebook Audience Network's banner AdView: an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
