/*
 * Counts seconds down on a java.util.Timer and shows the remaining count in a TextView. start sets
 * the count and ticks at once, then every 1000 ms, decrementing time and posting uiAction to the
 * UI thread to display it. Past 0 the ticks call onStopCounting on even values, until time reaches
 * 0 minus delayInSeconds; the timer then zeroes time, cancels itself and calls onEnd. addTime and
 * setTime change the count while it runs. stop also refreshes the view and calls onStop, while
 * reset does neither, and onStopCounting and onEnd run on the timer thread.
 */
package com.quavovan.app.ui.helper;

import android.app.Activity;
import android.widget.TextView;

import com.quavovan.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class ChatTimeControl {

    public interface EventListener {
        void onStop();

        void onStopCounting();

        void onEnd();
    }

    public static final int STATUS_STOP = 0;
    public static final int STATUS_RUNNING = 1;
    private Activity context;
    private TextView view;
    private EventListener listener;
    private Timer timer;
    private int time = 0;
    private int status = 0;

    private int delayInSeconds = 0;

    public ChatTimeControl(Activity context, TextView view, EventListener listener, int delayInSeconds) {
        this.context = context;
        this.view = view;
        this.listener = listener;
        this.delayInSeconds = delayInSeconds;
    }

    public ChatTimeControl(Activity context, TextView view, EventListener listener) {
        this(context, view, listener, 0);
    }

    public void reset() {
        this.time = 0;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        this.status = STATUS_STOP;
    }

    public void addTime(int num) {
        this.time += num;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    /**
     * Runs on the UI thread; negative counts during the delay are shown as 0.
     */
    private Runnable uiAction = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                int count = Math.max(0, time);
                view.setText(String.valueOf(count));
            }
        }
    };

    public void start(int time) {
        // A non-positive time or an already running countdown makes start do nothing.
        if (time <= 0 || isRunning()) {
            return;
        }
        if (view != null && context != null) {
            view.setTextSize(18);
            view.setTextColor(context.getResources().getColor(R.color.white));
        }
        this.time = time;
        this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example with delayInSeconds 2 and start(1): the ticks see 1, 0, -1 and -2.
                // onStopCounting fires at 0 and at -2 (in Java, -1 % 2 is -1), and the tick at -2
                // ends the count. With no delay, the tick at 0 calls onStopCounting and then
                // onEnd.
                if (ChatTimeControl.this.time <= 0 && listener != null) {
                    if (ChatTimeControl.this.time % 2 == 0) {
                        listener.onStopCounting();
                    }
                }
                // keeps ticking past zero for delayInSeconds before ending
                if (ChatTimeControl.this.time <= 0 - delayInSeconds) {
                    ChatTimeControl.this.time = 0;
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    status = STATUS_STOP;
                    if (listener != null) {
                        listener.onEnd();
                    }
                } else {
                    ChatTimeControl.this.time--;
                    context.runOnUiThread(uiAction);
                }

            }
        }, 0, 1000);
        this.status = STATUS_RUNNING;

    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        this.time = 0;
        // Shows 0 in the view straight away, which reset does not do.
        context.runOnUiThread(uiAction);
        this.status = STATUS_STOP;
        if (listener != null) {
            listener.onStop();
        }
    }
}
