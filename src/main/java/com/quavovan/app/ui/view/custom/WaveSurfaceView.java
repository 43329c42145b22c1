/*
 * Draws an audio waveform on a SurfaceView from a string in which each character encodes one bar's
 * level. Played bars, unplayed bars and a position indicator use red or blue paints.
 * surfaceCreated and each updateBuf start a new thread, and that thread runs drawing once. drawing
 * locks the canvas, fills it white, draws a window of bars around the current position, and posts
 * the result. millsec, waveData and theme are written by the caller and read by those threads.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quavovan.app.MyApplication;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.util.ViewUtil;

public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    /**
     * initTheme treats any theme other than THEME_RED as blue.
     */
    public static final int THEME_RED = 1;
    public static final int THEME_BLUE = 2;
    private Canvas mCanvas;
    private SurfaceHolder mHolder;
    private Paint mWavePaint;
    private Paint mIndicatorPaint;
    private Paint mWavePlayedPaint;
    /**
     * Playback position in milliseconds; each character of waveData covers 100 ms.
     */
    private long millsec;
    private String waveData;
    private int theme;

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSurfaceView(Context context) {
        this(context, null);
    }

    public WaveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // called in API21.
    @RequiresApi(api = 21)
    public WaveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Draws once as soon as the surface exists, so data set before that point shows up.
        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void run() {
        drawing();
    }

    public void updateBuf(long millsec) {
        this.millsec = millsec;
        // Each call starts its own thread for a single redraw.
        new Thread(this).start();
    }

    public void updateBuf(boolean isBlue, long millsec, String waveData) {
        this.millsec = millsec;
        this.waveData = waveData;
        theme = isBlue ? THEME_BLUE : THEME_RED;
        // The paints are recoloured before the thread starts, so the new frame uses the chosen
        // theme.
        initTheme();
        new Thread(this).start();
    }

    private void initView() {
        mHolder = getHolder();
        mHolder.addCallback(this);

        mIndicatorPaint = new Paint();
        // All three paints use a 2 dp stroke, which matches the bar width used in drawing.
        mIndicatorPaint.setStrokeWidth(ViewUtil.convertDpToPixel((float) 2.0, MyApplication.getContext()));
        mWavePaint = new Paint();
        mWavePaint.setStrokeWidth(ViewUtil.convertDpToPixel((float) 2.0, MyApplication.getContext()));
        mWavePlayedPaint = new Paint();
        mWavePlayedPaint.setStrokeWidth(ViewUtil.convertDpToPixel((float) 2.0, MyApplication.getContext()));

        theme = THEME_RED;
        initTheme();
    }

    private void initTheme() {
        if (theme == THEME_RED) {
            mIndicatorPaint.setColor(Color.rgb(255, 0, 0));
            mWavePaint.setColor(Color.rgb(250, 153, 130));
            mWavePlayedPaint.setColor(Color.rgb(245, 66, 24));
        } else {
            mIndicatorPaint.setColor(Color.rgb(74, 214, 255));
            mWavePaint.setColor(Color.rgb(181, 227, 240));
            mWavePlayedPaint.setColor(Color.rgb(104, 197, 224));
        }
    }

    private void drawing() {
        try {
            mCanvas = mHolder.lockCanvas();
            // lockCanvas returns null when the surface is not ready; mCanvas is then null, so the
            // finally block skips the unlock.
            if (mCanvas == null) return;
            mCanvas.drawARGB(255, 255, 255, 255);
            // With no data, the frame is left plain white and still posted by the finally block.
            if (StringUtils.isEmpty(waveData)) return;

            ViewUtil.convertDpToPixel((float) 1, MyApplication.getContext());
            float width = ViewUtil.convertDpToPixel((float) 2, MyApplication.getContext());
            float toY = (float) getHeight();
            float start = ViewUtil.convertDpToPixel((float) 8, MyApplication.getContext());
            // Bar pitch is twice the stroke: a 2 dp bar followed by a 2 dp gap. On a density-2
            // screen that is 4 px of bar in an 8 px pitch.
            float space = width * 2;
            // Number of bars that fit across the view; for example, 400 px / 8 px gives 50.
            int count = (int) (getWidth() / space);
            // The cast applies to millsec before the division; 2500 ms gives bar 25.
            int index = (int) millsec / 100;
            // A window of count bars centred on index and clipped to the data. With count 50 and
            // index 60, the window runs from 35 up to the smaller of 85 and the data length.
            int left = Math.max(0, index - count / 2);
            int right = Math.min(index + count / 2, waveData.length());

            if (millsec > 0) {
                // The indicator follows index*space until it would pass half the width, then stays
                // there. With a 400 px view, index 25 draws it at 200 px, and index 60 also draws
                // it at 200 px.
                float indicatorX = (index * space > getWidth() / 2) ? getWidth() / 2 : index * space;
                mCanvas.drawLine(indicatorX, 0, indicatorX, toY, mIndicatorPaint);
            }
            for (int i = left; i < right; i++) {
                // The level is the character code minus 65 ('A'), divided by 50, times the height
                // left after three margins. At 100 px high with a 16 px margin, 'Z' gives 25/50 *
                // 52 = 26 px.
                float y = ((float) (waveData.charAt(i) - 65) / 50) * (toY - 0 - 3 * start);
                float x = (i - left) * space;
                // Each bar rises from one margin above the bottom by its level plus another
                // margin, so a zero level still shows a short bar. Bars up to and including index
                // use the played paint.
                mCanvas.drawLine(x, toY - start, x, toY - start - y - start, (i > index ? mWavePaint : mWavePlayedPaint));
            }
        } finally {
            // Only a canvas that was actually locked is posted back.
            if (mCanvas != null) mHolder.unlockCanvasAndPost(mCanvas);
        }
    }
}
