/*
 * A ProgressBar that carries a public post id, so callers can tell which post a bar belongs to.
 * Its constructors only pass their arguments on to ProgressBar.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VoiceProgressBar extends ProgressBar {
    /**
     * A plain public field, 0 until a caller sets it; this class never reads it.
     */
    public long relatedPostId;

    public VoiceProgressBar(Context context) {
        super(context);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // called in API21.
    @RequiresApi(api = 21)
    public VoiceProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
