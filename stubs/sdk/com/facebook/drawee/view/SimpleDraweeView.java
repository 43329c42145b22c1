/*
 * Stand-in for Fresco's SimpleDraweeView. Fresco is served, but its native image pipeline
 * cannot load on this host (nor under Robolectric), so this ImageView subclass loads the URI it
 * is given through Glide, which the app already uses.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURI(String uriString) {
        Glide.with(getContext()).load(uriString).into(this);
    }
}
