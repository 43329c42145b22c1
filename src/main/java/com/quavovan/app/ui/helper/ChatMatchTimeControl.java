/*
 * Counts seconds upward on a java.util.Timer and reports each second to an EventListener. start
 * begins at 0 and ticks at once, then every 1000 ms, calling onTick with the current count and
 * calling onUpdate when the count equals UPDATE_TIME. stop and reset both cancel the timer and
 * zero the count, but only stop calls onStop. Listener calls from ticks run on the timer's
 * background thread.
 */
package com.quavovan.app.ui.helper;

import android.app.Activity;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class ChatMatchTimeControl {

    public interface EventListener {
        void onTick(int time);

        void onStop();

        void onUpdate();
    }

    public static final int STATUS_STOP = 0;
    public static final int STATUS_RUNNING = 1;
    private Activity context;
    private TextView view;
    private EventListener listener;
    private Timer timer;
    private int time = 0;
    private int status = 0;

    /**
     * Ticks report 0, 1, 2 and so on, so onUpdate fires on the tick that reports 30, about 30
     * seconds after start.
     */
    public static final int UPDATE_TIME = 30;

    public ChatMatchTimeControl(Activity context, TextView view, EventListener listener) {
        this.context = context;
        this.view = view;
        this.listener = listener;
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

    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    public void start() {
        // Restarting while running goes through stop, so the listener sees onStop before counting
        // begins again.
        if (isRunning()) {
            stop();
        }
        this.time = 0;
        this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTick(time);
                }
                if (time == UPDATE_TIME) {
                    if (listener != null) {
                        listener.onUpdate();
                    }
                }
                time++;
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
        this.status = STATUS_STOP;
        if (listener != null) {
            listener.onStop();
        }
    }
}
