/*
 * Shows a user's voice posts as a vertical one-post-per-page pager and keeps it in step with a
 * shared audio player. The first list and start position come from the intent. A first load fills
 * the adapter and starts playback there. Reaching the last loaded page requests more through
 * PostLogic, picking published, reply or liked lists by the type extra. Results arrive in
 * mCallback, which appends them to both the adapter and the player. Player events filtered by
 * getPlayerSource() update currEvent and the progress view, which mActionListener reads when items
 * redraw and when item buttons are tapped.
 */
package com.quavovan.app.ui.activity.user;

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
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.PlayerAutoNextEvent;
import com.quavovan.app.event.PlayerClearListEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.log.Logger;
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

public class UserPlayListActivity extends BaseToolbarSwipBackActivity {

    private static final int PRELOAD_INTERVAL = 1;
    /**
     * Number of posts asked for in each next-page request, whatever the list type.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.iv_ctrl_phone)
    ImageView ivCtrlPhone;

    @BindView(R.id.tv_channel)
    TextView tvChannel;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rvp_item_list)
    RecyclerViewPager rvpItemList;

    protected BaseActivity mContext;
    private PostLogic mPostLogic;
    private UserLogic mUserLogic;

    private PopupShare mPopupShare;

    private PostEntity mSharePost;

    /**
     * Latest player event for this screen's source, or null before one arrives and after the list
     * is cleared or a shown post is deleted; updatePlayStatus and doPlay compare its post id with
     * items.
     */
    private PlayerEvent currEvent;

    /**
     * Progress bar of the item bound to the playing post, paired with currProgressPostId; progress
     * events write into it directly instead of refreshing the adapter.
     */
    private ProgressBar currProgressView;

