/*
 * Stand-in for the youth Banner library (not served): the app's loader that puts one banner
 * item's picture into the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
