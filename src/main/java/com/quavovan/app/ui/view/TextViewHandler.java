package com.quavovan.app.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * Plays a caption into a TextView: the text appears one character at a time after the fixed
 * prefix, on the main thread.
 */
public class TextViewHandler extends Handler {

    private static final int MSG_SHOW_NEXT = 1;
    private static final long CHAR_INTERVAL_MS = 100;

    private final TextView mTextView;
    private final String mPrefix;
    private CharSequence mText = "";
    private int mShownCount;
    private boolean mShowCaption;

    /**
     * @param view   the TextView the caption is played into
     * @param prefix text kept in front of the caption; null counts as empty
     */
    public TextViewHandler(View view, String prefix) {
        super(Looper.getMainLooper());
        mTextView = (TextView) view;
        mPrefix = prefix == null ? "" : prefix;
    }

    /**
     * Starts the caption from its first character, replacing any caption still playing.
     */
    public void playTextView(CharSequence text) {
        removeMessages(MSG_SHOW_NEXT);
        mText = text == null ? "" : text;
        mShownCount = 0;
        mShowCaption = true;
        sendEmptyMessage(MSG_SHOW_NEXT);
    }

    /**
     * Stops the caption; the text shown so far stays in the view.
     */
    public void stopPlayTextView() {
        removeMessages(MSG_SHOW_NEXT);
        mShowCaption = false;
    }

    /**
     * True from playTextView until stopPlayTextView, also after the whole caption is shown.
     */
    public boolean isShowCaption() {
        return mShowCaption;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SHOW_NEXT || !mShowCaption) {
            return;
        }
        mShownCount = Math.min(mShownCount + 1, mText.length());
        mTextView.setText(mPrefix + mText.subSequence(0, mShownCount));
        if (mShownCount < mText.length()) {
            sendEmptyMessageDelayed(MSG_SHOW_NEXT, CHAR_INTERVAL_MS);
        }
    }
}
