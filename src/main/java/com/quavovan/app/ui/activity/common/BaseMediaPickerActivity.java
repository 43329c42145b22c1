package com.quavovan.app.ui.activity.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import com.quavovan.app.log.Logger;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.ui.activity.imagepicker.MediaPicker;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lets the user pick an image or a video from the device, copies it into the app's cache and
 * hands it to {@link #onPickupMediaFile} as a MediaFile (type 0 image, 1 video; for a video also
 * its cover frame, size and duration). The activity then finishes; it also finishes when the pick
 * is cancelled. The "media_type" extra limits the pick to images (0) or videos (1); without it
 * both are offered.
 */
public abstract class BaseMediaPickerActivity extends BaseActivity {

    public static final String EXTRA_MEDIA_TYPE = "media_type";

    private static final int REQUEST_PICK_MEDIA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the picker started before is still open.
        if (savedInstanceState == null) {
            startPicker(getIntent().getIntExtra(EXTRA_MEDIA_TYPE, -1));
        }
    }

    private void startPicker(int mediaType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mediaType == 0) {
            intent.setType("image/*");
        } else if (mediaType == 1) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        try {
            startActivityForResult(intent, REQUEST_PICK_MEDIA);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有找到相册");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_MEDIA) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        showLoadingDialog();
        // Copying a video can take a while, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaFile mediaFile = readMediaFile(uri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        if (mediaFile == null) {
                            ToastUtils.showToast("文件读取失败");
                        } else {
                            onPickupMediaFile(mediaFile);
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Called on the main thread with the picked file, just before the activity finishes.
     */
    protected abstract void onPickupMediaFile(MediaFile mediaFile);

    private MediaFile readMediaFile(Uri uri) {
        String mimeType = getContentResolver().getType(uri);
        boolean isVideo = mimeType != null && mimeType.startsWith("video/");
        String path = MediaPicker.copyToCache(this, uri, isVideo ? "video_" : "image_", isVideo ? "mp4" : "jpg");
        if (path == null) {
            return null;
        }
        MediaFile mediaFile = new MediaFile();
        mediaFile.setPath(path);
        if (isVideo) {
            mediaFile.setType(1);
            readVideoInfo(mediaFile);
        } else {
            mediaFile.setType(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            mediaFile.setWidth(options.outWidth);
            mediaFile.setHeight(options.outHeight);
        }
        return mediaFile;
    }

    /**
     * Size, duration (ms) and the first frame as a JPEG cover next to the video.
     */
    private void readVideoInfo(MediaFile mediaFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mediaFile.getPath());
            mediaFile.setWidth(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            mediaFile.setHeight(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            mediaFile.setDuration(parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                File cover = new File(mediaFile.getPath() + ".cover.jpg");
                FileOutputStream out = new FileOutputStream(cover);
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } finally {
                    out.close();
                }
                mediaFile.setCover(cover.getPath());
            }
        } catch (RuntimeException | IOException e) {
            // Not a readable video: the file is kept, without cover, size or duration.
            Logger.d2(LOG_TAG, "[readVideoInfo] " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Declared to throw IOException on newer platforms; nothing to do at this point.
            }
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
