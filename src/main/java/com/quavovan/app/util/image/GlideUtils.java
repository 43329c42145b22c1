package com.quavovan.app.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载
 */
public class GlideUtils {

    /**
     * Shows an animated GIF drawable resource in imageView.
     */
    public static void loadGifImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }
}
