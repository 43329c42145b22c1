/*
 * Stand-in for the UniversalVideoView library's controller bar (not served): a play/pause
 * button, a seek bar and the time, kept in step with the video view it controls every half
 * second while shown.
 */
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Builds a horizontal bar with a play/pause button, a seek bar scaled 0 to 1000, and an mm:ss
 * position/duration label. All three are redrawn by refresh from the MediaPlayerControl handed in
 * through setMediaPlayer. While the bar is attached to a window, a runnable re-posts itself every
 * 500 ms to refresh, and detaching removes it. With no player, clicks and drags do nothing and the
 * label reads 00:00/00:00.
 */
public class UniversalMediaController extends LinearLayout {

    private final ImageButton playButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private MediaController.MediaPlayerControl player;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            refresh();
            postDelayed(this, 500);
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                refresh();
            }
        });
        addView(playButton);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null && player.getDuration() > 0) {
                    player.seekTo((int) ((long) player.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        addView(timeView);
        refresh();
    }

    void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(update);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(update);
        super.onDetachedFromWindow();
    }

    private void refresh() {
        boolean playing = player != null && player.isPlaying();
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        int position = player == null ? 0 : player.getCurrentPosition();
        int duration = player == null ? 0 : player.getDuration();
        seekBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
        timeView.setText(format(position) + "/" + format(Math.max(duration, 0)));
    }

    private static String format(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
