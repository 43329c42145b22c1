/*
 * Static helpers that put images into views and turn image paths into bitmaps. Strings starting
 * with "http" go to the shared Universal Image Loader with one option set, often after
 * convertCdnImg adds a resize query for the CDN host. Other strings are read as local files
 * through getImageDrawable and set on the view directly. getImageBitmap instead fetches a
 * center-cropped 100x100 bitmap through Glide. The local-file display methods catch their failures
 * and log or drop them, so a bad path does not throw to the caller.
 */
package com.quavovan.app.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.quavovan.app.MyApplication;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.log.Logger;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 公共的imageView、Bitmap等操作工具类
 */

public class ImageViewUtils {
    private static final String LOG_TAG = "[ImageViewUtils] ";
    /**
     * Shared by every ImageLoader call that passes options. It caches in memory and on disk,
     * applies EXIF orientation, and decodes with an integer sample size. RGB_565 stores 2 bytes
     * per pixel with no alpha, half of ARGB_8888.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    public static final String SCHEMA_HTTP = "http";
    /**
     * Timestamp markers for convertCdnImg. It searches for the long form first and only then this
     * short one.
     */
    private static final String URL_QUERY_TIME_STAMP_SHORT = "?t=";

    private static final String URL_QUERY_TIME_STAMP = "?timestamp=";
    private static final String URL_QUERY_BLUR = "?x-oss-process";
    private static final String QUERY_SEPARATOR = "&";
    private static final String GIF_FIRST_FRAME = "@.src";
    public static final String HOST_NAME_BASE = "media-app.example";
    private static final String HOST_NAME_ALI_IMG = "img.media-app.example";
    private static final String HOST_NAME_ALI_AVATAR = "avatar.media-app.example";
    private static final String HOST_NAME_TENCENT = "res.media-app.example";

    /*
     _________________________________________________________________________________
     Display APIs to display bitmap efficiently
     */


