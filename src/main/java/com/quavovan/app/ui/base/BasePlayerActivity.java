/*
 * Base for screens that show voice posts with a waveform: PlayerEvents arriving on the main thread
 * are kept as currEvent, and the two updateWave methods draw a list row or the header from it. A
 * row or header that matches the current event becomes currWaveView, which later events update in
 * place. When an event no longer matches, or on statuses 1, 2 and 4, currWaveView is dropped and
 * subclasses redraw through updateWaveForHead() and notifyDataSetChanged(), after which
 * onPlayerEvent runs as a hook.
 */
package com.quavovan.app.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.ui.view.custom.WaveView;
import com.quavovan.app.util.TimeUtils;

public abstract class BasePlayerActivity extends BaseToolbarSwipBackActivity {

    /**
     * Last event received; null until the first one, in which case every post draws as idle.
     */
    protected PlayerEvent currEvent;
    /**
     * Wave view currently bound to the playing post; only this one gets incremental updates.
     */
    protected WaveView currWaveView;

    public void onEventMainThread(PlayerEvent event) {
        currEvent = event;
        // 状态1、2、4时重置波形显示
        if (event.playerStatus != 1 && event.playerStatus != 2 && event.playerStatus != 4) {
            if (currWaveView != null) {
                // Example: currWaveView is bound to post 7 while the event names post 9 as both
                // its post and the playing post, so the view is released and the whole screen is
                // redrawn to rebind.
                if (currWaveView.relatedPostId != event.post.postId && currWaveView.relatedPostId != event.getPlayingPost().postId) {
                    currWaveView = null;
                    //1、更新头部播放状态
                    updateWaveForHead();
                    //2、更新列表播放状态
                    notifyDataSetChanged();
                } else {
                    // The same post is still playing, so only the buffer and position move,
                    // without a redraw.
                    currWaveView.updateBuf(event.isPlayReply(), event.currentPosition, event.getPlayingPost().waveData);
                }
            }
        } else {
            currWaveView = null;
            //1、更新头部播放状态
            updateWaveForHead();
            //2、更新列表播放状态
            notifyDataSetChanged();
        }
        onPlayerEvent(event);
    }

    /**
     * post play item振幅更新
     */
    public void updateWaveForRecyclerView(BaseViewHolder helper, PostEntity post) {
        WaveView waveView = helper.getView(R.id.sv_wave);
        // Recording the post id lets onEventMainThread tell whether this recycled view still
        // belongs to the playing post.
        waveView.relatedPostId = post.postId;
        // Idle defaults first; the matching branch below overrides the icon, spinner and
        // background.
        helper.setBackgroundRes(R.id.vg_play_container, post.isReply() ? R.drawable.bg_post_voice_reply_wrap : R.drawable.bg_post_voice_wrap).
                setVisible(R.id.iv_play, true)
                .setVisible(R.id.pb_loading, false);
        // Matches when the row's post is either the event's post or the post actually playing.
        if (currEvent != null && (currEvent.post.postId == post.postId || currEvent.getPlayingPost().postId == post.postId)) {
            waveView.updateBuf(currEvent.isPlayReply(), currEvent.currentPosition, currEvent.getPlayingPost().waveData);
            currWaveView = waveView;
            helper.setImageResource(R.id.iv_play, currEvent.isPlaying() ? (currEvent.isPlayReply() ? R.drawable.square_post_pause_blue : R.drawable.square_post_pause) : (currEvent.isPlayReply() ? R.drawable.square_post_play_blue : R.drawable.square_post_play))
                    .setVisible(R.id.iv_play, !currEvent.isLoading())
                    .setVisible(R.id.pb_loading, currEvent.isLoading())
                    .setBackgroundRes(R.id.vg_play_container, currEvent.isPlayReply() ? R.drawable.bg_post_voice_reply_wrap : R.drawable.bg_post_voice_wrap);
        } else {
            // Position -1 is passed for posts that do not match the current event.
            waveView.updateBuf(post.isReply(), -1, post.waveData);
            helper.setImageResource(R.id.iv_play, !post.isReply() ? R.drawable.square_post_play : R.drawable.square_post_play_blue);
        }
        helper.setTextColor(R.id.tv_voice_time, getResources().getColor(post.isReply() ? R.color.post_voice_time_reply : R.color.post_voice_time));
        helper.setText(R.id.tv_voice_time, TimeUtils.formatDuration(post.resourceDuration));
    }

    /**
     * Post head 区域播放状态更新
     */
    public void updateWaveForHead(PostEntity post, WaveView waveView, ImageView playImageView, ProgressBar progressBar, TextView voiceTimeTextView, ViewGroup playContainer) {
        waveView.relatedPostId = post.postId;
        playImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        playContainer.setBackgroundResource(post.isReply() ? R.drawable.bg_post_head_voice_reply_wrap : R.drawable.bg_post_head_voice_wrap);
        // Unlike the list row, the header only matches the playing post, and its colours follow
        // the header's post rather than the event.
        if (currEvent != null && currEvent.getPlayingPost().postId == post.postId) {
            waveView.updateBuf(post.isReply(), currEvent.currentPosition, currEvent.getPlayingPost().waveData);
            currWaveView = waveView;
            playImageView.setImageResource(
                    currEvent.isPlaying() ? (post.isReply() ? R.drawable.square_post_pause_blue : R.drawable.square_post_pause) : (post.isReply() ? R.drawable.square_post_play_blue : R.drawable.square_post_play)
            );
            playImageView.setVisibility(currEvent.isLoading() ? View.GONE : View.VISIBLE);
            progressBar.setVisibility(currEvent.isLoading() ? View.VISIBLE : View.GONE);
            playContainer.setBackgroundResource(post.isReply() ? R.drawable.bg_post_head_voice_reply_wrap : R.drawable.bg_post_head_voice_wrap);
        } else {
            waveView.updateBuf(post.isReply(), -1, post.waveData);
            playImageView.setImageResource(post.isReply() ? R.drawable.square_post_play_blue : R.drawable.square_post_play);
        }
        voiceTimeTextView.setTextColor(getResources().getColor(post.isReply() ? R.color.post_voice_time_reply : R.color.post_voice_time));
        voiceTimeTextView.setText(TimeUtils.formatDuration(post.resourceDuration));
    }

    protected void onPlayerEvent(PlayerEvent playerEvent){

    }

    protected abstract void notifyDataSetChanged() ;

    protected abstract void updateWaveForHead() ;

}
