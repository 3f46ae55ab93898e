/*
 * Answers whether Fresco already holds an image's encoded bytes on disk, and where.
 * isImageDownloaded is only a null check over getCachedImageOnDisk. The key comes from Fresco's
 * default factory for a plain request of the URI, so the lookup matches entries that the pipeline
 * wrote for that URL.
 */
package telsaza.android.com.football_news.utility.feeds;

import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/**
 * Looks up images in Fresco's disk caches, the main one and the one for small images.
 */
public class ImageCacheHandler {

    public static boolean isImageDownloaded(Uri uri) {
        return getCachedImageOnDisk(uri) != null;
    }

    /**
     * The cached file of the image, or null when neither cache holds it.
     */
    public static File getCachedImageOnDisk(Uri uri) {
        // The caller context is null; the encoded key depends only on the request's URI.
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
        ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
        BinaryResource resource = factory.getMainFileCache().getResource(key);
        // Small images are stored in a separate disk cache, so a miss in the main cache is retried
        // there before null is returned.
        if (resource == null) {
            resource = factory.getSmallImageFileCache().getResource(key);
        }
        // A resource that is not file-backed would fail this cast with a ClassCastException rather
        // than return null.
        return resource == null ? null : ((FileBinaryResource) resource).getFile();
    }
}
