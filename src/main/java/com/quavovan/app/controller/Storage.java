package com.quavovan.app.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavovan.app.MyApplication;
import com.quavovan.app.log.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Local file storage: the mp3 download cache, new recording files and saved images. Files live in
 * the app's external cache folder when there is one, else in its internal cache folder.
 */
public class Storage {

    private static final String LOG_TAG = "[Storage] ";

    private static final String DIR_AUDIO = "audio";
    private static final String DIR_RECORD = "record";
    private static final String DIR_IMAGE = "image";

    private static OkHttpClient sHttpClient;

    private static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
        }
        return sHttpClient;
    }

    private static File getCacheDir(String name) {
        Context context = MyApplication.getContext();
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (NoSuchAlgorithmException | IOException e) {
            // Every Java runtime has MD5 and UTF-8; fall back to the hash code all the same.
            return Integer.toHexString(text.hashCode());
        }
    }

    /**
     * The cache file a remote mp3 is (or would be) stored in: its name is the MD5 of the url.
     */
    private static File getMp3CacheFile(String url) {
        return new File(getCacheDir(DIR_AUDIO), md5(url) + ".mp3");
    }

    /**
     * Same as getLocalCatchFilePathForMp3File(url, true).
     */
    public static String getLocalCatchFilePathForMp3File(String url) {
        return getLocalCatchFilePathForMp3File(url, true);
    }

    /**
     * Returns the local file for url when it is cached (or url already is a local file). When it
     * is not cached: with download true the download starts in the background and the url itself
     * is returned, so it can be streamed meanwhile; with download false null is returned.
     */
    public static String getLocalCatchFilePathForMp3File(String url, boolean download) {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (new File(url).isFile()) {
            return url;
        }
        File cacheFile = getMp3CacheFile(url);
        if (cacheFile.isFile()) {
            return cacheFile.getPath();
        }
        if (!download) {
            return null;
        }
        getLocalCatchFilePathForMp3File(url, null, null);
        return url;
    }

    /**
     * Returns the cache path of url's mp3. When the file is already there onLoaded gets it at
     * once; otherwise it is downloaded in the background and onLoaded or onError is called on
     * that background thread.
     */
    public static String getLocalCatchFilePathForMp3File(String url, Consumer<File> onLoaded, Consumer<Throwable> onError) {
        if (url == null || url.length() == 0) {
            notifyError(onError, new IllegalArgumentException("empty url"));
            return null;
        }
        File cacheFile = getMp3CacheFile(url);
        if (cacheFile.isFile()) {
            notifyLoaded(onLoaded, onError, cacheFile);
            return cacheFile.getPath();
        }
        downLoad(url, cacheFile.getParent(), cacheFile.getName(), onLoaded, onError);
        return cacheFile.getPath();
    }

    /**
     * Downloads url into dirPath/fileName on the io scheduler. The file is written under a
     * temporary name of its own and renamed when complete, so a half-written file is never taken
     * as cached and two downloads of one url do not write into each other.
     */
    public static void downLoad(final String url, final String dirPath, final String fileName,
                                final Consumer<File> onLoaded, final Consumer<Throwable> onError) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File dir = new File(dirPath);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("unable to create " + dirPath);
                }
                File destFile = new File(dir, fileName);
                File tmpFile = new File(dir, fileName + "." + System.nanoTime() + ".tmp");
                Request request = new Request.Builder().url(url).build();
                Response response = getHttpClient().newCall(request).execute();
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("download failed, http status " + response.code());
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(tmpFile);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    tmpFile.delete();
                    throw e;
                } finally {
                    response.close();
                }
                if (destFile.exists()) {
                    destFile.delete();
                }
                if (!tmpFile.renameTo(destFile)) {
                    throw new IOException("unable to write " + destFile.getPath());
                }
                return destFile;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                Logger.d2(LOG_TAG, "[downLoad] done, file=" + file.getPath());
                notifyLoaded(onLoaded, onError, file);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.d2(LOG_TAG, "[downLoad] failed, url=" + url + ", e=" + throwable.getMessage());
                notifyError(onError, throwable);
            }
        });
    }

    private static void notifyLoaded(Consumer<File> onLoaded, Consumer<Throwable> onError, File file) {
        if (onLoaded == null) {
            return;
        }
        try {
            onLoaded.accept(file);
        } catch (Exception e) {
            notifyError(onError, e);
        }
    }

    private static void notifyError(Consumer<Throwable> onError, Throwable throwable) {
        if (onError == null) {
            return;
        }
        try {
            onError.accept(throwable);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "error callback failed", e);
        }
    }

    public static String getCacheImageBasePath() {
        return getCacheDir(DIR_IMAGE).getPath();
    }

    /**
     * A new file name: the MD5 of name and the current time, followed by extension (e.g. ".jpg"),
     * so two saves never overwrite each other.
     */
    public static String createMd5ImageFilename(String name, String extension) {
        return md5(name + System.currentTimeMillis()) + extension;
    }

    private static File createNewCacheRecordFile(String tag, String extension) {
        String name = (tag == null ? "" : tag + "_") + System.currentTimeMillis() + extension;
        return new File(getCacheDir(DIR_RECORD), name);
    }

    /**
     * A new, not yet created file for raw PCM recording data.
     */
    public static File createNewCacheRAWFile() {
        return createNewCacheRecordFile(null, ".raw");
    }

    /**
     * A new, not yet created wav file; tag becomes part of its name.
     */
    public static File createNewCacheWavFile(String tag) {
        return createNewCacheRecordFile(tag, ".wav");
    }

    public static File createNewCacheMp3File() {
        return createNewCacheRecordFile(null, ".mp3");
    }

    /**
     * Writes bitmap as a JPEG (quality 100) into the image cache folder and returns its path, or
     * null when it could not be written.
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap) {
        File file = new File(getCacheImageBasePath(), createMd5ImageFilename("bitmap", ".jpg"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            Logger.e(LOG_TAG, "unable to save bitmap", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
