package com.quavovan.app.ui.activity.imagepicker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;

import com.quavovan.app.log.Logger;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "path" extra to the largest centred square, upright and at most
 * {@link #MAX_SIZE} pixels a side, and saves it as a JPEG in the app's cache. Returns RESULT_OK
 * with that file's path (read it with {@link #getCropPathFromActivityResult}), or
 * RESULT_CANCELED when the picture cannot be read.
 */
public class CropActivity extends BaseActivity {

    private static final String LOG_TAG_CROP = "[CropActivity] ";

    public static final String EXTRA_PATH = "path";
    private static final String EXTRA_CROP_PATH = "crop_path";
    private static final int MAX_SIZE = 640;

    /**
     * @return the cropped file's path, or null when there is no result data
     */
    public static String getCropPathFromActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringExtra(EXTRA_CROP_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        showLoadingDialog();
        // Decoding and saving take too long for the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cropPath = crop(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCropDone(cropPath);
                    }
                });
            }
        }).start();
    }

    private void onCropDone(String cropPath) {
        hideLoadingDialog();
        if (cropPath == null) {
            ToastUtils.showToast("图片读取失败");
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_CROP_PATH, cropPath);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private String crop(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.min(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        // Decodes at the largest power-of-two reduction that keeps the square at least MAX_SIZE.
        int sampleSize = 1;
        while (side / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }

        int size = Math.min(source.getWidth(), source.getHeight());
        float scale = Math.min(1f, (float) MAX_SIZE / size);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(readDegree(path));
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size, matrix, true);

        File dir = new File(getCacheDir(), "media");
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            Logger.d2(LOG_TAG_CROP, "[crop] " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (square != source) {
                square.recycle();
            }
            source.recycle();
        }
    }

    /**
     * The rotation the camera recorded in the picture's EXIF data; 0 when there is none.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
