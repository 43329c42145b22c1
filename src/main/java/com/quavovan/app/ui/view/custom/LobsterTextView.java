/*
 * A TextView that, outside the layout editor, draws with the Roboto-Light asset font and hands
 * text display to a TextViewHandler bound to itself. Each constructor calls init only when not in
 * edit mode, so the font and playHandler exist only at runtime. displayText, stopDisplayText and
 * isShowCaption all delegate to playHandler.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavovan.app.ui.view.TextViewHandler;

/**
 * 封装文本控件，设置了typeface为Roboto-Light.ttf
 * 同时添加了通过TextViewHandler播放文本的功能
 */

public class LobsterTextView extends TextView {
    /**
     * Created in init with this view and an empty string, and left null in edit mode.
     */
    TextViewHandler playHandler;

    public LobsterTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public LobsterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public LobsterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Runs once per instance from the constructors, and only outside edit mode.
     */
    private void init(Context context) {
        // 设置字体
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        setTypeface(typeface);
        playHandler = new TextViewHandler(this, "");
    }

    /**
     * 播放文本信息
     */
    public void displayText(CharSequence textSequence) {
        // 设置字幕
        playHandler.playTextView(textSequence);
    }

    public void stopDisplayText() {
        playHandler.stopPlayTextView();
    }

    public boolean isShowCaption() {
        return playHandler.isShowCaption();
    }

}
