/*
 * Stand-in for the UniversalVideoView library (not served): Android's VideoView (over
 * MediaPlayer), driven by a UniversalMediaController laid out next to it.
 */
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UniversalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaController(UniversalMediaController controller) {
        controller.setMediaPlayer(this);
    }
}
