/*
 * blur gets the ImageView's drawable as a bitmap through getBitmap, shrinks it to one eighth per
 * side and copies it into a mutable ARGB_8888 bitmap. boxBlur then runs two blurPass calls that
 * average each pixel with its neighbours along rows, then columns. The blurred copy becomes the
 * container's background, and the drawable's own bitmap is only read, never written.
 */
package com.quavovan.app.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavovan.app.log.Logger;

/**
 * 毛玻璃背景：把 ImageView 当前显示的图片缩小、模糊后设为容器背景
 */
public class BlurBitmapUtil {

    private static final String LOG_TAG = "[BlurBitmapUtil] ";

    /** 先缩小再模糊，既快又更模糊 */
    private static final float SCALE = 0.125f;
    /**
     * A radius of 8 gives a 17-pixel window; on the shrunken image that spans about 136 pixels of
     * the original.
     */
    private static final int RADIUS = 8;

    /**
     * Sets a blurred copy of the image imageView shows as the background of container. Nothing
     * happens while imageView shows no image yet.
     */
    public static void blur(ImageView imageView, ViewGroup container) {
        Bitmap source = getBitmap(imageView.getDrawable());
        if (source == null) {
            Logger.d2(LOG_TAG, "[blur] no image to blur");
            return;
        }
        try {
            // An 800x600 image becomes 100x75; a 3x3 image would round to 0, so Math.max keeps it
            // at 1x1, as createScaledBitmap needs positive sizes.
            int width = Math.max(1, Math.round(source.getWidth() * SCALE));
            int height = Math.max(1, Math.round(source.getHeight() * SCALE));
            Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
            // createScaledBitmap may hand back the source itself, which must not be changed.
            Bitmap blurred = small == source ? source.copy(Bitmap.Config.ARGB_8888, true)
                    : small.copy(Bitmap.Config.ARGB_8888, true);
            // boxBlur writes with setPixels, which needs the mutable copy made above.
            boxBlur(blurred, RADIUS);
            container.setBackground(new BitmapDrawable(container.getResources(), blurred));
        } catch (OutOfMemoryError e) {
            Logger.d2(LOG_TAG, "[blur] OOM!");
        }
    }

    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is handed back without copying; blur only reads from it.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn at their intrinsic size; one with no intrinsic size, such as a
        // ColorDrawable reporting -1, gives null.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Blurs bitmap in place with two passes (horizontal, then vertical) of a box filter of
     * 2 * radius + 1 pixels.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The first pass reads pixels and writes out, the second reads out and writes pixels, so
        // the result ends in pixels with no extra copy.
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, out, w, h, radius, true);
        blurPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clamped at the edges, so edge pixels average fewer values: with
                // radius 8, pixel 0 averages pixels 0 to 8 (9 values), an inner pixel 17.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    // For a horizontal pass a line is a row and k a column; for a vertical pass a
                    // line is a column and k a row.
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0 to 255; a signed shift would give
                    // negative values for alpha above 127.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Each channel average is at most 255, so the channels never overlap when packed;
                // integer division rounds down.
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
