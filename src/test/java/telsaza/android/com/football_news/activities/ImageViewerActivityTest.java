/*
 * Tests ImageViewerActivity, opened through WebAppInterface.showImage the way an article page
 * opens it. The tests check which images survive validation, the image counter, the download
 * permission flow, sharing from Fresco's disk cache, the no-image case, and the long-press menu.
 */
package telsaza.android.com.football_news.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import telsaza.android.com.football_news.AppTestCase;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.model.OptionItem;
import telsaza.android.com.football_news.utility.feeds.WebAppInterface;

public class ImageViewerActivityTest extends AppTestCase {
    /**
     * A is an https jpg in lower case and B an http URL with an upper-case PNG extension;
     * ImageValidator accepts both.
     */
    private static final String A = "https://images.example.com/a.jpg";
    private static final String B = "http://images.example.com/b.PNG";

    private ImageViewerActivity open(String src, String... images) throws Exception {
        // Any activity can host WebAppInterface. It gets the image list as a JSON array string
        // plus the tapped src, and the viewer is then built from the intent it starts.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new WebAppInterface(page).showImage(new JSONArray(Arrays.asList(images)).toString(), src);
        return Robolectric.buildActivity(ImageViewerActivity.class, nextStartedActivity()).setup().get();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void showsTheValidImagesFromTheTappedOne() throws Exception {
        // Of the four entries, the html page and the ftp URL fail validation, leaving A and B. B
        // was tapped, so the counter reads 2 of 2.
        ImageViewerActivity viewer = open(B, A, "https://images.example.com/page.html", "ftp://x.org/c.jpg", B);

        assertEquals("2 of 2", viewer.image_count.getText().toString());
        assertEquals(View.VISIBLE, viewer.count_layout.getVisibility());

        // With only one valid image, the counter row is hidden.
        viewer = open(A, A, "not a url");
        assertEquals(View.GONE, viewer.count_layout.getVisibility());
    }

    @Test
    public void downloadAsksForStorageFirstThenEnqueuesTheShownImage() throws Exception {
        ImageViewerActivity viewer = open(B, A, B);
        viewer.download.performClick();
        // The first tap only asks for storage permission, with request code 4455. A denied result
        // must queue nothing.
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(4455, asked.requestCode);
        assertEquals(WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        viewer.onRequestPermissionsResult(4455, asked.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertEquals(0, downloads().getRequestCount());

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A granted result downloads B, the image still shown, and the toast names its file.
        viewer.onRequestPermissionsResult(4455, asked.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertEquals(Uri.parse(B), shadowOf(downloads().getRequest(0)).getUri());
        assertEquals("Downloading b.PNG", ShadowToast.getTextOfLatestToast());
        // Once permission is held, a tap queues the download at once, making two requests in
        // total.
        viewer.download.performClick();
        assertEquals(2, downloads().getRequestCount());
    }

    @Test
    public void sharesOnlyAnImageInTheDiskCache() throws Exception {
        ImageViewerActivity viewer = open(A, A);
        // Sharing uses Fresco's disk cache only, so with nothing cached no activity starts.
        viewer.share.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Three bytes stored under SimpleCacheKey(A) are found by ImageCacheHandler, so the
        // encoded key for A must equal that key.
        ImagePipelineFactory.getInstance().getMainFileCache()
                .insert(new SimpleCacheKey(A), WriterCallbacks.from(new byte[]{1, 2, 3}));
        viewer.share.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the cached file itself, which is checked by its 3-byte length.
        assertEquals(3, new File(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).length());
    }

    @Test
    public void withNoValidImageDownloadAndShareDoNothing() {
        // Malformed JSON leaves no valid image, so share and download must both do nothing even
        // with permission granted.
        Intent intent = new Intent(app, ImageViewerActivity.class).putExtra("myImages", "[not json").putExtra("src", A);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);

        viewer.share.performClick();
        viewer.download.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void aLongPressOffersDownloadAndShare() throws Exception {
        ImageViewerActivity viewer = open(A, A, B);
        // A long press opens a DialogPlus list whose first two OptionItem rows are download and
        // share, in that order.
        viewer.findViewById(R.id.image).performLongClick();
        ListView options = viewer.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_list);
        assertEquals(app.getString(R.string.download_image) + app.getString(R.string.share_image),
                ((OptionItem) options.getItemAtPosition(0)).title + ((OptionItem) options.getItemAtPosition(1)).title);

        // Choosing the first row queues a download of A, the image on screen.
        options.performItemClick(null, 0, 0);
        assertEquals(Uri.parse(A), shadowOf(downloads().getRequest(0)).getUri());
    }
}
