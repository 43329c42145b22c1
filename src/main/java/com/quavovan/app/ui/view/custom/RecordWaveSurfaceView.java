package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * Live waveform of a recording: one bar per level (0..100, one level per 100 ms slice), filled
 * from the left; once the bars no longer fit, the oldest scroll out at the left. It may be
 * updated from any thread.
 */
public class RecordWaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final int MAX_LEVEL = 100;

    private final Paint mWavePaint = new Paint();
    private int[] mLevels = new int[0];

    public RecordWaveSurfaceView(Context context) {
        super(context);
        init();
    }

    public RecordWaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordWaveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        mWavePaint.setColor(Color.rgb(245, 66, 24));
        mWavePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mWavePaint.setAntiAlias(true);
    }

    /**
     * Copies the levels and draws them at once; an empty list clears the wave.
     */
    public void updateBuf(List<Integer> buf) {
        int[] levels;
        synchronized (this) {
            levels = new int[buf == null ? 0 : buf.size()];
            for (int i = 0; i < levels.length; i++) {
                Integer level = buf.get(i);
                levels[i] = level == null ? 0 : level;
            }
            mLevels = levels;
        }
        draw(levels);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int[] levels;
        synchronized (this) {
            levels = mLevels;
        }
        draw(levels);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private synchronized void draw(int[] levels) {
        SurfaceHolder holder = getHolder();
        // No canvas before the surface exists; surfaceCreated draws the last levels then.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.WHITE);
            int width = getWidth();
            int height = getHeight();
            // Each bar takes its stroke width plus an equal gap.
            float space = mWavePaint.getStrokeWidth() * 2;
            int count = (int) (width / space);
            int first = Math.max(0, levels.length - count);
            float centerY = height / 2f;
            for (int i = first; i < levels.length; i++) {
                int level = Math.max(0, Math.min(MAX_LEVEL, levels[i]));
                // Even silence keeps a 1 px line, so the wave stays visible.
                float half = Math.max(1f, (float) level / MAX_LEVEL * height / 2f);
                float x = (i - first) * space + space / 2;
                canvas.drawLine(x, centerY - half, x, centerY + half, mWavePaint);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
