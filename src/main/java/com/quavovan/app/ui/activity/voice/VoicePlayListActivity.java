/*
 * Plays a feed of voice posts as a vertical pager that moves one page at a time, driving a bound
 * player service and mirroring its state on the visible page. onCreate binds PlayerService,
 * validates the launch extras in checkIntentParams, builds the pager and adapter in initViews and
 * then calls loadData, which for the normal and user types copies the intent's posts into the
 * adapter and starts playing at the given position when it is in range. Page changes ask the
 * service to play the new index, and the player's events come back through the event handlers,
 * which keep currEvent and currProgressView in step with ViewHolder.updatePlayState. Every play
 * request and event is tagged with getPlayerSource, so events from other sources are dropped.
 */
package com.quavovan.app.ui.activity.voice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;
import com.quavovan.app.audio.AudioController;
import com.quavovan.app.audio.ChangeAudioModeEvent;
import com.quavovan.app.cache.ChannelCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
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
import com.quavovan.app.service.PlayerService;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.popupwindow.PopupShare;
import com.quavovan.app.ui.popupwindow.PopupSignInSuccess;
import com.quavovan.app.ui.popupwindow.ShareItem;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.NumberUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.PostUtils;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.BlurBitmapUtil;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 专门用来播放语音信息流的页面
 */

public class VoicePlayListActivity extends BaseToolbarSwipBackActivity {

    private static final int PAGE_SIZE = 10;
    private static final int PRELOAD_INTERVAL = 1;
    /**
     * Same key that checkIntentParams reads into mType.
     */
    public static final String INTENT_KEY_TYPE = "type";

    /**
     * mType must be positive; TYPE_NORMAL also needs a non-empty post_list, TYPE_CHANNEL a
     * channel_entity, and TYPE_USER accepts any list. Any other positive value passes validation,
     * and loadData then does nothing for it.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CHANNEL = 2;
    public static final int TYPE_USER = 3;


    @BindView(R.id.rvp_item_list)
    RecyclerViewPager rvpItemList;

    @BindView(R.id.iv_ctrl_phone)
    ImageView ivCtrlPhone;

    /**
     * The activity itself, set in onCreate before anything reads it.
     */
    protected FragmentActivity mContext;
    private ChannelLogic mChannelLogic;
    private PostLogic mPostLogic;
    private ChannelEntity mChannelInfo;
    private UserLogic mUserLogic;

    /**
     * Posts taken from the intent; loads copy them into mAdapter.posts, and that adapter list, not
     * this one, is what the player receives.
     */
    private List<PostEntity> mPostList = new ArrayList<>();
    private PostAdapter mAdapter;
    @BindView(R.id.tv_channel)
    TextView tvChannel;

    /**
     * Only the channel type uses this: a refresh sets it true and a non-refresh channel load
     * returns at once while it is false.
     */
    private boolean mHasMore;
    /**
     * Start page read from the position extra, 0 when the extra is absent; a load scrolls and
     * plays only when it lies inside the adapter's list.
     */
    private int mPosition = -1;
    private String mRequestContext;


    /**
     * Null until onServiceConnected delivers the binder; the page-change listener and playFromList
     * check for that.
     */
    private PlayerService mPlayService;

    /**
     * Latest PlayerEvent whose source matches this page; updatePlayState and onClickPlay compare
     * its post with each holder's, and list changes reset it to null.
     */
    private PlayerEvent currEvent;

