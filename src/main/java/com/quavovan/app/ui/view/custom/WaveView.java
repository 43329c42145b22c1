/*
 * Draws the same kind of character-encoded audio waveform as an ordinary View, on the UI thread in
 * onDraw. updateBuf stores the position, data and theme, recolours the paints and calls
 * invalidate. Unlike the surface version, the theme also picks a background fill, and a third
 * theme gives red bars on white. Bars are shifted right by one stroke. A window that starts at the
 * first bar is filled with up to a full view of bars. Played bars are chosen by their x position
 * relative to the indicator, which is drawn last so it sits on top.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.quavovan.app.MyApplication;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.util.ViewUtil;

public class WaveView extends View {

    public static final int THEME_RED = 1;
    public static final int THEME_BLUE = 2;
    public static final int THEME_RED_WITH_WHITE_BG = 3;
    private Canvas canvas;
    private SurfaceHolder mHolder;
    private Paint mWavePaint;
    private Paint mIndicatorPaint;
    private Paint mWavePlayedPaint;
    private long millsec;
    private String waveData;
    private int theme;
    /**
     * Public tag for the related post; this class never reads it.
     */
    public long relatedPostId;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // called in API21.
    @RequiresApi(api = 21)
    public WaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Only red or blue can be chosen here; the white-background theme is reachable only through
     * the int overload.
     */
    public void updateBuf(boolean isBlue, long millsec, String waveData) {
        int theme = THEME_RED;
        if (isBlue) theme = THEME_BLUE;
        updateBuf(theme, millsec, waveData);
    }

    /**
     * Any int is accepted. A value other than the three constants gets blue paints and no
     * background fill in onDraw.
     */
    public void updateBuf(int theme, long millsec, String waveData) {
        this.millsec = millsec;
        this.waveData = waveData;
        this.theme = theme;
        initTheme();
        // Only schedules onDraw; nothing is drawn in this call.
        invalidate();
    }

    private void initView() {

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setStrokeWidth(ViewUtil.convertDpToPixel((float) 2.0, MyApplication.getContext()));
        mWavePaint = new Paint();
        mWavePaint.setStrokeWidth(ViewUtil.convertDpToPixel((float) 2.0, MyApplication.getContext()));
        mWavePlayedPaint = new Paint();
        mWavePlayedPaint.setStrokeWidth(ViewUtil.convertDpToPixel((float) 2.0, MyApplication.getContext()));

        theme = THEME_RED;
        initTheme();
    }

    private void initTheme() {
        // The white-background theme shares the red paints and differs only in its background
        // fill.
        if (theme == THEME_RED || theme == THEME_RED_WITH_WHITE_BG) {
            mIndicatorPaint.setColor(Color.rgb(255, 0, 0));
            mWavePaint.setColor(Color.rgb(250, 153, 130));
            mWavePlayedPaint.setColor(Color.rgb(245, 66, 24));
        } else {
            mIndicatorPaint.setColor(Color.rgb(74, 214, 255));
            mWavePaint.setColor(Color.rgb(181, 227, 240));
            mWavePlayedPaint.setColor(Color.rgb(104, 197, 224));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An unrecognised theme fills nothing, so whatever lies behind the view shows through.
        if (theme == THEME_RED) {
            canvas.drawRGB(255, 210, 189);
        } else if (theme == THEME_BLUE) {
            canvas.drawRGB(206, 235, 243);
        } else if (theme == THEME_RED_WITH_WHITE_BG) {
            canvas.drawRGB(255, 255, 255);
        }

        // With no data, only the background is drawn.
        if (StringUtils.isEmpty(waveData)) return;

        float width = ViewUtil.convertDpToPixel((float) 2, MyApplication.getContext());
        float toY = (float) getHeight();
        float start = ViewUtil.convertDpToPixel((float) 8, MyApplication.getContext());
        float space = width * 2;
        int count = (int) (getWidth() / space);
        // -1 marks "not started". indicatorX then stays -1, every bar's x is greater, and all bars
        // use the unplayed paint.
        int index = -1;
        if (millsec > 0)
            index = (int) millsec / 100;
        int left = Math.max(0, index - count / 2);
        int right = Math.min(index + count / 2, waveData.length());
        // When the window starts at bar 0, it is filled with up to count bars instead of half a
        // window. With index 10 and count 50, the right edge becomes the smaller of 50 and the
        // data length instead of 35.
        right = left == 0 ? Math.min(waveData.length(), left + count) : right;

        float indicatorX = -1;
        if (millsec > 0) {
            // With a 4 px stroke and 8 px pitch on a 400 px view, index 10 gives 4 + 80 = 84, then
            // 92 after the step below. Index 30 passes the midpoint, giving 200 and then 208.
            indicatorX = (index * space > getWidth() / 2) ? getWidth() / 2 : (width + index * space);
            indicatorX += space;
        }
        for (int i = left; i < right; i++) {
            float y = ((float) (waveData.charAt(i) - 65) / 50) * (toY - 0 - 3 * start);
            // The one-stroke offset means the first bar, whose stroke is centred on x, starts
            // inside the view instead of half cut off at 0.
            float x = width + (i - left) * space;
            // A bar counts as played when its x is at or left of the indicator. In the example
            // above, bars 0 to 11 (x up to 92) get the played paint.
            canvas.drawLine(x, toY - start, x, toY - start - y - start, (x > indicatorX ? mWavePaint : mWavePlayedPaint));
        }
        // 在最后面画小红线
        if (indicatorX > 0)
            canvas.drawLine(indicatorX, 0, indicatorX, toY, mIndicatorPaint);
    }
}
