package com.quavovan.app.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.quavovan.app.MyApplication;
import com.quavovan.app.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 本地图片：压缩、缩略图、旋转角度
 */
public class ImageUtil {

    private static final String LOG_TAG = "[ImageUtil] ";

    /** 压缩后图片的最长边 */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;
    /** 缩略图的最长边 */
    private static final int THUMBNAIL_MAX_SIDE = 480;

    /**
     * Compresses the image at path off the main thread into a new JPEG in the app's temp folder
     * (longest side at most 1280 px, turned upright by its EXIF orientation) and hands that file
     * to onSuccess on the main thread; a failure goes to onError instead. The original file is
     * kept.
     */
    public static void compressImage(final String path, Consumer<File> onSuccess, Consumer<Throwable> onError) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress(path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    private static File compress(String path) throws IOException {
        Bitmap bitmap = decodeSampled(path, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + path);
        }
        int degree = readPictureDegree(path);
        if (degree != 0) {
            bitmap = rotaingImageView(degree, bitmap);
        }
        File outFile = new File(MyApplication.getApplication().getTempStorageDir(),
                "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out)) {
                throw new IOException("cannot write image: " + outFile.getPath());
            }
            out.flush();
        } finally {
            out.close();
            bitmap.recycle();
        }
        Logger.d2(LOG_TAG, "[compress] " + path + " -> " + outFile.getPath() + ", size=" + outFile.length());
        return outFile;
    }

    /**
     * A small copy of the image at path (longest side about 480 px) for previews; null when it
     * cannot be decoded.
     */
    public static Bitmap createImageThumbnail(String path) {
        return decodeSampled(path, THUMBNAIL_MAX_SIDE);
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) the EXIF orientation of a JPEG asks for; 0 when
     * there is none or the file cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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

    /**
     * A copy of bitmap rotated clockwise by angle degrees; bitmap itself when rotating fails.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            Logger.d2(LOG_TAG, "[rotaingImageView] OOM!");
            return bitmap;
        }
    }

    /**
     * Decodes path at the largest power-of-two reduction that keeps the longest side at least
     * maxSide (or the full image when it is smaller), then scales it down to maxSide exactly.
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (longest / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSide) {
            float scale = maxSide / (float) side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
