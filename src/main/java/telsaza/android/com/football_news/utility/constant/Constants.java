/*
 * Shared string keys, intent actions, tags and number codes used across the app. They are grouped
 * into nested interfaces, whose fields are implicitly public static final.
 */
package telsaza.android.com.football_news.utility.constant;

public class Constants {

    /**
     * Action of the local broadcast that FeedService sends with new feed items while MainActivity
     * is active; a receiver must filter on this exact text.
     */
    public static String FILTER = "telsaza.android.com.instanews.data.REQUEST_PROCESSED";
    public static final String WRITERS = "writers";
    public static final String WRITERS_INFO = "writers_info";
    public static final String AIRTIME = "airtime";
    public static final String CASH = "cash";
    public static final String WINNERS = "winners";
    public static final String NOTIFICATIONS = "notifications";
    public static final String SHOW_POINTS = "show_points_new";
    public static final String HOW_IT_WORKS_INFO = "how_it_works_info";


    public static final String ADD = "add";
    public static final String REMOVE = "remove";
    public static final String UPDATE = "update";
    /**
     * Intent action text that senders and receivers must match exactly.
     */
    public static final String WIDGET_UPDATE_ACTION = "telsaza.android.com.instanews.intent.action.UPDATE_WIDGET";


    public interface GCM {
        String REGISTRATION_COMPLETE = "registrationComplete";
        String TOKEN_SENT_TO_SERVER = "token_sent_to_server";
    }

    /**
     * Radio action strings and int codes; the int codes here, 0 to 7, are all distinct.
     */
    public interface RADIO {
        int DISPLAY_RADIO_CONTROLLER = 0;
        int HIDE_RADIO_CONTROLLER = 1;
        String INIT_ACTION = "telsaza.android.com.instanews.action.init";
        String MAIN_ACTION = "telsaza.android.com.instanews.action.main";
        String PAUSE_ACTION = "telsaza.android.com.instanews.action.pause";
        String NEXT_ACTION = "telsaza.android.com.instanews.action.next";
        String PREV_ACTION = "telsaza.android.com.instanews.action.prev";
        String PLAY_ACTION = "telsaza.android.com.instanews.action.play";
        String STARTFOREGROUND_ACTION = "telsaza.android.com.instanews.action.startforeground";
        String STOPFOREGROUND_ACTION = "telsaza.android.com.instanews.action.stopforeground";
        int RADIO_FAILED = 3;
        int STOP_PLAYBACK = 2;
        int NEXT_PLAYBACK = 4;
        int PREVIOUS_PLAYBACK = 5;
        int PAUSE_PLAYBACK = 6;
        int RESUME_PLAYBACK = 7;
    }


    public interface ACTIVITY {
        String MAIN_ACTIVITY = "main_activity";
        String CHANNEL_ACTIVITY = "channels_activity";
        String UPDATE_LIKES = "update_likes";
        String REFRESH_FAVOURITE = "refresh_favourite";
        String UPDATE_COMMENTS = "update_comments";
        String VIDEO = "video";
        int COMMENT_ACTIVITY = 5104;
        int CHANNELS_ACTIVITY = 5105;
        int FEED_VIEWS_ACTIVITY = 5106;
    }

    public interface ADS {
        int LOAD_ADS_AT_POSITION = 4;
        String ADS = "ads";
        int NUMBER_OF_ITEMS_BEFORE_REQUEST_AD = 3;
    }

    public interface AMOUNT {
        int ONE_MONTH = 10;
        int SIX_MONTHS = 20;
    }

    public interface THEME {
        String APP_THEME = "app_theme";
        String FACEBOOK = "Facebook";
        String GOOGLE_PLUS = "Google Plus";
        String TWITTER = "Twitter";
        String SKYPE = "Skype";
    }

    public interface NOTIFICATION {
        /**
         * The id FeedService posts its notification under and MainActivity cancels.
         */
        int NOTIFICATION_FLAG = 100;
        /**
         * Distinct from NOTIFICATION_FLAG, so a notification posted under this id does not replace
         * the feed notification.
         */
        int FOREGROUND_SERVICE = 101;
    }

    public interface VOLLEY {
        String VOLLEY_POST_REQUEST_TAG = "volley_post_request";
        /**
         * ApiCall.postString cancels queued requests with this tag before it adds a new request
         * whose type matches it, ignoring case.
         */
        String VOLLEY_SEARCH_REQUEST_TAG = "volley_search_request";
    }

    /**
     * Texts that FeedService.scheduleFeedFetchRepeat switches on; each gives a period of its
     * minutes times 60 seconds, so "15 Minutes" gives 900 and "12 Hours" gives 43200. If a text
     * here stops matching the stored setting, the period falls back to 60 seconds.
     */
    public interface INTERVAL {
        String FIFTEEN_MINUTES = "15 Minutes";
        String THIRTY_MINUTES = "30 Minutes";
        String ONE_HOUR = "1 Hour";
        String SIX_HOURS = "6 Hours";
        String TWELVE_HOURS = "12 Hours";
        String ONE_DAY = "24 Hours";
    }


    public interface SETTINGS {
        String MEGA_COINS = "megacoins";
        String CHECK_NEW_ARTICLES_INTERVAL = "check_new_articles_interval";
        String SYNC_NEW_ARTICLES_IN_BACKGROUND = "sync_new_articles_in_background";
        String DISPLAY_FEED_IMAGES = "display_feed_images";
        String PLAY_VIDEOS_AUTOMATICALLY = "play_videos_automatically";
        String PLAY_SOUND_ON_NOTIFICATION = "play_sound_on_notification";
        String RECIEVE_APP_NOTIFICATIONS = "recieve_app_notifications";
        String FEED_STYLE = "feed_style";
        String NEW_FEED_STYLE = "new_feed_style";
        String USER_SEEN_CHANNELS_YET = "user_seen_channels_yet";
        String USER_SEEN_TOUR_YET = "user_seen_tour_yet";
        String USER_SEEN_POINTS_TOUR_YET = "user_seen_points_tour_yet";

    }

    public interface URL {
        String SITE_URL = "site_url";
        String URL = "url";
    }

}
