package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Round image (avatars) loaded from a URL through the shared ImageLoader. The default drawable
 * shows while loading, for an empty URL and after a failure.
 */
public class CircularWebImageView extends CircularImageView {

    /**
     * Loading listener whose callbacks do nothing until overridden; callers override the ones
     * they need, usually onLoadingComplete.
     */
    public static class DefaultImageLoadingListener extends SimpleImageLoadingListener {
    }

    private DefaultImageLoadingListener mLoadingListener;

    public CircularWebImageView(Context context) {
        super(context);
    }

    public CircularWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularWebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Told about each later {@link #setImageUrl} load; null stops that.
     */
    public void setImageLoadingListener(DefaultImageLoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setImageUrl(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            // Also cancels a load still running for this view, so it cannot replace the default.
            ImageLoader.getInstance().cancelDisplayTask(this);
            setImageResource(defaultResId);
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, this, options, mLoadingListener);
    }
}
