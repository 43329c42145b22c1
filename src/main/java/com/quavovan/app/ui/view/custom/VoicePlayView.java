/*
 * A frame layout that inflates its voice-play layout into itself and binds it with ButterKnife.
 * Each of the four constructors stores the context and then runs the same inflate-and-bind step.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quavovan.app.R;

public class VoicePlayView extends FrameLayout {
    private Context mContext;

    public VoicePlayView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    @RequiresApi(api = 21)
    public VoicePlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as a child and returns this view,
        // so bind searches the whole subtree.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_voice_play, this));
    }

    public void startPlay() {

    }
}
