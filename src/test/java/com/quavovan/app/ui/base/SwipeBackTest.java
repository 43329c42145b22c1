/*
 * Builds an activity whose window holds a SwipeBackLayout and feeds it synthetic touch drags from
 * the left edge. A drag to a tenth of the width must leave the activity running, while one to
 * nearly the full width must finish it.
 */
package com.quavovan.app.ui.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.douhua.app.android.support.swipeback.SwipeBackLayout;
import com.quavovan.app.ui.activity.AboutActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Swipe-to-go-back of BaseSwipeBackActivity: a short drag slides back, a full one finishes. */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    /**
     * Sends a down at x = 1, then moves in 10-pixel steps 10 ms apart up to toX. Afterwards it
     * advances the main looper 50 ms at a time for 2 seconds, calling computeScroll each time so
     * that any settling animation gets to run.
     */
    private static void drag(SwipeBackLayout layout, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        long time = t;
        // Moves start at x = 10, so a toX below 10 sends no moves at all.
        for (float x = 10; x <= toX; x += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // the finger rests before it is lifted, so the release has no fling
        for (int i = 0; i < 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, time += 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, time + 10, MotionEvent.ACTION_UP, toX, y, 0));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layout.computeScroll();
        }
    }

    @Test
    public void aShortDragSlidesBackAFullSwipeFinishes() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The swipe-back layout is taken to be the decor view's last child.
        SwipeBackLayout layout = (SwipeBackLayout) decor.getChildAt(decor.getChildCount() - 1);
        int width = layout.getWidth();
        assertTrue(width > 0);

        drag(layout, width / 10f);
        assertFalse(activity.isFinishing());

        // The drag nearly reaches the right edge, and the release has no fling, so only the
        // distance can make the activity finish.
        drag(layout, width - 2);
        assertTrue(activity.isFinishing());
    }
}
