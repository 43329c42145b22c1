/*
 * An image view with rounded corners that loads a remote image through Universal Image Loader's
 * process-wide singleton. setImageUrl shows a default image, cancels any earlier load for this
 * view, and starts the new one. Every constructor passes through initView, which builds display
 * options and a loader configuration and passes them to init on that shared instance. With this
 * library, the singleton keeps the first configuration it is given, and later init calls from
 * other instances do not replace it. A successful load calls the onLoaded hook and then the
 * optional show listener.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class WebImageView extends RoundedImageView {

    private Paint mPaint;
    private float mCorner;
    private OnImageShowListener mOnImageShowListener;
    /**
     * The library's shared instance; every WebImageView uses the same loader, caches and thread
     * pool.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public WebImageView(Context context) {
        super(context);
        initView();
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mPaint = new Paint();
        // Shows a placeholder while loading, caches in memory and on disk, and honours EXIF
        // orientation. RGB_565 uses 2 bytes per pixel instead of 4, and no scaling is applied.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.headpic_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).build();
        // Five loader threads, and LIFO order, so the most recently requested images start first.
        // There is a 1 MiB (1024*1024 bytes) LRU memory cache that holds one size per image.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getContext())
                .threadPoolSize(5)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1024 * 1024))
                .memoryCacheSize(1024 * 1024)
                .imageDownloader(new BaseImageDownloader(getContext()))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        mImageLoader.init(configuration);
    }

    public void setImageUrl(String url, int defId) {
        // Stops an earlier request for this view so it cannot finish after, and overwrite, the
        // image for the new url.
        mImageLoader.cancelDisplayTask(this);
        // Stays visible when url is empty; otherwise the loading placeholder from the default
        // options may replace it during the load.
        setImageResource(defId);
        if (StringUtils.isNotEmpty(url)) {
            // The start, failure and cancel callbacks are empty, so the listener fires only after
            // a successful load.
            mImageLoader.displayImage(url, this, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The subclass hook runs before the external listener is told the image is
                    // shown.
                    onLoaded(bitmap);
                    if (mOnImageShowListener != null) {
                        mOnImageShowListener.onShown();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    public void setOnImageShowListener(OnImageShowListener onImageShowListener) {
        this.mOnImageShowListener = onImageShowListener;
    }

    /**
     * Empty here; subclasses can override it to process each loaded bitmap.
     */
    protected void onLoaded(Bitmap image) {
    }

    public interface OnImageShowListener {
        void onShown();
    }
}