    /**
     * 加载指定路径的图片并显示
     *
     * @param imgPath 本地图片路径
     * @param v       显示图片区域控件
     * @return
     */
    public static Bitmap displayLocalImage(ImageView v, String imgPath) {
        // A null argument returns null without touching the view. Otherwise the whole file is
        // decoded at full size (sample size 1) and that bitmap is returned. If opening or decoding
        // throws, the result is null and the view keeps its old image.
        if ((imgPath == null) || (v == null))
            return null;
        Bitmap bmp = null;
        BufferedInputStream input = null;
        try {
            FileInputStream fis = new FileInputStream(imgPath);
            input = new BufferedInputStream(fis);

            BitmapFactory.Options op = new BitmapFactory.Options();
            //默认原图大小
            op.inSampleSize = 1;
            bmp = BitmapFactory.decodeStream(input, null, op);
            v.setImageBitmap(bmp);
        } catch (Exception fe) {
            fe.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bmp;
    }


    /**
     * 显示本地缩略图，按图片旋转角度校正
     *
     * @param v
     * @param photoPhotoUrl
     */
    public static void displayLocalImageThumbnail(final ImageView v, final String photoPhotoUrl) {
        // The thumbnail is rotated only when ImageUtil reports a positive degree. OutOfMemoryError
        // needs its own catch because it is an Error, not an Exception. Either failure only logs
        // and leaves the view as it was.
        try {
            Bitmap circleBitmap = ImageUtil.createImageThumbnail(photoPhotoUrl);
            int degree = ImageUtil.readPictureDegree(photoPhotoUrl);
            if (degree > 0) {
                circleBitmap = ImageUtil.rotaingImageView(degree,circleBitmap);
            }
            v.setImageBitmap(circleBitmap);
        } catch (OutOfMemoryError ee) {
            Logger.d2(LOG_TAG, "[displayLocalImageThumbnail] OOM while update image view!!!");
        } catch (Exception ee) {
            Logger.d2(LOG_TAG, "[displayLocalImageThumbnail] fail! exception=" + ee.getMessage());
            ee.printStackTrace();
        }
    }

    /*
    显示图片，http地址按指定尺寸转换
     */
    public static void displayImg(String imgUrl, int imgSize, ImageView imgV) {
        // Only http strings get the size query. Local paths pass through unchanged to the overload
        // that picks between the loader and a file read.
        if (imgUrl.startsWith(SCHEMA_HTTP)) {
            imgUrl = convertCdnImg(imgUrl, imgSize);
        }
        displayImg(imgUrl, imgV);
    }

    public static void displayAvatra80(String imgUrl, ImageView imgV) {
        // Unlike displayImg, the 80-pixel query is added whatever the scheme.
        imgUrl = convertCdnImg(imgUrl, 80);
        ImageLoader.getInstance().displayImage(imgUrl, imgV, options);
    }

    public static void displayAvatra80(String imgUrl, ImageView imgV, ImageLoadingListener loadImgListener) {
        imgUrl = convertCdnImg(imgUrl, 80);
        ImageLoader.getInstance().displayImage(imgUrl, imgV, options, loadImgListener);
    }

    public static void displayAvatra300(String imgUrl, ImageView imgV) {
        imgUrl = convertCdnImg(imgUrl, 300);
        ImageLoader.getInstance().displayImage(imgUrl, imgV, options);
    }


    /**
     * 从网络地址或本地路径中显示图片
     *
     * @param url
     * @param imgV
     */
    public static void displayImg(String url, ImageView imgV) {
        // Non-http strings are decoded from file on the calling thread. Exceptions and Errors such
        // as OutOfMemoryError are both swallowed silently.
        if (StringUtils.isEmpty(url)) return;
        if (url.startsWith(SCHEMA_HTTP)) {
            ImageLoader.getInstance().displayImage(url, imgV, options);
        } else {
            try {
                imgV.setImageDrawable(getImageDrawable(url));
            } catch (Exception ee) {

            } catch (Error er) {

            }
        }
    }

    public static Bitmap getImageBitmap(String url) throws Exception {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        // Glide's submit(...).get() blocks the calling thread until the bitmap is ready and
        // rethrows load failures, so this cannot run on the main thread.
        return com.bumptech.glide.Glide.with(MyApplication.getContext()).asBitmap().load(url).apply(requestOptions).submit(100, 100).get();
    }


    public static void loadImgFromUrl(String imgUrl, ImageLoadingListener loadImgListener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Uses ImageLoader's default options, not the shared ones, and delivers the bitmap only to
        // the listener.
        imageLoader.loadImage(imgUrl, loadImgListener);
    }


    /**
     * 从网络地址或本地路径中显示图片
     * 由外部传入加载监听
     *
     * @param url
     * @param imgV
     */
    public static void displayImg(String url, ImageView imgV, ImageLoadingListener loadImgListener) {
        if (StringUtils.isEmpty(url))
            return;
        if (url.startsWith(SCHEMA_HTTP)) {
            ImageLoader.getInstance().displayImage(url, imgV, options, loadImgListener);
        } else {
            try {
                // For files the listener is called synchronously here. A missing file returns a
                // null drawable, which clears the view and then throws on getBitmap. That
                // exception is swallowed, so the listener gets no callback.
                BitmapDrawable drawable = getImageDrawable(url);
                imgV.setImageDrawable(drawable);
                loadImgListener.onLoadingComplete(url, imgV, drawable.getBitmap());
            } catch (Exception ee) {

            }
        }
    }


    public static String convertCdnImg(String raw, int size) {
        // The size query goes before any timestamp parameter, and the timestamp is kept after "&".
        // For size 80 on a non-res host with ".../a.jpg?t=123": pos is at "?t=", pre is
        // ".../a.jpg" and post is "t=123". The result is
        // ".../a.jpg?x-oss-process=image/resize,m_mfit,w_80,h_80&t=123". Without a timestamp the
        // suffix is simply appended.
        if (StringUtils.isEmpty(raw)) return "";
        int pos = raw.indexOf(URL_QUERY_TIME_STAMP);
        pos = pos == -1 ? raw.indexOf(URL_QUERY_TIME_STAMP_SHORT) : pos;

        String res = "";
        String picprefix = getPicSizeStr(raw, size);
        if (pos == -1) {
            res = (raw + picprefix);
        } else {
            String pre = raw.substring(0, pos);
            ++pos;
            //跳过'?'，保留其后的参数
            String post = raw.substring(pos);
            res = (new StringBuffer(pre).append(picprefix).append(QUERY_SEPARATOR + post)).toString();
        }
        return res;
    }

    private static String getPicSizeStr(@NonNull String path, int size) {
        String suffix;
        // A substring match on the whole path. Both forms ask for a size-by-size box, and the
        // first also fixes quality at 85.
        if (path.contains(HOST_NAME_TENCENT)) {
            //腾讯云
            suffix = String.format("?imageView2/1/w/%d/h/%d/q/85", size, size);
        } else {
            //阿里云
            suffix = String.format("?x-oss-process=image/resize,m_mfit,w_%d,h_%d", size, size);
        }
        return suffix;
    }

    /**
     * 选取指定路径的图片作为背景
     *
     * @param imgPath 本地图片路径
     */
    public static void displayBackgroundResourceImage(View view, String imgPath) {
        // A missing file gives a null drawable and leaves the background unchanged. Read errors
        // are only logged.
        if ((imgPath == null) || (view == null))
            return;
        try {
            BitmapDrawable bmpDraw = getImageDrawable(imgPath);
            if (bmpDraw != null)
                view.setBackground(bmpDraw);

        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * 选取指定路径的图片并显示
     *
     * @param imgPath 本地图片路径
     */
    public static void displayImage(ImageView imgV, String imgPath) {
        // A missing file still makes the view visible with its previous image, while a read error
        // hides it.
        if (imgPath == null) {
            imgV.setVisibility(View.GONE);
            return;
        }
        try {
            BitmapDrawable bmpDraw = getImageDrawable(imgPath);
            if (bmpDraw != null)
                imgV.setImageDrawable(bmpDraw);
            imgV.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            imgV.setVisibility(View.GONE);
            Logger.e(e);
        }
    }

    /*
     _______________________________________________________________________________
     Those functions convert bitmap to some kind of data, and vice versa
    */


    /*
    form path to get drawable
     */
    public static BitmapDrawable getImageDrawable(String imgPath) throws IOException {
        // Returns null only when the file is absent. The whole file is read into memory in 1 KB
        // chunks and decoded at full size. I/O errors reach the caller after the stream is closed.
        File file = new File(imgPath);
        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        InputStream inStream = new FileInputStream(file);
        try {
            int len = inStream.read(buffer);
            while (len != -1) {
                outstream.write(buffer, 0, len);
                len = inStream.read(buffer);
            }
        } finally {
            inStream.close();
        }
        byte[] data = outstream.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);

        return bmpDraw;
    }


}