    /**
     * Progress bar of the bound holder showing currEvent's post, set in updatePlayState so
     * progress events can update one bar without rebinding the list.
     */
    private VoiceProgressBar currProgressView;
    private PopupShare mPopupShare;
    private PostEntity mSharePost;
    private int mType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String mUserName = null;
    /**
     * The player_source extra; it must be non-zero, and it is used as the player source only for
     * the normal type (see getPlayerSource).
     */
    private int mDataSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_play_list);
        mContext = this;
        StatusBarUtil.transparencyBar(mContext);

        // Bound before the intent check so the unconditional unbindService in onDestroy always
        // matches a bind, even when onCreate finishes early.
        bindService(new Intent(mContext, PlayerService.class), serviceConnection, BIND_AUTO_CREATE);

        mPostLogic = LogicFactory.getPostLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);


        if (!checkIntentParams(getIntent())) {
            finish();
            return;
        }

        initViews();

        // Normal and user types always refresh; the channel type refreshes only when no
        // request_context was passed.
        loadData(mType != TYPE_CHANNEL || StringUtils.isEmpty(mRequestContext));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the fields are refreshed from the new intent (type, source, position, posts and
        // per-type extras); an invalid one closes the screen.
        super.onNewIntent(intent);
        if (!checkIntentParams(intent)) {
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate, then asks PlayerUtil to clear the list held for
        // this page's source.
        unbindService(serviceConnection);
        PlayerUtil.clear(getPlayerSource());
    }

    private boolean checkIntentParams(Intent intent) {
        // Checks run in order and assign fields as they go, so a failed call can leave mType or
        // mDataSource already changed. Example: type=1, player_source=3 and no post_list passes
        // the first two checks, then returns false because the list is empty.
        mType = intent.getIntExtra("type", 0);
        if (mType <= 0) {
            return false;
        }

        mDataSource = intent.getIntExtra("player_source", 0);
        if (mDataSource == 0) {
            return false;
        }

        mPosition = intent.getIntExtra("position", 0);
        mRequestContext = intent.getStringExtra("request_context");

        //noinspection unchecked
        List<PostEntity> postList = (ArrayList<PostEntity>) intent.getSerializableExtra("post_list");
        // Cleared and refilled rather than replaced, so the field keeps the same list object.
        mPostList.clear();
        if (postList != null && !postList.isEmpty()) {
            mPostList.addAll(postList);
        }

        if (mType == TYPE_NORMAL) {
            if (mPostList.size() == 0) {
                return false;
            }
        } else if (mType == TYPE_CHANNEL) {
            return checkIntentParamsForChannel(intent);
        } else if (mType == TYPE_USER) {
            return checkIntentParamsForUser(intent);
        }

        return true;
    }

    private boolean checkIntentParamsForChannel(Intent intent) {
        // Only the channel type creates mChannelLogic.
        mChannelLogic = LogicFactory.getChannelLogic(mContext);
        // Reads the intent parameter, so from onNewIntent it sees the new intent's extras.
        mChannelInfo = (ChannelEntity) intent.getSerializableExtra("channel_entity");
        if (mChannelInfo == null) {
            return false;
        }
        return true;
    }

    private boolean checkIntentParamsForUser(Intent intent) {
        // A missing nickname is allowed; initViews then leaves tvTitle as the layout has it.
        mUserName = intent.getStringExtra("extra_nick_name");
        mPosition = intent.getIntExtra("position", 0);
        return true;
    }

    private void initViews() {

        // The header shows the channel title for the channel type, or the nickname plus a suffix
        // for the user type; the normal type changes neither.
        if (mType == TYPE_CHANNEL) {
            if (mChannelInfo != null) {
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setText(StringUtils.ensureNotEmpty(mChannelInfo.title));
            }
        } else if (mType == TYPE_USER) {
            if (StringUtils.isNotEmpty(mUserName)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(mUserName + "的语音");
            }
        }

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvpItemList.setTriggerOffset(0.15f);
        rvpItemList.setFlingFactor(0.25f);
        rvpItemList.setLayoutManager(linearLayoutManager);
        // A fling moves at most one page.
        rvpItemList.setSinglePageFling(true);
        mAdapter = new PostAdapter(mContext);
        rvpItemList.setAdapter(mAdapter);
        // On each page change the service is told to play the new index of the same list, and
        // reaching the last page calls loadData(false). Example: with 10 posts, landing on index 9
        // triggers it; for the normal and user types that call changes nothing, and for the
        // channel type it returns early once mHasMore is false.
        rvpItemList.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                Logger.dp(LOG_TAG, String.format("page changed, oldPos=%d, newPos=%d", oldPosition, newPosition));
                if (mPlayService != null) {
                    // Skipped while the service is not connected yet.
                    mPlayService.performPlayNext(newPosition, getPlayerSource());
                }
                if (newPosition >= mAdapter.getPosts().size() - 1) {
                    Logger.dp(LOG_TAG, "[PageChanged] pre load next data!");
                    loadData(false);
                }
            }
        });


        updateSpeakerState();
    }

    /**
     * Channel and user pages use fixed sources 5 and 4; the normal type, and by the fall-through
     * from default any unknown type, use mDataSource. Example: type=3 with player_source=7 gives
     * 4.
     */
    private int getPlayerSource() {
        int src;
        switch (mType) {
            case TYPE_CHANNEL:
                src = 5;
                break;
            case TYPE_USER:
                src = 4;
                break;
            default:
            case TYPE_NORMAL:
                src = mDataSource;
                break;
        }
        return src;
    }

    /**
     * Types other than the three known ones load nothing.
     */
    private void loadData(boolean refresh) {
        if (mType == TYPE_NORMAL) {
            loadDataForNormal(refresh);
        } else if (mType == TYPE_CHANNEL) {
            loadDataForChannel(refresh);
        } else if (mType == TYPE_USER) {
            loadDataForUser(refresh);
        }
    }

    private void loadDataForNormal(boolean refresh) {
        if (mPostList == null && mPostList.isEmpty()) {
            return;
        }
        // Only a refresh does work: it replaces the adapter's posts with mPostList, then scrolls
        // and starts playing at mPosition when it is in range. Example: 5 posts with position 7
        // show the list from its first page and play nothing.
        if (refresh) {
            mAdapter.posts.clear();
            mAdapter.posts.addAll(mPostList);
            mAdapter.notifyDataSetChanged();
            if (mPosition >= 0 && mPosition < mAdapter.getPosts().size()) {
                rvpItemList.scrollToPosition(mPosition);
                // When called from onCreate, mPlayService is still null, so playback starts
                // through PlayerUtil.
                PlayerUtil.play(mAdapter.getPosts(), getPlayerSource(), mPosition);
            }
            return;
        }
    }

    private void loadDataForChannel(boolean refresh) {
        // A refresh resets the paging state: request context cleared and mHasMore set true.
        if (refresh) {
            mRequestContext = null;
            mHasMore = true;
        } else {
            if (!mHasMore) {
                return;
            }
        }
    }

    private void loadDataForUser(boolean refresh) {
        if (mPostList == null && mPostList.isEmpty()) {
            return;
        }
        // Same refresh steps as loadDataForNormal: copy mPostList, scroll to mPosition if in
        // range, and play from it.
        if (refresh) {
            mAdapter.posts.clear();
            mAdapter.posts.addAll(mPostList);
            mAdapter.notifyDataSetChanged();
            if (mPosition >= 0 && mPosition < mAdapter.getPosts().size()) {
                rvpItemList.scrollToPosition(mPosition);
                PlayerUtil.play(mAdapter.getPosts(), getPlayerSource(), mPosition);
            }
        }
    }

    private void updateSpeakerState() {
        // The icon follows AudioController's current state; this runs from initViews and from the
        // ChangeAudioModeEvent handler.
        if (AudioController.getInstance().isSpeakerPhoneOn()) {
            ivCtrlPhone.setImageResource(R.drawable.speaker_on);
        } else {
            ivCtrlPhone.setImageResource(R.drawable.speaker_down);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.vg_ctrl_phone)
    public void onClickCtrlPhone() {
        // Only the audio mode is switched here; the icon changes in updateSpeakerState, reached
        // through the ChangeAudioModeEvent handler.
        AudioController controller = AudioController.getInstance();
        if (controller.isSpeakerPhoneOn()) {
            controller.changeToInCallMode();
        } else {
            controller.changeToSpeakerMode();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.vg_back)
    public void onClickBack() {
        finish();
    }

    @SuppressWarnings("unused")
    public void onEvent(ChangeAudioModeEvent event) {
        updateSpeakerState();
    }


    @SuppressWarnings("unused")
    public void onEvent(ChannelPostFinishEvent event) {
        if (event == null || event.postInfo == null) {
            return;
        }

        PostEntity post = event.postInfo;
        //只针对直接在该频道发表的帖子
        if (post.rootPostId != 0 || post.parentPostId != 0 || post.postId <= 0) {
            return;
        }

        // Inserting at index 0 shifts every existing post one place down, which is why the whole
        // list is handed to the player again with 0 as its position.
        mAdapter.getPosts().add(0, post);
        mAdapter.notifyDataSetChanged();
        //暂停播放，并换成当前列表、定位到第1条
        mPlayService.performPauseWithNewList(mAdapter.getPosts(), getPlayerSource(), 0);
        //滚动到最新发布的帖子的位置
        rvpItemList.scrollToPosition(0);

        // After the list is updated, the reward reply screen opens for the new post.
        Navigator.getInstance().gotoVoiceRewardReply(mContext, event.postInfo.uid, event.postInfo.postId);
    }

    @SuppressWarnings("unused")
    public void onEvent(PostLikeEvent event) {
        // The like count and icon of the matching post change in the adapter; see
        // updateLikeStatus.
        mAdapter.updateLikeStatus(event.postId, event.status);
    }

    @SuppressWarnings("unused")
    public void onEvent(ChannelPostEvent event) {
        if (event == null) {
            return;
        }

        // Only action type 2 is handled; other types leave the list as it is.
        if (event.getActionType() != 2) {
            return;
        }

        boolean hasRemoved = false;
        // Removing through the iterator avoids a ConcurrentModificationException, and the loop
        // keeps going so every post with that id is removed, not just the first.
        Iterator<PostEntity> it = mAdapter.getPosts().iterator();
        while (it.hasNext()) {
            PostEntity temp = it.next();
            if (temp.postId == event.getPostId()) {
                it.remove();
                hasRemoved = true;
            }
        }

        // Nothing is refreshed or sent to the player when the id was not in the list.
        if (hasRemoved) {
            mAdapter.notifyDataSetChanged();
            PlayerUtil.pause(mAdapter.getPosts(), getPlayerSource());
            // The player's queue restarts at its first post, so the next tap plays the shown one.
            currEvent = null;
            currProgressView = null;
        }
    }

    /**
     * Not filtered by source: any list clear resets the tracked playback and rebinds every page,
     * so each shows a play icon and empty progress.
     */
    public void onEventMainThread(PlayerClearListEvent event) {
        currEvent = null;
        currProgressView = null;
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PlayerEvent event) {
        // Events from other sources are dropped; only operation-status ones are logged, so
        // progress updates from elsewhere pass silently.
        if (event.dataSource != getPlayerSource()) {
            if (event.isOperationStatus()) {
                Logger.dp(LOG_TAG, "[on PlayerEvent] ignore event due to invalid src=" + event.dataSource);
            }
            return;
        }

        currEvent = event;

        // A status change rebinds every page, letting updatePlayState redraw the icons and pick
        // the new currProgressView.
        if (event.isOperationStatus()) {
            mAdapter.notifyDataSetChanged();
            return;
        }

        // Progress updates touch only the tracked bar. Example: a bar for post 42 receiving an
        // event for post 57, with 42 not the playing post either, is dropped and the list rebound,
        // so the holder for 57, if bound, becomes the tracked bar.
        if (currProgressView != null) {
            long relatedPostId = currProgressView.relatedPostId;
            if (relatedPostId == currEvent.post.postId || relatedPostId == currEvent.getPlayingPost().postId) {
                currProgressView.setProgress((int) currEvent.progress);
            } else {
                currProgressView = null;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PlayerAutoNextEvent event) {
        Logger.d3(LOG_TAG, "onEvent : " + event);
        if (event.dataSource != getPlayerSource()) {
            Logger.d2(LOG_TAG, "ignore PlayerAutoNextEvent=" + event);
            return;
        }
        int newPos = event.newPos;
        // Positions at or past the item count are ignored.
        if (newPos < mAdapter.getItemCount()) {
            rvpItemList.smoothScrollToPosition(newPos);
        }
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to PlayerService.MyBinder, so the service must run in this
            // process.
            PlayerService.MyBinder binder = ((PlayerService.MyBinder) service);
            mPlayService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    public boolean needChangeStatusBar() {
        // The status bar is set up in onCreate through StatusBarUtil.transparencyBar.
        return false;
    }

    private void sharePost(SHARE_MEDIA shareMedia, PostEntity post) {
        // Share errors are ignored; a finished share shows the reward popup only when rewardInfo
        // exists with a count above zero.
        ShareUtil.sharePost(shareMedia, mContext, post, getLocalUid(), new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                PostShareResultEntity shareResult = (PostShareResultEntity) result;
                showShareReward(shareResult);
            }

            @Override
            public void onError(int errorCode, String msg) {

            }

            private void showShareReward(PostShareResultEntity shareResult) {
                if (shareResult != null && shareResult.rewardInfo != null && shareResult.rewardInfo.rewardCount > 0) {
                    PopupSignInSuccess signDialog = new PopupSignInSuccess();
                    signDialog.showForShare(mContext, shareResult.rewardInfo);
                }
            }
        });
    }

    /**
     * Holds the list the pager shows; the activity edits posts directly and passes the same list
     * object to the player calls.
     */
    class PostAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        public List<PostEntity> posts = new ArrayList<>();


        public PostAdapter(Activity aty) {
            inflater = LayoutInflater.from(aty);
        }

        public List<PostEntity> getPosts() {
            return posts;
        }

        /**
         * Returns a holder only for a position the pager currently has one for, else null.
         */
        public ViewHolder findViewHolder(int position) {
            return (ViewHolder) rvpItemList.findViewHolderForAdapterPosition(position);
        }

        public void updateLikeStatus(long postId, int likeStatus) {
            int idx = -1;
            List<PostEntity> dataList = getPosts();
            if (dataList != null && dataList.size() > 0) {
                // Only the first post with the id changes. Unliking subtracts one and floors at 0,
                // and any non-zero status adds one; for example, a count of 0 that is unliked
                // stays 0.
                for (int i = 0; i < dataList.size(); i++) {
                    PostEntity post = dataList.get(i);
                    if (post.postId == postId) {
                        if (likeStatus == 0) {
                            post.hasLiked = false;
                            post.likedCount -= 1;
                            post.likedCount = Math.max(0, post.likedCount);
                        } else {
                            post.hasLiked = true;
                            post.likedCount += 1;
                        }
                        idx = i;
                        break;
                    }
                }
            }
            // Only a visible holder is redrawn here; others show the new values on their next
            // bind, since bindPost calls updateLikeView.
            ViewHolder viewHolder = findViewHolder(idx);
            if (viewHolder != null) {
                viewHolder.updateLikeView();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
            // Every item uses the same layout; viewType is ignored.
            View view = inflater.inflate(R.layout.layout_post_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewHolder) holder, position);
        }

        public void bindViewHolder(ViewHolder holder, int position) {
            // Positions past the list are skipped.
            if (position >= posts.size()) {
                return;
            }
            PostEntity post = posts.get(position);
            holder.bindPost(post);
        }


        @Override
        public int getItemCount() {
            return posts.size();
        }

        public PostEntity getPost(int position) {
            // Out-of-range positions give null instead of an exception.
            if (position < 0 || position >= posts.size()) {
                return null;
            }
            return posts.get(position);
        }
    }


    /**
     * Inner class, so its handlers read and change activity state such as currEvent, mAdapter and
     * rvpItemList.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * isBlurred keeps blurBackground to one blur per bind; bindPost resets both flags.
         */
        public boolean isBound = false, isBlurred = false;

        @BindView(R.id.iv_bg_img)
        ImageView ivBgImg;
        @BindView(R.id.vg_func_container)
        ViewGroup vgFuncContainer;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.pb_loading)
        ProgressBar pbLoading;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_share_count)
        TextView tvShareCount;
        @BindView(R.id.vg_info_container)
        ViewGroup vgInfoContainer;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_channel)
        TextView tvChannel;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_follow)
        ImageView ivFollow;
        @BindView(R.id.pb_play)
        VoiceProgressBar pbPlay;


        /**
         * The post last bound; null before the first bindPost.
         */
        private PostEntity post;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields and click handlers through the holder's view binder.
            ButterKnife.bind(this, itemView);
        }

        public void bindPost(final PostEntity post) {

            Logger.d3(LOG_TAG, "[ViewHolder] onBind postId=" + post.postId);
            isBound = false;
            isBlurred = false;

            this.post = post;
            // Lets the PlayerEvent handler tell which post this bar belongs to.
            pbPlay.relatedPostId = post.postId;
            // A reused holder may carry the previous post's info background; it is cleared to
            // match the isBlurred reset.
            vgInfoContainer.setBackground(null);
            if (StringUtils.isEmpty(post.coverUrl)) {
                // The default cover is written into the post itself, so later binds of the same
                // entity use it directly.
                post.coverUrl = PostUtils.getDefaultCoverUrl();
            }
            ImageViewUtils.displayImg(post.coverUrl, ivBgImg);

            if (post.isAnonymous()) {
                ivAvatar.setImageResource(R.drawable.avatar_anonymous);
                tvNickname.setText("@匿名用户");
            } else {
                ImageViewUtils.displayAvatra80(post.avatarUrl, ivAvatar);
                tvNickname.setText("@" + StringUtils.ensureNotEmpty(post.nickName));
            }

            ivFollow.setVisibility(post.followedPoster ? View.GONE : View.VISIBLE);

            updatePlayState();
            bindChannel(post);

            tvTitle.setText(StringUtils.ensureNotEmpty(post.title));
            tvContent.setText(StringUtils.ensureNotEmpty(post.content));
            tvLocation.setText(StringUtils.ensureNotEmpty(post.showAddress));

            String count = NumberUtil.showCount(post.cmtCount);
            tvCommentCount.setText("回复" + count);

            count = NumberUtil.showCount(post.forwardedCount);
            tvShareCount.setText("分享" + count);

            updateLikeView();
        }

        public void blurBackground() {
            Logger.d3(LOG_TAG, "[blurBackground] hasBlur=" + isBlurred);
            if (isBlurred) {
                return;
            }
            BlurBitmapUtil.blur(ivBgImg, vgInfoContainer);
            isBlurred = true;
        }

        public void bindChannel(PostEntity post) {
            // The channel is read from ChannelCacheManager only; an uncached channel or an empty
            // title hides the label.
            ChannelEntity channel = ChannelCacheManager.getInstance().getChannelInfo(post.channelId);
            if (channel == null || StringUtils.isEmpty(channel.title)) {
                tvChannel.setVisibility(View.GONE);
            } else {
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setText(channel.title);
            }
        }

        public void updateLikeView() {
            // Reads likedCount and hasLiked from the bound post, so it must run after bindPost has
            // set post.
            String count = NumberUtil.showCount(post.likedCount);
            tvLikeCount.setText("点赞" + count);

            if (post.hasLiked) {
                ivLike.setImageResource(R.drawable.post_big_liked);
            } else {
                ivLike.setImageResource(R.drawable.post_big_like);
            }
        }

        public void updatePlayState() {
            // A holder counts as current only when its post equals currEvent.post; it then becomes
            // the tracked progress bar. Loading hides the play icon and shows the spinner; any
            // other holder is reset to a play icon and zero progress.
            if (currEvent != null && (currEvent.post.postId == post.postId)) {
                currProgressView = pbPlay;
                ivPlay.setVisibility(currEvent.isLoading() ? View.GONE : View.VISIBLE);
                pbLoading.setVisibility(currEvent.isLoading() ? View.VISIBLE : View.GONE);
                ivPlay.setImageResource(currEvent.isPlaying() ? R.drawable.post_big_pause : R.drawable.post_big_play);
                pbPlay.setProgress((int) currEvent.progress);
            } else {
                ivPlay.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.GONE);
                ivPlay.setImageResource(R.drawable.post_big_play);
                pbPlay.setProgress(0);
            }
        }


        @SuppressWarnings("unused")
        @OnClick(R.id.iv_avatar)
        public void onClickAvatar() {
            if (post == null || post.isAnonymous()) {
                return;
            }

            Navigator.getInstance().gotoUserPage(mContext, post.uid);
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.iv_follow)
        public void onClickFollow() {
            // Follow errors are ignored; success shows a toast and hides the follow icon.
            mUserLogic.updateFollowStatus(post.uid, true, new LogicCallback() {
                @Override
                public void onFinish(Object result) {
                    onFollowSuccess((UserFollowResultEntity) result);
                }

                private void onFollowSuccess(UserFollowResultEntity result) {
                    ToastUtils.showToast(R.string.text_has_follow);
                    ivFollow.setVisibility(View.GONE);
                }

                @Override
                public void onError(int errorCode, String msg) {
                }
            });
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.iv_play_next)
        public void onClickPlayNext() {
            // Uses the pager's current page, not this holder's position. Example: on index 9 of 10
            // posts, next is 10 and only a toast shows.
            int next = rvpItemList.getCurrentPosition() + 1;
            if (next < mAdapter.getItemCount()) {
                rvpItemList.smoothScrollToPosition(next);
            } else {
                ToastUtils.showToast("已经是最后一条");
            }
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.iv_play_reply)
        public void onClickPlayReply() {
            Navigator.getInstance().gotoPostChannelAudio(mContext, post.postId);
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.iv_play)
        public void onClickPlay() {
            // A tap on a post other than currEvent's starts the list from the pager's current
            // page; on the current post a tap is ignored while loading and otherwise toggles play
            // and pause.
            if (!(currEvent != null && currEvent.post != null && (post.postId == currEvent.post.postId))) {
                playFromList();
                return;
            }
            if (currEvent.isLoading()) {
                return;
            }
            PlayerUtil.playOrPause();
        }

        public void playFromList() {
            int position = rvpItemList.getCurrentPosition();
            // Before the service connects, play goes through PlayerUtil; afterwards the service
            // gets the adapter list and the pager's current position.
            if (mPlayService == null) {
                PlayerUtil.play(mAdapter.getPosts(), getPlayerSource(), position);
                return;
            }
            mPlayService.performPlayWithNewList(mAdapter.getPosts(), getPlayerSource(), position);
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.iv_like)
        public void onClickLike() {
            // A local uid of 0 or less sends the user to login. Nothing here changes the icon or
            // count; that happens in updateLikeStatus when a PostLikeEvent arrives.
            if (getLocalUid() <= 0) {
                Navigator.getInstance().gotoLogin(mContext);
                return;
            }
            mPostLogic.postLike(post.postId, null);
        }

        @SuppressWarnings("unused")
        @OnClick({R.id.iv_comment, R.id.iv_enter_detail})
        public void onClickComment() {
            // Bound to both iv_comment and iv_enter_detail.
            Navigator.getInstance().gotoVoiceDetail(mContext, post.postId);
        }


        @SuppressWarnings("unused")
        @OnClick(R.id.iv_share)
        public void onClickShare() {
            if (post == null) {
                return;
            }

            // the popup is shared by all holders, so it shares the post of the last clicked holder
            mSharePost = post;
            // The popup is built once and reused; its listener reads mSharePost when a choice is
            // made, not the post current at creation.
            if (mPopupShare == null) {
                mPopupShare = new PopupShare(mContext, PopupShare.getShareItemForVoiceDetail(), new PopupShare.ActionListener() {
                    @Override
                    public void onShare(SHARE_MEDIA shareMedia) {
                        sharePost(shareMedia, mSharePost);
                    }

                    @Override
                    public void onShareOther(ShareItem item) {
                        // Only otherType 2 is handled among the other share items.
                        if (item.otherType == 2) {
                            Navigator.getInstance().gotoVoiceShareToFollower(mContext, mSharePost.postId);
                            ReportUtil.reportEvent(mContext, "post_share_follower");
                        }
                    }
                });
            }
            // Shown anchored to the bottom centre of the activity's content view.
            mPopupShare.showAtLocation(AndroidUtil.getContentView(mContext), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


}
