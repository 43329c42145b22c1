/*
 * Reads a media file's metadata into its MediaFile, then uploads it through FileUploadLogic in one
 * RxJava chain: metadata first, then the cover if one is set, then the file. Each upload replaces
 * a local path on the same MediaFile object with the URL string it emits. Because the object is
 * changed in place, the caller's object is the one that ends up holding the URLs.
 * BaseLogic.addSubscription starts the chain together with the caller's callback.
 */
package com.quavovan.app.logic.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.quavovan.app.controller.Storage;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.model.MediaFile;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * 媒体文件上传业务：图片、视频、音频连同封面上传，回调得到填好 URL 的 MediaFile
 */
public class MediaUploadLogic extends BaseLogic {

    private static final String LOG_TAG = "[MediaUploadLogic] ";

    /**
     * Values of MediaFile.getType. getFileType uploads 0 and any unlisted code as an image, and
     * readMediaInfo reads every non-0 type with MediaMetadataRetriever.
     */
    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_VIDEO = 1;
    private static final int MEDIA_TYPE_AUDIO = 2;

    /**
     * Hears the percent of the media file sent so far, on the uploading thread.
     */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    private final FileUploadLogic mFileUploadLogic;

    public MediaUploadLogic(Context context) {
        super(context);
        mFileUploadLogic = LogicFactory.getFileUploadLogic(context);
    }

    /**
     * Reads what the file itself tells (image and video size, video and audio duration, a first
     * frame as video cover when there is none), uploads the cover, then the file. On success
     * mediaFile's path and cover hold the URLs.
     */
    public void upload(final MediaFile mediaFile, final ProgressListener listener, LogicCallback<MediaFile> callback) {
        // fromCallable defers readMediaInfo until the chain is subscribed, so the file is read
        // when addSubscription starts it. It runs first so that a video frame it saves as the
        // cover is uploaded by the next step.
        Observable<MediaFile> task = Observable.fromCallable(new Callable<MediaFile>() {
            @Override
            public MediaFile call() {
                readMediaInfo(mediaFile);
                return mediaFile;
            }
        }).concatMap(new Function<MediaFile, ObservableSource<MediaFile>>() {
            @Override
            public ObservableSource<MediaFile> apply(final MediaFile file) {
                if (file.getCover() == null || file.getCover().length() == 0) {
                    return Observable.just(file);
                }
                // The null listener keeps the caller's progress to the main file only. If this
                // upload fails, concatMap ends the chain and the file itself is never sent.
                return mFileUploadLogic.upload(file.getCover(), FileUploadLogic.FILE_TYPE_IMAGE, null)
                        .map(new Function<String, MediaFile>() {
                            @Override
                            public MediaFile apply(String coverUrl) {
                                file.setCover(coverUrl);
                                return file;
                            }
                        });
            }
        }).concatMap(new Function<MediaFile, ObservableSource<MediaFile>>() {
            @Override
            public ObservableSource<MediaFile> apply(final MediaFile file) {
                return mFileUploadLogic.upload(file.getPath(), getFileType(file), listener)
                        .map(new Function<String, MediaFile>() {
                            @Override
                            public MediaFile apply(String url) {
                                file.setPath(url);
                                return file;
                            }
                        });
            }
        });
        addSubscription(task, callback);
    }

    /**
     * Image and any unknown code fall through to FILE_TYPE_IMAGE; for example, a type of 7 is sent
     * as an image.
     */
    private static String getFileType(MediaFile mediaFile) {
        switch (mediaFile.getType()) {
            case MEDIA_TYPE_VIDEO:
                return FileUploadLogic.FILE_TYPE_VIDEO;
            case MEDIA_TYPE_AUDIO:
                return FileUploadLogic.FILE_TYPE_AUDIO;
            default:
                return FileUploadLogic.FILE_TYPE_IMAGE;
        }
    }

    /**
     * Fills in only what is still unset; a file that cannot be read keeps its values.
     */
    private static void readMediaInfo(MediaFile mediaFile) {
        String path = mediaFile.getPath();
        // Null paths and http(s) URLs are not read locally. Their values stay as given, and the
        // upload steps still run.
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return;
        }
        path = path.replace("file://", "");
        if (mediaFile.getType() == MEDIA_TYPE_IMAGE) {
            if (mediaFile.getWidth() <= 0 || mediaFile.getHeight() <= 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This is a bounds-only decode: outWidth and outHeight are filled without
                // allocating pixels. The > 0 check leaves both unset when the file cannot be
                // decoded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    mediaFile.setWidth(options.outWidth);
                    mediaFile.setHeight(options.outHeight);
                }
            }
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            if (mediaFile.getDuration() <= 0) {
                // The duration is in milliseconds. A missing or non-numeric value parses to 0, so
                // the duration stays unset instead of failing.
                mediaFile.setDuration(parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            }
            if (mediaFile.getType() == MEDIA_TYPE_VIDEO) {
                int width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                long rotation = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // A portrait recording is stored sideways with a rotation of 90 or 270.
                if (rotation == 90 || rotation == 270) {
                    // For example, a video stored as 1920x1080 with rotation 90 ends with width
                    // 1080 and height 1920.
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                if (mediaFile.getWidth() <= 0 && width > 0) {
                    mediaFile.setWidth(width);
                }
                if (mediaFile.getHeight() <= 0 && height > 0) {
                    mediaFile.setHeight(height);
                }
                if (mediaFile.getCover() == null || mediaFile.getCover().length() == 0) {
                    // This runs only for a video with no cover. getFrameAtTime may return null;
                    // otherwise the saved JPEG's returned value becomes the cover that the cover
                    // step uploads.
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        mediaFile.setCover(Storage.saveBitmapAsJpeg(frame));
                    }
                }
            }
        } catch (RuntimeException e) {
            // setDataSource and the extractors signal unreadable files with RuntimeExceptions.
            // Logging them here lets the upload continue with whatever was set before the failure.
            Logger.d2(LOG_TAG, "[readMediaInfo] unable to read " + path + ", e=" + e.getMessage());
        } finally {
            try {
                // Release runs on every path, and any exception it throws is dropped so it cannot
                // replace the outcome.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Null or non-numeric text gives 0, and spaces are trimmed: " 15000 " gives 15000 and "abc"
     * gives 0. Callers treat 0 as unset.
     */
    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
