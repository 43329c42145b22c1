/*
 * Shows channel posts as a vertical pager, one post per page, starting from a list and position
 * passed in the intent, and drives audio playback through PlayerUtil under a fixed source id. Each
 * page change tells the player to play that index. Near the end of the list, the next page is
 * fetched with the stored request context and appended to both the adapter and the player queue,
 * so the two lists keep the same order. Player, like, post and audio-mode event handlers update
 * currEvent, currProgressView and currProgressPostId. The adapter's updatePlayStatus callback
 * reads those fields when it binds a row. Row actions such as play, share, follow, like and reply
 * come in through mActionListener.
 */
package com.quavovan.app.ui.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;
import com.quavovan.app.audio.AudioController;
import com.quavovan.app.audio.ChangeAudioModeEvent;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.event.PlayerAutoNextEvent;
import com.quavovan.app.event.PlayerClearListEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.adapter.PostPageListAdapter;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.popupwindow.PopupShare;
import com.quavovan.app.ui.popupwindow.PopupSignInSuccess;
import com.quavovan.app.ui.popupwindow.ShareItem;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <br> ClassName:   ChannelPlayListActivity
 * <br> Description: 频道主页播放列表Activity
 *
 */
public class ChannelPlayListActivity extends BaseToolbarSwipBackActivity {

    /**
     * Number of posts asked for in each getChannelPostList request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * A page change loads more once newPos is at least the item count minus this value; with 10
     * items, landing on index 9 (the last page) starts the request.
     */
    private static final int PRELOAD_INTERVAL = 1;

    private PostPageListAdapter mAdapter;

    /**
     * 当前正在播放的Event
     */
    private PlayerEvent currEvent;
    /**
     * 当前正在播放的progress
     */
    private ProgressBar currProgressView;

    /**
     * Post id that currProgressView belongs to; 0 means no bar is tracked. Progress events are
     * written to the bar only while they match this id.
     */
    private long currProgressPostId = 0;

    private PostLogic mPostLogic;

    private UserLogic mUserLogic;

    private ChannelLogic mChannelLogic;

    /**
     * Posts from the intent; cleared on every checkIntentParams call and copied into the adapter
     * only when loading from the start.
     */
    private List<PostEntity> mPostList = new ArrayList<>();
    /**
     * Page to show and play first; stays -1 until the intent is read, and becomes 0 when the extra
     * is absent.
     */
    private int mPosition = -1;
    /**
     * Paging cursor sent with each next-page request; when it is null or empty no further page is
     * fetched. Each non-empty page replaces it with that page's context.
     */
    private String mRequestContext = null;
    private ChannelEntity mChannelInfo;

    private boolean mHasMore = true;
    /**
     * Guards against overlapping next-page requests; it is cleared in both onFinish and onError,
     * so a failed request can be retried on a later page change.
     */
    private boolean mLoadingMore = false;
    /**
     * Built on the first share and reused; because its listener is created once, it reads
     * mSharePost, which each share tap overwrites, rather than a captured post.
     */
    private PopupShare mPopupShare;
    private PostEntity mSharePost;

