/*
 * Queues an image download with Android's DownloadManager and tells the user with a short toast.
 * Nothing here waits for or reports the download's result.
 */
package telsaza.android.com.football_news.utility.network;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

public class DownloadImage {

    /**
     * Hands the image to the system download manager, which saves it in the public Pictures
     * folder under its file name.
     */
    public static void start(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, name);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        // enqueue returns at once, so the toast only says the download was queued, not that it
        // finished.
        Toast.makeText(activity, "Downloading " + name, Toast.LENGTH_SHORT).show();
    }
}
