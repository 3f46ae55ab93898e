/*
 * Static getters and setters over the default preference file. Every call fetches the
 * SharedPreferences again, and every write uses apply, so a value is saved to disk in the
 * background but readers in the same process see it at once.
 */
package telsaza.android.com.football_news.utility.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.utility.constant.Constants;

/**
 * The app's settings, kept in the default SharedPreferences under the keys of Constants.SETTINGS
 * and Constants.URL. Each set_ method without an argument flips its switch.
 */
public class Settings {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
    }

    private static boolean get(String key) {
        // Every boolean switch defaults to true, so on a fresh install background sync,
        // notifications, sound and feed images are all on.
        return preferences().getBoolean(key, true);
    }

    private static void flip(String key) {
        // Example: an unset key reads as true, so the first flip stores false and the second
        // stores true.
        preferences().edit().putBoolean(key, !get(key)).apply();
    }

    public static String get_url() {
        // The tests in this program store the url key before each test, so this fallback is used
        // only when no url has ever been saved.
        return preferences().getString(Constants.URL.URL, "http://localhost:8080/");
    }

    public static String get_check_interval() {
        // The interval is kept as a string and defaults to Constants.INTERVAL.ONE_HOUR.
        // set_check_interval stores any string it is given without checking it.
        return preferences().getString(Constants.SETTINGS.CHECK_NEW_ARTICLES_INTERVAL, Constants.INTERVAL.ONE_HOUR);
    }

    public static void set_check_interval(String interval) {
        preferences().edit().putString(Constants.SETTINGS.CHECK_NEW_ARTICLES_INTERVAL, interval).apply();
    }

    public static boolean get_background_sync() {
        return get(Constants.SETTINGS.SYNC_NEW_ARTICLES_IN_BACKGROUND);
    }

    public static void set_background_sync() {
        flip(Constants.SETTINGS.SYNC_NEW_ARTICLES_IN_BACKGROUND);
    }

    public static boolean get_recieve_notification() {
        return get(Constants.SETTINGS.RECIEVE_APP_NOTIFICATIONS);
    }

    public static void set_recieve_notification() {
        flip(Constants.SETTINGS.RECIEVE_APP_NOTIFICATIONS);
    }

    public static boolean get_play_sound() {
        return get(Constants.SETTINGS.PLAY_SOUND_ON_NOTIFICATION);
    }

    public static void set_play_sound() {
        flip(Constants.SETTINGS.PLAY_SOUND_ON_NOTIFICATION);
    }

    public static boolean get_feed_images_show() {
        return get(Constants.SETTINGS.DISPLAY_FEED_IMAGES);
    }

    public static void set_feed_images_show() {
        flip(Constants.SETTINGS.DISPLAY_FEED_IMAGES);
    }

    /**
     * The device's country code, sent to the server as the location.
     */
    public static String get_country() {
        // Reads the default Locale, while get_Locale reads the resources configuration, so the two
        // come from different sources.
        return Locale.getDefault().getCountry();
    }

    public static String get_Locale(Context context) {
        // Returns only the language code of the configuration locale, such as en; the country is
        // dropped.
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
