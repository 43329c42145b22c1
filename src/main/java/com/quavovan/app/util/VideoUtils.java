/*
 * Reads local videos: getFirstFrame pulls an early frame with MediaMetadataRetriever, and getPath
 * turns a picker's uri into a file path. Content uris go through queryDataColumn, which reads the
 * media store's DATA column from the first matching row and gives null on no row or any error.
 */
package com.quavovan.app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.quavovan.app.log.Logger;

/**
 * 本地视频：首帧图、选择结果的文件路径
 */
public class VideoUtils {

    private static final String LOG_TAG = "[VideoUtils] ";

    /**
     * The first frame of a local video file, or null when it cannot be read.
     */
    public static Bitmap getFirstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // OPTION_CLOSEST_SYNC takes the sync frame nearest time 0, so this is the first key
            // frame rather than a decoded frame at an exact time.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "[getFirstFrame] fail! path=" + path, e);
            return null;
        } finally {
            // Releasing in finally frees the retriever on success and failure alike; an exception
            // from release is swallowed so it cannot replace the returned frame.
            try {
                retriever.release();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * The file path behind a picked video: a file:// uri gives its path, a content:// uri
     * (media store or its documents provider) the path the media store holds. Null when
     * unknown.
     */
    public static String getPath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(activity, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // document id "video:123"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // An id without a colon, such as "123", leaves nothing to use as a media store _ID.
            if (split.length < 2) {
                return null;
            }
            return queryDataColumn(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media._ID + "=?", new String[]{split[1]});
        }
        // Any other content uri, such as a media store uri itself, is queried as it is with no
        // selection.
        return queryDataColumn(activity, uri, null, null);
    }

    private static String queryDataColumn(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row counts; a null cursor or no rows falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column; the catch
                // below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "[getPath] fail! uri=" + uri, e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
