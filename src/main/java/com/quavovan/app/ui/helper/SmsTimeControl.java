package com.quavovan.app.ui.helper;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Countdown shown on the "send SMS code" view while a code cannot be requested again. It is the
 * countdown of {@link ChatTimeControl} (one tick a second, the count shown in the view), but the
 * view keeps its own text size and colour; when the count ends, or on stop or reset, the view
 * gets back the text it had before.
 */
public class SmsTimeControl extends ChatTimeControl {

    private final Activity mActivity;
    private final TextView mView;
    private final CharSequence mOriginalText;
    private final float mOriginalTextSize;
    private final ColorStateList mOriginalTextColors;

    public SmsTimeControl(Activity activity, TextView view) {
        this(activity, view, new RestoreListener());
    }

    private SmsTimeControl(Activity activity, TextView view, RestoreListener listener) {
        super(activity, view, listener);
        listener.control = this;
        mActivity = activity;
        mView = view;
        mOriginalText = view.getText();
        mOriginalTextSize = view.getTextSize();
        mOriginalTextColors = view.getTextColors();
    }

    /**
     * Starts the countdown; does nothing while one is running or for a time of 0 or less.
     */
    @Override
    public void start(int time) {
        super.start(time);
        // ChatTimeControl restyles the view for the chat screen; the SMS view keeps its look.
        mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginalTextSize);
        mView.setTextColor(mOriginalTextColors);
    }

    /**
     * Stops without a listener call and shows the original text again.
     */
    @Override
    public void reset() {
        super.reset();
        restoreView();
    }

    private void restoreView() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.setText(mOriginalText);
            }
        });
    }

    /**
     * The countdown's end (on the timer thread) and stop both bring the original view back.
     */
    private static class RestoreListener implements EventListener {
        SmsTimeControl control;

        @Override
        public void onStop() {
            control.restoreView();
        }

        @Override
        public void onStopCounting() {
        }

        @Override
        public void onEnd() {
            control.restoreView();
        }
    }
}