    @BindView(R.id.iv_ctrl_phone)
    ImageView ivCtrlPhone;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rvp_item_list)
    RecyclerViewPager rvpItemList;

    /**
     * Set to this in onCreate, before the logic objects and the intent checks use it.
     */
    protected BaseActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_play_list);
        // mContext must be assigned before the LogicFactory calls here and in
        // checkIntentParamsForChannel, which receive it.
        mContext = this;
        StatusBarUtil.transparencyBar(mContext);

        mPostLogic = LogicFactory.getPostLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);

        // Without a channel extra the screen closes before views are set up or any data is loaded.
        if (!checkIntentParams(getIntent())) {
            finish();
            return;
        }

        initViews();
        loadData(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored fields are refreshed from the new intent; loadData is not called here,
        // so the pager keeps its current items.
        if (!checkIntentParams(intent)) {
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the player queue registered under this screen's source id.
        PlayerUtil.clear(getPlayerSource());
    }

    private boolean checkIntentParams(Intent intent) {

        // The extra may be absent, in which case mPostList stays empty.
        List<PostEntity> postList = (ArrayList<PostEntity>) intent.getSerializableExtra("post_list");
        mPostList.clear();
        if (postList != null && !postList.isEmpty()) {
            mPostList.addAll(postList);
        }

        return checkIntentParamsForChannel(intent);
    }

    private boolean checkIntentParamsForChannel(Intent intent) {
        // Obtained here, so the channel logic is ready before any next-page load can use it.
        mChannelLogic = LogicFactory.getChannelLogic(mContext);

        mChannelInfo = (ChannelEntity) intent.getSerializableExtra("channel_entity");
        if (mChannelInfo == null) {
            return false;
        }

        mPosition = intent.getIntExtra("position", 0);

        // May be null, which turns off paging in loadData(false).
        mRequestContext = intent.getStringExtra("request_context");


        return true;
    }

    private void initViews() {

        if (mChannelInfo != null) {
            tvChannel.setVisibility(View.VISIBLE);
            tvChannel.setText(StringUtils.ensureNotEmpty(mChannelInfo.title));
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false);

        // Page-switch sensitivity on the pager: a trigger offset of 0.15, a fling factor of 0.25,
        // and single-page flings, so one fling moves at most one page.
        rvpItemList.setTriggerOffset(0.15f);
        rvpItemList.setFlingFactor(0.25f);
        rvpItemList.setLayoutManager(mLayoutManager);
        rvpItemList.setSinglePageFling(true);

        mAdapter = new PostPageListAdapter(mContext);
        mAdapter.setActionListener(mActionListener);
        rvpItemList.setAdapter(mAdapter);

        rvpItemList.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPos, int newPos) {

                Logger.dp(LOG_TAG, String.format("\n\n================>[PageChanged], oldPos=%d, newPos=%d", oldPos, newPos));

                // Playback follows the visible page. The player queue mirrors the adapter order
                // because both are filled and appended together.
                PlayerUtil.playNext(newPos, getPlayerSource());

                if (newPos >= (mAdapter.getData().size() - PRELOAD_INTERVAL)) {
                    Logger.dp(LOG_TAG, "[PageChanged] pre load next data!");
                    loadData(false);
                }
            }
        });

        // Sets the speaker icon once at start-up; later changes arrive through the
        // ChangeAudioModeEvent handler.
        updateSpeakerState();
    }

    private void loadData(final boolean fromStart) {

        if (mPostList == null && mPostList.isEmpty()) {
            return;
        }

        // A load from the start replaces the adapter items with the intent list and plays from
        // mPosition only when it is in range. For example, with 5 posts and position 7, nothing is
        // scrolled or played.
        if (fromStart) {

            mAdapter.itemList.clear();
            mAdapter.itemList.addAll(mPostList);
            mAdapter.notifyDataSetChanged();

            if (mPosition >= 0 && mPosition < mAdapter.getData().size()) {
                rvpItemList.scrollToPosition(mPosition);
                final int currentPosition = mPosition;
                // The whole adapter list becomes the player queue, so later page indices and
                // appended pages line up with it.
                PlayerUtil.play(mAdapter.getData(), getPlayerSource(), currentPosition);
            }

        } else {

            if (StringUtils.isEmpty(mRequestContext)) {
                Logger.d2(LOG_TAG, "[loadData] ignore get next page due to no request context!");
                return;
            }

            if (!mHasMore || mLoadingMore) {
                return;
            }
            // Set before the request, so page changes during the call return early.
            mLoadingMore = true;

            mChannelLogic.getChannelPostList(mChannelInfo.id, getLocalUid(), PAGE_SIZE, mRequestContext, new LogicCallback<PostListPageEntity>() {

                @Override
                public void onFinish(PostListPageEntity result) {
                    mLoadingMore = false;
                    // handleListPage is a local helper on the callback; onFinish always clears the
                    // loading flag first, even when the page turns out empty.
                    handleListPage(result);
                }

                public void handleListPage(PostListPageEntity result) {

                    // An empty or missing page leaves the cursor and mHasMore unchanged, so a
                    // later page change asks again with the same cursor.
                    if (result == null || result.list == null || result.list.size() == 0) {
                        return;
                    }

                    mRequestContext = result.context;
                    mHasMore = result.hasMore;

                    // New posts go to the end of both the adapter list and the player queue, which
                    // keeps their indices matched.
                    mAdapter.getData().addAll(result.list);
                    mAdapter.notifyDataSetChanged();

                    PlayerUtil.appendList(result.list, getPlayerSource());
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    mLoadingMore = false;
                    ToastUtils.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * The icon mirrors the controller's speaker state; it runs only from initViews and the
     * ChangeAudioModeEvent handler.
     */
    private void updateSpeakerState() {
        AudioController controller = AudioController.getInstance();
        if (controller.isSpeakerPhoneOn()) {
            ivCtrlPhone.setImageResource(R.drawable.speaker_on);
        } else {
            ivCtrlPhone.setImageResource(R.drawable.speaker_down);
        }
    }

    @OnClick(R.id.vg_ctrl_phone)
    public void onClickCtrlPhone() {
        AudioController controller = AudioController.getInstance();

        // Toggles between speaker and in-call mode; the icon is not changed here but in
        // updateSpeakerState.
        if (controller.isSpeakerPhoneOn()) {
            controller.changeToInCallMode();
        } else {
            controller.changeToSpeakerMode();
        }
    }

    @OnClick(R.id.vg_back)
    public void onClickBack() {
        finish();
    }

    public void onEvent(ChangeAudioModeEvent event) {
        updateSpeakerState();
    }


    public void onEvent(ChannelPostFinishEvent event) {
        if (event == null || event.postInfo == null) {
            return;
        }

        PostEntity postInfo = event.postInfo;

        // Only a top-level post (no root or parent, positive id) is handled. It is inserted as the
        // first page, playback is paused with the new list, the pager jumps to it, and the reply
        // screen opens for it. Any other post is ignored.
        if (postInfo.rootPostId == 0 && postInfo.parentPostId == 0 && postInfo.postId > 0) {
            mAdapter.getData().add(0, postInfo);
            mAdapter.notifyDataSetChanged();
            PlayerUtil.pause(mAdapter.getData(), getPlayerSource());
            rvpItemList.scrollToPosition(0);

            Navigator.getInstance().gotoVoiceRewardReply(mContext, event.postInfo.uid, event.postInfo.postId);
            return;
        }
    }


    public void onEvent(PostLikeEvent event) {
        mAdapter.handlePostLike(event.postId, event.status);
    }

    public void onEvent(ChannelPostEvent event) {
        if (event == null) {
            return;
        }

        // Only action type 2 is handled. Every adapter item with the event's post id is removed;
        // the iterator allows removal during the loop.
        if (event.getActionType() == 2) {
            boolean needUpdateUI = false;
            Iterator<PostEntity> iterator = mAdapter.getData().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().postId == event.getPostId()) {
                    iterator.remove();
                    needUpdateUI = true;
                }
            }

            if (needUpdateUI) {
                mAdapter.notifyDataSetChanged();
                // Runs only if something was removed. The player is paused with the shortened
                // list, and the tracked progress state is dropped.
                PlayerUtil.pause(mAdapter.getData(), getPlayerSource());
                // The player's queue restarts at its first post, so the next tap plays the shown one.
                currEvent = null;
                currProgressView = null;
                currProgressPostId = 0;
            }
        }
    }


    /**
     * Drops all playback tracking and rebinds the rows, so updatePlayStatus finds no current event
     * and every row shows the idle play state.
     */
    public void onEventMainThread(PlayerClearListEvent event) {
        currEvent = null;
        currProgressView = null;
        currProgressPostId = 0;

        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(PlayerEvent event) {
        // Events from other player sources are dropped; only their operation-status events are
        // logged.
        if (event.dataSource != getPlayerSource()) {

            if (event.isOperationStatus()) {
                Logger.dp(LOG_TAG, "[on PlayerEvent] ignore event due to invalid src=" + event.dataSource);
            }

            return;
        }

        // Cached for updatePlayStatus, which decides each row's state from it.
        this.currEvent = event;

        // A status change rebinds every row. A progress tick updates only the tracked bar, and
        // only while it belongs to the event's post or the playing post. Otherwise tracking is
        // dropped and the rows are rebound, so updatePlayStatus can attach the right bar.
        if (event.isOperationStatus()) {
            mAdapter.notifyDataSetChanged();
        } else {
            if (currProgressView == null) {
                return;
            }
            if (currProgressPostId == event.post.postId || currProgressPostId == event.getPlayingPost().postId) {
                currProgressView.setProgress((int) event.progress);
            } else {
                currProgressView = null;
                currProgressPostId = 0;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(PlayerAutoNextEvent event) {
        Logger.dp(LOG_TAG, "<=========== onEvent : " + event);
        if (event.dataSource != getPlayerSource()) {
            Logger.dp(LOG_TAG, "ignore PlayerAutoNextEvent=" + event);
            return;
        }

        // Follows the player's auto-advance by scrolling to the new index; an index beyond the
        // adapter's item count is ignored.
        int newPos = event.newPos;

        if (newPos < mAdapter.getItemCount()) {
            rvpItemList.smoothScrollToPosition(newPos);
        }
    }

    /**
     * Shows a reward popup only when the share result carries a positive reward count; errors are
     * ignored.
     */
    private void sharePost(SHARE_MEDIA snsPlatform, final PostEntity postInfo) {
        ShareUtil.sharePost(snsPlatform, mContext, postInfo, getLocalUid(), new LogicCallback<PostShareResultEntity>() {
            @Override
            public void onFinish(PostShareResultEntity result) {
                handleShareResult(result);
            }

            public void handleShareResult(PostShareResultEntity result) {
                if (result != null && result.rewardInfo != null && result.rewardInfo.rewardCount > 0) {
                    new PopupSignInSuccess().showForShare(mContext, result.rewardInfo);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Fixed id that tags this screen's player queue; every player event is matched against it
     * through dataSource.
     */
    private int getPlayerSource() {
        return 5;
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    PostPageListAdapter.ActionListener mActionListener = new PostPageListAdapter.ActionListener() {

        @Override
        public void updatePlayStatus(PostPageListAdapter.ViewHolder holder) {
            // The row for the current event's post becomes the tracked progress bar and shows a
            // spinner while loading, otherwise a pause or play icon. Every other row is reset to
            // play with zero progress.
            if (currEvent != null && currEvent.post.postId == holder.mPostEntity.postId) {

                currProgressView = holder.pbPlay;
                currProgressPostId = holder.mPostEntity.postId;

                holder.ivPlay.setVisibility(currEvent.isLoading() ? View.GONE : View.VISIBLE);
                holder.pbLoading.setVisibility(currEvent.isLoading() ? View.VISIBLE : View.GONE);

                holder.ivPlay.setImageResource(currEvent.isPlaying() ? R.drawable.post_big_pause : R.drawable.post_big_play);
                holder.pbPlay.setProgress((int) currEvent.progress);

            } else {
                holder.ivPlay.setVisibility(View.VISIBLE);
                holder.pbLoading.setVisibility(View.GONE);
                holder.ivPlay.setImageResource(R.drawable.post_big_play);
                holder.pbPlay.setProgress(0);
            }
        }

        @Override
        public void doShare(final PostPageListAdapter.ViewHolder holder) {
            // Updated on every tap, so the reused popup shares the post last tapped.
            mSharePost = holder.mPostEntity;
            if (mPopupShare == null) {
                mPopupShare = new PopupShare(mContext, PopupShare.getShareItemForVoiceDetail(), new PopupShare.ActionListener() {

                    @Override
                    public void onShare(SHARE_MEDIA snsPlatform) {
                        sharePost(snsPlatform, mSharePost);
                    }

                    @Override
                    public void onShareOther(ShareItem item) {
                        // Only other-type 2 is handled: it opens sharing to followers and reports
                        // the action.
                        if (item.otherType == 2) {
                            Navigator.getInstance().gotoVoiceShareToFollower(mContext, mSharePost.postId);
                            ReportUtil.reportEvent(mContext, "post_share_follower");
                        }
                    }
                });
            }

            mPopupShare.showAtLocation(AndroidUtil.getContentView(mContext), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        @Override
        public void doPlay(PostPageListAdapter.ViewHolder holder) {
            //如果点击的Post本身正在播放中，那么暂停播放
            if (currEvent != null && currEvent.post != null && holder.mPostEntity.postId == currEvent.post.postId) {
                if (!currEvent.isLoading()) {
                    PlayerUtil.playOrPause();
                }
            } else {
                //点击重新开始播放
                final int currentPosition = rvpItemList.getCurrentPosition();
                PlayerUtil.play(mAdapter.getData(), getPlayerSource(), currentPosition);
            }
        }

        @Override
        public void doPlayNext(PostPageListAdapter.ViewHolder holder) {
            // Scrolls one page forward; on the last page a toast is shown instead.
            int nextPosition = rvpItemList.getCurrentPosition() + 1;
            if (nextPosition < mAdapter.getItemCount()) {
                rvpItemList.smoothScrollToPosition(nextPosition);
            } else {
                ToastUtils.showToast("已经是最后一条");
            }
        }

        @Override
        public void doFollow(final PostPageListAdapter.ViewHolder holder) {
            // Without a logged-in user nothing happens; unlike doLike, no login screen is opened.
            if (getLocalUid() <= 0) {
                return;
            }

            mUserLogic.updateFollowStatus(holder.mPostEntity.uid, true, new LogicCallback<UserFollowResultEntity>() {
                @Override
                public void onFinish(UserFollowResultEntity result) {
                    handleFollowResult(result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }

                // The result is not inspected; any successful call hides the follow button and
                // marks the post as followed.
                public void handleFollowResult(UserFollowResultEntity result) {
                    ToastUtils.showToast(R.string.text_has_follow);
                    holder.ivFollow.setVisibility(View.GONE);
                    holder.mPostEntity.followedPoster = true;
                }
            });
        }

        @Override
        public void doLike(final PostPageListAdapter.ViewHolder holder) {
            // A user who is not logged in is sent to login instead of liking.
            if (getLocalUid() <= 0) {
                Navigator.getInstance().gotoLogin(mContext);
                return;
            }

            mPostLogic.postLike(holder.mPostEntity.postId, new LogicCallback<PostLikeResultEntity>() {

                @Override
                public void onFinish(PostLikeResultEntity result) {
                    handleLikeResult(result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }

                public void handleLikeResult(PostLikeResultEntity result) {
                    mAdapter.handlePostLikeImmediately(holder, result.status);
                }
            });
        }

        @Override
        public void doSubPlay(PostPageListAdapter.ViewHolder holder) {

        }

        @Override
        public void doReply(PostPageListAdapter.ViewHolder holder) {

            // Replies are allowed only when the router permits the action; otherwise the tap is
            // ignored.
            if (!ActionRouter.getInstance().checkIfAllowAction(mContext)) {
                return;
            }

            Navigator.getInstance().gotoPostChannelAudio(mContext, holder.mPostEntity.postId);
        }

    };

}
