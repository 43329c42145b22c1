package com.quavovan.app.ui.activity.common;

import android.content.Intent;

import com.quavovan.app.model.MediaFile;

/**
 * Picks an image or a video for the activity that started it for result; the picked MediaFile
 * comes back in the result data (see {@link #getMediaFileFromActivityResult}).
 */
public class PickupMediaActivity extends BaseMediaPickerActivity {

    private static final String EXTRA_MEDIA_FILE = "media_file";

    /**
     * @return the picked file, or null when nothing was picked
     */
    public static MediaFile getMediaFileFromActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return (MediaFile) data.getSerializableExtra(EXTRA_MEDIA_FILE);
    }

    @Override
    protected void onPickupMediaFile(MediaFile mediaFile) {
        Intent data = new Intent();
        data.putExtra(EXTRA_MEDIA_FILE, mediaFile);
        setResult(RESULT_OK, data);
    }
}
