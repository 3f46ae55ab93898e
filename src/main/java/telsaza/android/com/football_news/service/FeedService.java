/*
 * Runs a periodic background job that fetches the feed and tells the user about new items.
 * scheduleFeedFetchRepeat turns the check-interval setting into a period and schedules this
 * service under the caller's tag, and cancelRepeat and cancelAll remove it again. On each run,
 * onRunTask starts FetchDataFeed with this service as its listener. onDataFeedLoaded then either
 * posts a notification or, while MainActivity is active, sends the items to it as a local
 * broadcast. showNotification reads the listData field that onDataFeedLoaded sets, so a non-empty
 * list must have been stored before it is called.
 */
package telsaza.android.com.football_news.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;

import java.util.ArrayList;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.activities.MainActivity;
import telsaza.android.com.football_news.interfaces.FetchDataListener;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.constant.Constants;
import telsaza.android.com.football_news.utility.network.FetchDataFeed;
import telsaza.android.com.football_news.utility.settings.Settings;

public class FeedService extends GcmTaskService implements FetchDataListener{

    private static final String TAG = FeedService.class.getSimpleName();

    /**
     * Set to the first item each time a non-empty list is loaded.
     */
    FeedItems fd;
    /**
     * Latest non-empty list passed to onDataFeedLoaded; showNotification builds its lines from it.
     */
    ArrayList<FeedItems> listData;

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        // The fetch only starts when background sync is enabled, but the task reports success
        // either way, so the scheduler counts a skipped run as done rather than rescheduling it.
        if (Settings.get_background_sync()) {
            new FetchDataFeed(this).execute("one");
        }
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    public static void scheduleFeedFetchRepeat(Context context, String tag){
        // Base unit of 60 seconds, which each case multiplies by the number of minutes in the
        // chosen interval. A setting that matches no case leaves the period at 60 seconds.
        int defaultTimerIntervalinSec = 60;
        String DEFAULT_TIMER_INTERVAL = Settings.get_check_interval();
        // The switch compares strings exactly, so the stored setting must equal one of the
        // Constants.INTERVAL texts; for example "6 Hours" gives 360 * 60 = 21600 seconds.
        switch (DEFAULT_TIMER_INTERVAL) {
            case Constants.INTERVAL.FIFTEEN_MINUTES:

                defaultTimerIntervalinSec = 15 * defaultTimerIntervalinSec;
                break;
            case Constants.INTERVAL.THIRTY_MINUTES:

                defaultTimerIntervalinSec = 30 * defaultTimerIntervalinSec;
                break;
            case Constants.INTERVAL.ONE_HOUR:

                defaultTimerIntervalinSec = 60 * defaultTimerIntervalinSec;
                break;
            case Constants.INTERVAL.SIX_HOURS:

                defaultTimerIntervalinSec = 360 * defaultTimerIntervalinSec;
                break;
            case Constants.INTERVAL.TWELVE_HOURS:

                defaultTimerIntervalinSec = 720 * defaultTimerIntervalinSec;
                break;
            case Constants.INTERVAL.ONE_DAY:

                defaultTimerIntervalinSec = 1440 * defaultTimerIntervalinSec;
                break;
        }

        // Scheduling errors are only logged here, so the caller gets no sign that the task was not
        // scheduled.
        try {

            // The period is in seconds, with 30 s of flex. setUpdateCurrent replaces an existing
            // task with the same tag instead of adding another. setPersisted keeps the task across
            // reboots, and a run waits for a network connection.
            PeriodicTask periodic = new PeriodicTask.Builder()
                    .setService(FeedService.class)
                    .setPeriod(defaultTimerIntervalinSec)
                    .setFlex(30)
                    .setTag(tag)
                    .setPersisted(true)
                    .setUpdateCurrent(true)
                    .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                    .setUpdateCurrent(true)
                    .setRequiresCharging(false)
                    .build();
            GcmNetworkManager.getInstance(context).schedule(periodic);
            Log.v(TAG, "repeating task scheduled");
        } catch (Exception e) {
            Log.e(TAG, "scheduling failed");
            e.printStackTrace();
        }
    }

    public static void cancelRepeat(Context context, String repeat_tag){
        // Matches on both the tag and this service class, so only a task scheduled here under that
        // tag is removed.
        GcmNetworkManager.getInstance(context).cancelTask(repeat_tag, FeedService.class);
    }

    public static void cancelAll(Context context){
        GcmNetworkManager.getInstance(context).cancelAllTasks(FeedService.class);
    }

    @Override
    public void onDataFeedLoaded(ArrayList<FeedItems> listData) {
        // An empty list does nothing: the fields keep their old values and no notification or
        // broadcast is sent.
        if (listData.size() > 0) {
            fd = listData.get(0);
            this.listData = listData;

            if (Settings.get_recieve_notification()) {
                // While MainActivity is in the foreground, the items go to it as a local broadcast
                // with action Constants.FILTER and the extras "source" and "new_feeds", instead of
                // as a system notification.
                if (!MainActivity.isActive) {
                    showNotification();
                } else {
                    Intent intent = new Intent(Constants.FILTER);
                    intent.putExtra("source", "service");
                    intent.putParcelableArrayListExtra("new_feeds", listData);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        }
    }

    public void showNotification() {
        String notif = "New Articles";
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setTicker(getResources().getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText(notif);
        if (Settings.get_play_sound()) {
            // Points at the raw resource named notify in this app's package.
            Uri notifySound = Uri.parse("android.resource://" + getPackageName() + "/raw/notify");
            mBuilder.setSound(notifySound);
        }

        // Creates an InboxStyle notification.  Because a user can expand this notification to
        // get more information, the notification's large view is used to display this text.
        NotificationCompat.InboxStyle inboxStyle
                = new NotificationCompat.InboxStyle();


        // Adds at most five titles: indexes 0 to 4 become lines and the loop stops on reaching
        // index 5, so a list of 8 items shows 5 lines and a list of 3 shows 3.
        for (int i = 0; i < listData.size(); i++) {
            if (i != 5) {
                inboxStyle.addLine(listData.get(i).title);
            } else if (i == 5) {
                break;
            }
        }


        inboxStyle.setBigContentTitle(notif);
        inboxStyle.setSummaryText(getResources().getString(R.string.app_name));
        mBuilder.setStyle(inboxStyle);
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("source", "service");
        // If MainActivity is already running, CLEAR_TOP with SINGLE_TOP removes the activities
        // above it and hands it this intent, rather than creating a new instance.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        // Create the task stack needed to regenerate the "back" history.
        // Adds the back stack for the Intent (but not the Intent itself).
        // Gets a PendingIntent containing the entire back stack.

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same pending intent each time and
        // overwrites its extras with those of the newest intent.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id, so a new notification replaces the previous one instead of adding another.
        mNotificationManager.notify(Constants.NOTIFICATION.NOTIFICATION_FLAG, mBuilder.build());
    }
}
