/*
 * Hands off to Android's DateUtils with minutes as the smallest unit, so seconds are never shown.
 * The wording follows the device locale.
 */
package telsaza.android.com.football_news.utility.feeds;

import android.text.format.DateUtils;

public class TimeAgo {

    /**
     * How long ago the time in milliseconds was, such as "5 minutes ago".
     */
    public static String get(long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
