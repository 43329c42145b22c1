/*
 * Shows a full-screen popup that records an MP3 clip, plays it back, and then either discards it
 * or passes its path and length to a listener. A SendAudioState value drives the flow. doRecord
 * advances it on each tap of the main button, from PREPAR_RECORD to RECORDING to PREPAR_PLAY, then
 * back and forth between PREPAR_PLAY and PLAYING. updateState redraws the views and starts or
 * disposes the single one-second timer. The timer counts currentSecond, and stopping a recording
 * copies that count into totalSecond, the limit that playback counts toward. doCancelRecord
 * deletes the file and resets the dialog. doSendRecord resets it, measures the clip, then notifies
 * the listener.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.MP3Recorder;
import com.quavovan.app.R;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.ui.adapter.ViewPagerAdapter;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SendAudioDialog {

    @BindView(R.id.send_audio_title)
    TextView textViewTitle;

    @BindView(R.id.send_audio_button)
    ImageView imageViewRecord;

    @BindView(R.id.operation)
    ViewGroup viewGroupOperation;

    @BindView(R.id.ll_empty)
    View viewEmpty;

    @BindView(R.id.send_audio)
    TextView textViewSendAudio;

    private static final String LOG_TAG = "[SendAudioDialog] ";

    /**
     * SendAudioDialogTypeChat keeps the idle backdrop transparent. Any other actionType dims the
     * backdrop and relabels the send button.
     */
    public static final int SendAudioDialogTypeChat = 1;
    public static final int SendAudioDialogTypeBgAudio = 2;

    private PopupWindow popupWindow;
    private View mContentView;
    private LayoutInflater mInflater;
    private Activity mActivity;

    private SendAudioState currentState;

    /**
     * This holds the one running interval. updateState replaces it on entering RECORDING or
     * PLAYING and disposes it on PREPAR_RECORD or PREPAR_PLAY.
     */
    private Disposable subscriptTimer;

    /**
     * currentSecond holds the whole seconds elapsed in the current recording or playback, and
     * totalSecond holds the length of the finished recording. Both stay null until the first
     * updateState call.
     */
    private Long currentSecond;
    private Long totalSecond;


    private MP3Recorder mRecorder;
    private MediaPlayer mediaPlayer;

    /**
     * recordPath is set when a recording starts and stays set after a send or cancel.
     * doCancelRecord and doSendRecord both read it.
     */
    private String recordPath;

    private int colorTransparentBg;

    public interface ActionListener {
        void doSendRecord(String recordPath, Long recoderDurationInMs);
        void doHide();
    }

    private ActionListener actionListener;

    private ViewPagerAdapter<View> mAdapter;

    public enum SendAudioState {
        PREPAR_RECORD,
        RECORDING,
        PREPAR_PLAY,
        PLAYING,
        LOADING;
    }

    public SendAudioDialog(Activity activity, int actionType, ActionListener actionListener) {
        mActivity = activity;
        this.actionListener = actionListener;
        mInflater = LayoutInflater.from(mActivity);
        mContentView = mInflater.inflate(R.layout.view_send_audio, null);

        // Binding must come before the setText call below and before updateState, because both use
        // the bound fields.
        ButterKnife.bind(this, mContentView);

        if (actionType == SendAudioDialogTypeChat) {
            colorTransparentBg = mActivity.getResources().getColor(R.color.transparent);
        } else {
            colorTransparentBg = mActivity.getResources().getColor(R.color.black50);
            textViewSendAudio.setText("提交");
        }

        popupWindow = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Entering PREPAR_RECORD zeroes both Long counters, which the timer callbacks unbox on
        // every tick.
        updateState(SendAudioState.PREPAR_RECORD);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity),
                Gravity.NO_GRAVITY, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }

    private void updateState(SendAudioState state) {

        currentState = state;

        switch (currentState) {
            case PREPAR_RECORD:
                imageViewRecord.setImageResource(R.drawable.voice_record);
                textViewTitle.setText("点击录音");
                viewGroupOperation.setVisibility(View.GONE);
                currentSecond = 0L;
                totalSecond = 0L;
                viewEmpty.setBackgroundColor(colorTransparentBg);
                // Disposing here stops any recording or playback timer when the dialog resets.
                RxUtil.destroyDisposable(subscriptTimer);
                break;
            case RECORDING:
                imageViewRecord.setImageResource(R.drawable.voice_stop);
                viewEmpty.setBackgroundColor(mActivity.getResources().getColor(R.color.black50));
                textViewTitle.setText(formatTime(currentSecond));

                subscriptTimer = RxUtil.createInterval(1, TimeUnit.SECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // A recording stops itself at 60 ticks. The sixtieth tick calls doRecord
                        // while in RECORDING, which stores totalSecond = 60 and moves to
                        // PREPAR_PLAY, and that disposes this timer.
                        currentSecond = currentSecond + 1;
                        textViewTitle.setText(formatTime(currentSecond));

                        // recording stops automatically after 60 seconds
                        if (currentSecond >= 60) {
                            doRecord();
                        }
                    }
                });
                break;
            case PREPAR_PLAY:
                imageViewRecord.setImageResource(R.drawable.voice_play);
                viewEmpty.setBackgroundColor(mActivity.getResources().getColor(R.color.black50));
                viewGroupOperation.setVisibility(View.VISIBLE);
                // currentSecond goes back to zero so that the next playback counts from the start.
                // totalSecond is kept as the limit.
                currentSecond = 0L;
                RxUtil.destroyDisposable(subscriptTimer);
                textViewTitle.setText(formatTime(totalSecond));
                break;
            case PLAYING:
                imageViewRecord.setImageResource(R.drawable.voice_stop);
                viewEmpty.setBackgroundColor(mActivity.getResources().getColor(R.color.black50));
                textViewTitle.setText(formatTime(currentSecond));

                subscriptTimer = RxUtil.createInterval(1, TimeUnit.SECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The count stops at totalSecond. With a total of 5, later ticks leave
                        // "05" on screen until the completion listener returns the state to
                        // PREPAR_PLAY.
                        if (currentSecond < totalSecond) {
                            currentSecond = currentSecond + 1;
                            textViewTitle.setText(formatTime(currentSecond));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Pads the value to two digits with no minutes part. For example, 7 gives "07", 42 gives "42",
     * 0 gives "00", and 120 gives "120".
     */
    private String formatTime(Long timeInSecond) {
        StringBuffer res = new StringBuffer();
        if (timeInSecond > 0) {
            res.append(timeInSecond < 10 ? "0" : "").append(timeInSecond);
        } else {
            res.append("00");
        }

        return res.toString();
    }

    @OnClick(R.id.ll_empty)
    void doHide() {
        // Tapping the backdrop only closes the dialog while idle. During recording, playback or
        // review the tap is ignored.
        if (currentState == SendAudioState.PREPAR_RECORD) {
            popupWindow.dismiss();
            if (actionListener != null) {
                actionListener.doHide();
            }
        }
    }

    @OnClick(R.id.send_audio_button)
    void doRecord() {
        switch (currentState) {
            case PREPAR_RECORD:
                // Each recording gets a new cache file. If start fails, the error is printed and
                // the state stays PREPAR_RECORD.
                File file = Storage.createNewCacheMp3File();
                recordPath = file.getPath();
                mRecorder = new MP3Recorder(file);
                try {
                    mRecorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                updateState(SendAudioState.RECORDING);
                break;
            case RECORDING:
                mRecorder.stop();

                // A stop before the first tick leaves totalSecond at 0. For example, stopping
                // after 0.8 s cancels the recording, deletes the file and shows the too-short
                // message.
                totalSecond = currentSecond;

                if (totalSecond > 0) {
                    updateState(SendAudioState.PREPAR_PLAY);
                } else {
                    doCancelRecord();
                    ToastUtils.showToast(mActivity.getResources().getString(R.string.record_time_too_short));
                }
                break;
            case PREPAR_PLAY:
                // The player is created on the first playback and reused for replays. If preparing
                // fails, the player is released and set to null so the next tap tries again.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // When playback ends, PREPAR_PLAY stops the timer and shows the total
                            // length again.
                            updateState(SendAudioState.PREPAR_PLAY);
                        }
                    });

                    try {
                        mediaPlayer.setDataSource(recordPath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }
                } else {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }

                updateState(SendAudioState.PLAYING);
                break;
            case PLAYING:
                // A pause followed by PREPAR_PLAY resets currentSecond. The next tap takes the
                // reuse branch, which seeks to 0, so playback restarts from the beginning rather
                // than resuming.
                mediaPlayer.pause();
                updateState(SendAudioState.PREPAR_PLAY);
                break;
        }
    }

    @OnClick(R.id.cancel_record)
    void doCancelRecord() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Setting the player to null means the next recording's first playback creates a new
        // player for the new file path.
        mediaPlayer = null;
        if (new File(recordPath).exists()) {
            new File(recordPath).delete();
        }

        updateState(SendAudioState.PREPAR_RECORD);
    }

    @OnClick(R.id.send_audio)
    void doSendRecord() {
        if (actionListener != null) {
            // The path and the second-based fallback duration are read before updateState zeroes
            // totalSecond. For example, a total of 5 gives 5000 ms.
            String currentRecordPath = recordPath;
            Long recoderDurationInMs = totalSecond * 1000;

            updateState(SendAudioState.PREPAR_RECORD);
            
            // A player left from playback is stopped and reset so it can take a new data source.
            // Otherwise a new player is created just to measure the file.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }

            try {
                mediaPlayer.setDataSource(recordPath);
                mediaPlayer.prepare();
                // MediaPlayer's own duration in milliseconds replaces the fallback when it is
                // positive. For example, a clip counted as 5 s that is really 5400 ms long reports
                // 5400. On an IOException the fallback stays.
                long duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    recoderDurationInMs = duration;
                }
                mediaPlayer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // the stopped player cannot be reused for the next recording
            mediaPlayer.release();
            mediaPlayer = null;

            // The file is not deleted here, so the listener receives it intact. With no listener,
            // this method does nothing at all.
            actionListener.doSendRecord(currentRecordPath, recoderDurationInMs);
        }
    }
}
