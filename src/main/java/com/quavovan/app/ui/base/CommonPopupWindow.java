package com.quavovan.app.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow with the two set-ups the app's popups use: touchable, with touches outside it
 * passed on, and either without focus ({@link #TYPE_NO_FOCUS}, the default: keys such as back go
 * to the activity below) or with focus ({@link #TYPE_FOCUS}: the popup gets the keys, and back
 * closes it).
 */
public class CommonPopupWindow extends PopupWindow {

    public static final int TYPE_NO_FOCUS = 1;
    public static final int TYPE_FOCUS = 2;

    public CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background is needed for the popup to handle back and outside touches on older
        // platforms; a transparent one leaves the content view's look as it is.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setType(TYPE_NO_FOCUS);
    }

    /**
     * @param type {@link #TYPE_NO_FOCUS} or {@link #TYPE_FOCUS}; any other value counts as
     *             TYPE_NO_FOCUS. Takes effect at the next show.
     */
    public void setType(int type) {
        setFocusable(type == TYPE_FOCUS);
    }
}