    /**
     * Posts passed in by the intent; replaced on every intent check and copied into the adapter
     * only on a first load.
     */
    private List<PostEntity> mPostList = new ArrayList<>();
    private PostPageListAdapter mAdapter;
    // param
    private String mUserName = null;
    /**
     * Starting page index; stays -1 until the intent is read, where a missing extra gives 0.
     */
    private int mPosition = -1;
    private long mUid = 0;
    /**
     * Paging cursor for the next request; while it is empty no further pages are fetched.
     */
    private String mRequestContext = null;
    /**
     * Selects the list fetched for more pages: 0 published, 1 replies, 2 likes; other values
     * request nothing.
     */
    private int mType = 0;
    /**
     * mHasMore comes from the last page result; mLoadingMore is set when a request starts and
     * cleared by mCallback on success or error, so one page request runs at a time.
     */
    private boolean mHasMore = true;
    private boolean mLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_play_list);
        this.mContext = this;
        StatusBarUtil.transparencyBar(mContext);
        mPostLogic = LogicFactory.getPostLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
        // initViews must run before loadData, which uses mAdapter and rvpItemList.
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
        if (!checkIntentParams(intent)) {
            finish();
            return;
        }
        // A new intent reuses the existing views: paging is re-enabled and a first load replaces
        // the adapter contents and restarts playback at the new position.
        mHasMore = true;
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this screen's player queue, tagged by the same source id used for every
        // PlayerUtil call here.
        PlayerUtil.clear(getPlayerSource());
    }

    private boolean checkIntentParams(Intent intent) {
        // An absent or empty list leaves mPostList empty, which makes every later loadData call
        // return at once.
        ArrayList<PostEntity> list = (ArrayList<PostEntity>) intent.getSerializableExtra("post_list");
        mPostList.clear();
        if (list != null && !list.isEmpty()) {
            mPostList.addAll(list);
        }
        return checkIntentParamsForUser(intent);
    }

    private boolean checkIntentParamsForUser(Intent intent) {
        mUserName = intent.getStringExtra("extra_nick_name");
        // Defaults to 0, so without the extra the first post is shown.
        mPosition = intent.getIntExtra("position", 0);
        mUid = intent.getLongExtra("extra_uid", 0);
        mRequestContext = intent.getStringExtra("request_context");
        mType = intent.getIntExtra("user_data_type", 0);
        return true;
    }


    private void initViews() {
        // The title is shown only when a nick name was passed; otherwise its layout visibility is
        // left as is.
        if (StringUtils.isNotEmpty(mUserName)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mUserName + "的语音");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvpItemList.setTriggerOffset(0.15f);
        rvpItemList.setFlingFactor(0.25f);
        rvpItemList.setLayoutManager(layoutManager);
        // Single-page fling keeps each swipe to one page change.
        rvpItemList.setSinglePageFling(true);
        mAdapter = new PostPageListAdapter(mContext);
        mAdapter.setActionListener(mActionListener);
        rvpItemList.setAdapter(mAdapter);
        rvpItemList.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                Logger.dp(LOG_TAG, String.format("\n\n================>[PageChanged], oldPos=%d, newPos=%d", oldPosition, newPosition));
                // Each page change moves the player to the new index, which relies on the player's
                // list having the adapter's order. For example, with 10 items, reaching index 9 (9
                // >= 10 - 1) calls loadData(false).
                PlayerUtil.playNext(newPosition, getPlayerSource());

                // preload next page data
                if (newPosition >= (mAdapter.getData().size() - 1)) {
                    Logger.dp(LOG_TAG, "[PageChanged] pre load next data!");
                    loadData(false);
                }
            }
        });
        updateSpeakerState();
    }

    private void loadData(boolean isFirst) {
        // Without intent posts, nothing is shown and no next page is requested.
        if (mPostList == null || mPostList.isEmpty()) {
            return;
        }

        if (isFirst) {
            // A first load replaces the adapter list with the intent posts rather than appending
            // to it.
            mAdapter.itemList.clear();
            mAdapter.itemList.addAll(mPostList);
            mAdapter.notifyDataSetChanged();

            // An out-of-range position leaves the pager where it is and starts no playback.
            if (mPosition >= 0 && mPosition < mAdapter.getData().size()) {
                rvpItemList.scrollToPosition(mPosition);
                PlayerUtil.play(mAdapter.getData(), getPlayerSource(), mPosition);
            }
        } else {
            // Without a cursor the list cannot continue, so paging stops with only a log line.
            if (StringUtils.isEmpty(mRequestContext)) {
                Logger.d2(LOG_TAG, "[loadData] ignore get next page due to no request context!");
                return;
            }

            // Repeated page changes at the end do not start overlapping requests.
            if (mHasMore && !mLoadingMore) {
                mLoadingMore = true;
                switch (mType) {
                    case 0:
                        mPostLogic.getPublishPostList(mUid, PAGE_SIZE, mRequestContext, mCallback);
                        break;
                    case 1:
                        mPostLogic.getReplyPostList(mUid, PAGE_SIZE, mRequestContext, mCallback);
                        break;
                    case 2:
                        mPostLogic.getLikePostList(mUid, PAGE_SIZE, mRequestContext, mCallback);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void updateSpeakerState() {
        // Called at setup and on each ChangeAudioModeEvent.
        if (AudioController.getInstance().isSpeakerPhoneOn()) {
            ivCtrlPhone.setImageResource(R.drawable.speaker_on);
        } else {
            ivCtrlPhone.setImageResource(R.drawable.speaker_down);
        }
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @OnClick(R.id.vg_ctrl_phone)
    public void onClickCtrlPhone() {
        AudioController audioController = AudioController.getInstance();
        // The icon is not updated here; updateSpeakerState runs from the ChangeAudioModeEvent
        // handler.
        if (audioController.isSpeakerPhoneOn()) {
            audioController.changeToInCallMode();
        } else {
            audioController.changeToSpeakerMode();
        }
    }

    @OnClick(R.id.vg_back)
    public void onClickBack() {
        finish();
    }

    public void onEvent(ChangeAudioModeEvent event) {
        updateSpeakerState();
    }

    public void onEvent(PostLikeEvent event) {
        mAdapter.handlePostLike(event.postId, event.status);
    }

    public void onEvent(ChannelPostEvent event) {
        // Only action type 2 is handled: every adapter item with the event's post id is removed,
        // duplicates included.
        if (event != null && event.getActionType() == 2) {
            boolean find = false;
            Iterator<PostEntity> iterator = mAdapter.getData().iterator();
            while (iterator.hasNext()) {
                PostEntity postEntity = iterator.next();
                if (postEntity.postId == event.getPostId()) {
                    iterator.remove();
                    find = true;
                }
            }

            if (find) {
                mAdapter.notifyDataSetChanged();
                // The player is paused with the shortened list, and progress tracking is reset so
                // no stale view is written.
                PlayerUtil.pause(mAdapter.getData(), getPlayerSource());
                // The player's queue restarts at its first post, so the next tap plays the shown one.
                currEvent = null;
                currProgressView = null;
                currProgressPostId = 0;
            }
        }
    }

    public void onEventMainThread(PlayerClearListEvent event) {
        // With the player's list cleared, all play state is dropped and every item redraws as
        // stopped.
        currEvent = null;
        currProgressView = null;
        currProgressPostId = 0;
        mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(PlayerEvent event) {
        // Events from other player sources are ignored; of those, only status events are logged.
        if (event.dataSource != getPlayerSource()) {
            if (event.isOperationStatus()) {
                Logger.dp(LOG_TAG, "[on PlayerEvent] ignore event due to invalid src=" + event.dataSource);
            }
            return;
        }
        // Stored for both status and progress events, so updatePlayStatus sees the newest progress
        // on any redraw.
        currEvent = event;
        if (event.isOperationStatus()) {     // 如果是状态，则notify更新对应item状态
            mAdapter.notifyDataSetChanged();
        } else {
            // 更新进度条
            if (currProgressView != null) {
                // For example, if the tracked id is 5 and an event arrives for post 7 with 7
                // playing, the view and id are cleared and the adapter refreshes so the new item's
                // bar can be picked up.
                if (currProgressPostId == event.post.postId || currProgressPostId == event.getPlayingPost().postId) {
                    currProgressView.setProgress((int) event.progress);
                } else {
                    // 已切换到其他条目，清空当前进度视图
                    currProgressView = null;
                    currProgressPostId = 0;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onEventMainThread(PlayerAutoNextEvent event) {
        Logger.dp(LOG_TAG, "<=========== onEvent : " + event);

        if (event.dataSource != getPlayerSource()) {
            Logger.dp(LOG_TAG, "ignore PlayerAutoNextEvent=" + event);
            return;
        }
        int newPos = event.newPos;
        // Scrolls to the player's auto-advanced index only if the adapter holds it; the page
        // change that follows calls playNext with that index.
        if (newPos < mAdapter.getItemCount()) {
            rvpItemList.smoothScrollToPosition(newPos);
        }
    }

    /**
     * Post id that owns currProgressView; 0 means none is tracked.
     */
    private long currProgressPostId = 0;

    PostPageListAdapter.ActionListener mActionListener = new PostPageListAdapter.ActionListener() {
        @Override
        public void updatePlayStatus(final PostPageListAdapter.ViewHolder holder) {
            // The item matching currEvent's post becomes the progress target; while loading, the
            // play icon is hidden and the spinner is shown. Progress is cast to int, so 42.9 shows
            // as 42. Every other item is drawn as stopped at 0.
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
        public void doFollow(final PostPageListAdapter.ViewHolder holder) {
            // 关注状态
            long uid = getLocalUid();
            // Without a logged-in uid, following does nothing, unlike doLike, which opens login.
            if (uid <= 0) {
                return;
            }
            mUserLogic.updateFollowStatus(holder.mPostEntity.uid, true, new LogicCallback<UserFollowResultEntity>() {
                @Override
                public void onFinish(UserFollowResultEntity entity) {
                    // Marks the entity as followed as well as hiding the button; errors are
                    // ignored.
                    ToastUtils.showToast(R.string.text_has_follow);
                    holder.ivFollow.setVisibility(View.GONE);
                    holder.mPostEntity.followedPoster = true;
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        }

        @Override
        public void doLike(final PostPageListAdapter.ViewHolder holder) {
            long uid = getLocalUid();
            if (uid <= 0) {
                Navigator.getInstance().gotoLogin(mContext);
                return;
            }
            mPostLogic.postLike(holder.mPostEntity.postId, new LogicCallback<PostLikeResultEntity>() {
                @Override
                public void onFinish(PostLikeResultEntity entity) {
                    // Applies the like status returned by the server to this holder directly.
                    mAdapter.handlePostLikeImmediately(holder, entity.status);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                }
            });
        }

        @Override
        public void doReply(final PostPageListAdapter.ViewHolder holder) {
            // The reply screen opens only when ActionRouter allows the action here.
            if (!ActionRouter.getInstance().checkIfAllowAction(mContext)) {
                return;
            }
            Navigator.getInstance().gotoPostChannelAudio(mContext, holder.mPostEntity.postId);
        }

        @Override
        public void doShare(final PostPageListAdapter.ViewHolder holder) {
            // The popup is built once and reused; mSharePost is reset on each tap so its listener
            // shares the post tapped last.
            mSharePost = holder.mPostEntity;
            if (mPopupShare == null) {
                mPopupShare = new PopupShare(mContext, PopupShare.getShareItemForVoiceDetail(), new PopupShare.ActionListener() {
                    @Override
                    public void onShare(SHARE_MEDIA media) {
                        sharePost(media, mSharePost);
                    }

                    @Override
                    public void onShareOther(ShareItem item) {
                        // Only otherType 2 is handled; it opens sharing to followers and reports
                        // the event.
                        if(item.otherType == 2){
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
            // Tapping a post other than currEvent's starts the whole list from the pager's current
            // page, not from the holder's index. Tapping the current post toggles play and pause,
            // but is ignored while it is still loading.
            if (currEvent == null || currEvent.post == null || holder.mPostEntity.postId != currEvent.post.postId) {
                int position = rvpItemList.getCurrentPosition();
                PlayerUtil.play(mAdapter.getData(), getPlayerSource(), position);
            } else {
                //同一条才暂停播放
                if(!currEvent.isLoading()) {
                    PlayerUtil.playOrPause();
                }
            }
        }

        @Override
        public void doPlayNext(PostPageListAdapter.ViewHolder holder) {
            int currPos = rvpItemList.getCurrentPosition();
            // For example, with 10 items at index 9, newPos 10 is not below 10, so the last-item
            // toast shows.
            int newPos = currPos + 1;

            if (newPos < mAdapter.getItemCount()) {
                rvpItemList.smoothScrollToPosition(newPos);
            } else {
                ToastUtils.showToast("已经是最后一条");
            }
        }

        @Override
        public void doSubPlay(PostPageListAdapter.ViewHolder holder) {

        }
    };


    private void sharePost(SHARE_MEDIA media, final PostEntity post) {
        ShareUtil.sharePost(media, mContext, post, getLocalUid(), new LogicCallback<PostShareResultEntity>() {
            @Override
            public void onFinish(PostShareResultEntity entity) {
                // A reward popup appears only when the share result has a reward count above 0;
                // errors are ignored.
                if (entity != null && entity.rewardInfo != null && entity.rewardInfo.rewardCount > 0) {
                    // 带有签到提醒
                    PopupSignInSuccess popupSignInSuccess = new PopupSignInSuccess();
                    popupSignInSuccess.showForShare(mContext, entity.rewardInfo);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }


    private LogicCallback<PostListPageEntity> mCallback = new LogicCallback<PostListPageEntity>() {

        @Override
        public void onFinish(PostListPageEntity entity) {
            // Cleared first, on both paths, so the next page change may request again.
            mLoadingMore = false;
            handlePageResult(entity);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            mLoadingMore = false;
            ToastUtils.showToast(errorMsg);
        }

        private void handlePageResult(PostListPageEntity entity) {
            // An empty page changes neither the cursor nor mHasMore, so the next page change at
            // the end retries the same cursor.
            if (entity == null || entity.list == null || entity.list.size() == 0) {
                return;
            }
            mRequestContext = entity.context;
            mHasMore = entity.hasMore;
            // The same posts are appended to the player under this source, keeping its list in the
            // adapter's order for playNext.
            mAdapter.getData().addAll(entity.list);
            mAdapter.notifyDataSetChanged();

            // 把数据更新到播放器
            PlayerUtil.appendList(entity.list, getPlayerSource());
        }
    };

    private int getPlayerSource(){
        // Constant source id that tags every PlayerUtil call here and filters incoming player
        // events.
        return 4;
    }
}
