/*
 * Shows one voice post with its list of voice replies, plays posts through a bound player service
 * and a player helper, and lets the user like, follow, share, reply to, delete, reward or report
 * posts. onCreate takes the post either from the intent or by loading it by id, and only then runs
 * initViews, which builds the header holder, the list adapter and its listeners and starts the
 * first page load. Playback state arrives through the handler methods named onEvent and
 * onEventMainThread. Each PlayerEvent is stored in currEvent, which the top play button, the
 * bottom controller and every list row read when redrawn, while currProgressView names the single
 * progress bar that live progress events update. Reply pages are fetched with a paging cursor held
 * in requestContext, which is reset on every refresh.
 */
package com.quavovan.app.ui.activity.voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.audio.AudioController;
import com.quavovan.app.audio.HeadsetPlugEvent;
import com.quavovan.app.cache.ChannelCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.PaySuccessEvent;
import com.quavovan.app.event.PlayerClearListEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.service.PlayerService;
import com.quavovan.app.ui.adapter.PostListAdapter;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.PostAuditMenuDialog;
import com.quavovan.app.ui.dialog.ReportMenuDialog;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.popupwindow.PopupOption;
import com.quavovan.app.ui.popupwindow.PopupShare;
import com.quavovan.app.ui.popupwindow.PopupSignInSuccess;
import com.quavovan.app.ui.popupwindow.ShareItem;
import com.quavovan.app.ui.view.custom.HtmlTextView;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.NumberUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.share.ShareUtil;
import com.quavovan.app.vo.PostAuditRetItemVO;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoiceDetailActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.tv_title) TextView tvTitle;//标题
    @BindView(R.id.iv_top_ctrl_phone) ImageView ivTopCtrlPhone; //顶部悬浮耳机状态

    @BindView(R.id.vg_main) ViewGroup vgMain; // 用于显示主界面
    @BindView(R.id.rv_item_list) RecyclerView rvItemList;

    @BindView(R.id.iv_bg_img) ImageView ivBgImg; //背景大图
    @BindView(R.id.iv_avatar) ImageView ivAvatar; //头像
    @BindView(R.id.iv_follow) ImageView ivFollow; //关注

    @BindView(R.id.iv_top_mercy_tree) ImageView ivTopMercyTree; // 悬浮的爱心数
    @BindView(R.id.tv_top_mercy) TextView tvTopMercy; // 悬浮的爱心数

    @BindView(R.id.iv_top_play) ImageView ivTopPlay; // 悬浮的播放按钮
    @BindView(R.id.pb_top_loading) ProgressBar pbTopLoading;

    @BindView(R.id.iv_top_like) ImageView ivTopLike; // 悬浮的Like按钮
    @BindView(R.id.tv_top_like_count) TextView tvTopLikeCount; // 悬浮的Like按钮数目
    @BindView(R.id.tv_top_comment_count) TextView tvTopCommentCount; // 悬浮的Comment数目
    @BindView(R.id.tv_top_share_count) TextView tvTopShareCount; // 悬浮的分享数目

    @BindView(R.id.pb_play) VoiceProgressBar pbPlay; // 悬浮的播放进度
    @BindView(R.id.vg_play_controller) ViewGroup vgPlayController;//播放控制
    @BindView(R.id.iv_ctrl_avatar) ImageView ivCtrlAvatar;
    @BindView(R.id.iv_ctrl_play) ImageView ivCtrlPlay;
    @BindView(R.id.iv_ctrl_next) ImageView ivCtrlNext;
    @BindView(R.id.iv_ctrl_phone) ImageView ivCtrlPhone;
    /**
     * Created once, on the first tap of the top share icon, and reused after that; sharePost's
     * callback dismisses it once a share finishes.
     */
    private PopupShare mPopupShare;
    /**
     * Replaced on every reply share. It is kept in a field so that shareSubPost's callback can
     * dismiss whichever popup is current.
     */
    private PopupShare popupSubPostShare;
    private BaseActivity mActivity;
    private HeadViewHolder mHeadViewHolder;
    /**
     * The main post. It is null until the intent or loadPostInfo supplies it, and initViews and
     * most handlers assume it is set.
     */
    private PostEntity mPostInfo;
    private PostLogic mPostLogic;
    private UserLogic mUserLogic;
    /**
     * Non-zero id of the main post, taken from the entity or from the "extra_postId" extra.
     */
    private long mPostId;
    /**
     * Null until initViews runs; the player event handlers check it to tell whether the views
     * exist yet.
     */
    private ItemListAdapter mAdapter;
    private PostAuditMenuDialog mPostAuditMenuDialog;

    /**
     * The one bar that progress events write to directly: either the top pbPlay or a row's bar.
     * When it is null, progress events are ignored until a status event triggers a redraw.
     */
    private VoiceProgressBar currProgressView; // 当前播放进度
    /**
     * Read from the "auto_play" extra. Together with hasCheckAutoPlay, it makes auto-play happen
     * at most once.
     */
    private boolean mAutoPlay = false;
    /**
     * Once true, the follow button is hidden and onClickFollow does nothing.
     */
    private boolean isUserFollowed = false;

    private PlayerService mPlayService;
    /**
     * Stores the service once connected. On disconnect nothing is reset, so mPlayService keeps its
     * last value.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            PlayerService.MyBinder binder = (PlayerService.MyBinder) service;
            // Here mPlayService serves only as the readiness check in checkAndAutoPlay.
            mPlayService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {

        }
    };
    private boolean hasCheckAutoPlay = false;
    /**
     * Paging cursor returned with the newest replies; null asks for the first page.
     */
    private String requestContext = null;
    /**
     * Page size sent with every reply list request.
     */
    private int pageSize = 5;

    /**
     * The post most recently passed to doReport, read by the cached report dialog's listener.
     */
    private PostEntity currentReportPost = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_detail);
        mActivity = this;

        StatusBarUtil.transparencyBar(mActivity);

        // Either extra is enough. With both missing, the activity finishes and returns before
        // anything else, including binding the service.
        mPostInfo = (PostEntity) getIntent().getSerializableExtra("post_entity");
        mPostId = getIntent().getLongExtra("extra_postId", 0);
        if (mPostInfo == null && mPostId == 0) {
            finish();
            return;
        }
        mAutoPlay = getIntent().getBooleanExtra("auto_play", false);
        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);

        if (mPostInfo != null) {
            // The id from the entity overrides any id extra.
            mPostId = mPostInfo.postId;
            initViews();
        } else {
            // Views are built later, in the load callback; until then mAdapter stays null.
            loadPostInfo(mPostId);
        }

        // BIND_AUTO_CREATE creates the player service if it is not already running; the connection
        // lasts until onDestroy.
        bindService(new Intent(mActivity, PlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        ReportUtil.reportEvent(mActivity, "post_detail_show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPostLogic is set only on the path that binds the service.
        if (mPostLogic != null) {
            unbindService(serviceConnection);
        }
        // Passes the same value, 2, that this screen passes to PlayerUtil.play.
        PlayerUtil.clear(2);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the UMeng share SDK receives the results of the share screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the share SDK can keep its own state across recreation.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Called only after a refreshed first page arrives. It needs auto_play and a connected
     * service. If the service is not connected yet, it returns without setting the flag, so a
     * later refresh can still start playback.
     */
    private void checkAndAutoPlay() {
        if (hasCheckAutoPlay || (mPlayService == null)) {
            return;
        }
        if (mAutoPlay) {
            doPlay();
            // Set only after playback starts, so later refreshes never play again.
            hasCheckAutoPlay = true;
        }
    }

    private void initViews() {

        // Replies are kept in the adapter's data, not in this list, which is reset to empty here.
        mPostInfo.subPosts = new ArrayList<>();

        if (StringUtils.isNotEmpty(mPostInfo.coverUrl)) {
            ImageViewUtils.displayImg(mPostInfo.coverUrl, ivBgImg);
        }

        // An anonymous post shows the placeholder avatar in both the header and the controller and
        // gets a generic title; otherwise the title is the nickname followed by "的语音".
        if (mPostInfo.isAnonymous()) {
            ivAvatar.setImageResource(R.drawable.avatar_anonymous);
            ivCtrlAvatar.setImageResource(R.drawable.avatar_anonymous);
            tvTitle.setText("匿名用户的语音");
        } else {
            ImageViewUtils.displayAvatra80(mPostInfo.avatarUrl, ivAvatar);
            ImageViewUtils.displayAvatra80(mPostInfo.avatarUrl, ivCtrlAvatar);
            tvTitle.setText(mPostInfo.nickName + "的语音");
        }

        ivTopMercyTree.setImageResource(UserUtils.getMercyIconRes(mPostInfo.mercy));
        tvTopMercy.setText(NumberUtil.showMercyCount(mPostInfo.mercy));

        // Formats cmtCount for the comment label.
        String likeCount = NumberUtil.showCount(mPostInfo.cmtCount);
        tvTopCommentCount.setText("评论" + likeCount);

        String shareCount = NumberUtil.showCount(mPostInfo.forwardedCount);
        tvTopShareCount.setText("分享" + shareCount);

        updateTopLike();

        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));

        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);

        // The holder inflates its layout with getLayoutInflater, so it is created only now;
        // setHeaderView places it above the replies.
        mHeadViewHolder = new HeadViewHolder();
        mHeadViewHolder.bindPost(mPostInfo);
        mAdapter.setHeaderView(mHeadViewHolder.rootView);

        // Load-more calls loadData(false), which keeps requestContext so that the next page
        // continues from the last one.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                PostEntity info = (PostEntity) mAdapter.getData().get(position);
                Navigator.getInstance().gotoVoiceCommentList(mActivity, info.postId);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                int id = view.getId();
                PostEntity info = (PostEntity) mAdapter.getData().get(position);
                // If this reply is already the player's current post, a tap toggles play or pause
                // unless it is still loading. Otherwise the queue starts at the tapped reply: with
                // 5 replies, tapping position 2 plays replies 2, 3 and 4.
                if (id == R.id.vg_play) {// 播放
                    if (currEvent != null && currEvent.getPlayingPost().postId == info.postId) {
                        if (!currEvent.isLoading()) {
                            PlayerUtil.playOrPause();
                        }
                    } else {
                        List<PostEntity> playList = new ArrayList<PostEntity>();
                        playList.addAll(mAdapter.getData().subList(position, mAdapter.getData().size()));
                        PlayerUtil.play(playList, 2);
                    }
                } else if (id == R.id.iv_avatar || id == R.id.vg_avatar) { // 跳转到用户主页
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    if (info.isAnonymous()) {
                        return;
                    }
                    Navigator.getInstance().gotoUserPage(mActivity, info.uid);
                } else if (id == R.id.vg_like) { // 点赞
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    doPostLike(info, position);
                } else if (id == R.id.iv_share) { // 分享
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    showShareSubPost(info);
                } else if (id == R.id.iv_comment) {
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    //评论列表
                    Navigator.getInstance().gotoVoiceCommentList(mActivity, info.postId);
                } else if (id == R.id.iv_menu) {
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    showSubMenu(info);
                } else if (id == R.id.tv_report) {
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    doReport(info);
                }
            }
        });

        // The bottom play controller is hidden while the list moves and shown again once it
        // settles.
        rvItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    vgPlayController.setVisibility(View.VISIBLE);
                } else {
                    vgPlayController.setVisibility(View.GONE);
                }

            }
        });

        // Starts the first page load with a refresh, then brings the speaker icons and the follow
        // button up to date.
        loadData(true);
        PlayerUtil.progress();
        updateSpeakerState();
        checkUserFollowStatus();
    }
    /**
     * Skips the lookup for the user's own post, and ignores errors; in both cases ivFollow keeps
     * whatever visibility it already has.
     */
    private void checkUserFollowStatus() {
        if (mPostInfo.uid == getLocalUid()) {
            return;
        }

        mUserLogic.isFollowedUser(mPostInfo.uid, new LogicCallback<Boolean>() {
            @Override
            public void onFinish(final Boolean result) {
                handleResult(result);
            }

            @Override
            public void onError(final int errno, final String msg) {
            }

            public void handleResult(final Boolean result) {
                isUserFollowed = result;
                updateUserFollowStatus();
            }
        });

    }
    private void updateUserFollowStatus() {
        // Hidden when the author is already followed or the post is anonymous; otherwise visible.
        ivFollow.setVisibility((isUserFollowed || mPostInfo.isAnonymous()) ? View.GONE : View.VISIBLE);
    }
    /**
     * Redraws the like count and icon from mPostInfo; called by initViews and after a
     * PostLikeEvent for the main post.
     */
    public void updateTopLike() {
        //喜欢
        String likeCount = NumberUtil.showCount(mPostInfo.likedCount);
        tvTopLikeCount.setText("点赞" + likeCount);
        if (mPostInfo.hasLiked) {
            ivTopLike.setImageResource(R.drawable.post_big_liked);
        } else {
            ivTopLike.setImageResource(R.drawable.post_big_like);
        }
    }

    private void updateSpeakerState() {
        // Both speaker icons follow AudioController's current mode.
        boolean hasSpeaker = AudioController.getInstance().isSpeakerPhoneOn();
        if (hasSpeaker) {
            ivTopCtrlPhone.setImageResource(R.drawable.speaker_on);
            ivCtrlPhone.setImageResource(R.drawable.media_speaker_on);
        } else {
            ivTopCtrlPhone.setImageResource(R.drawable.speaker_down);
            ivCtrlPhone.setImageResource(R.drawable.media_speaker_down);
        }
    }

    private void doPostLike(@NonNull final PostEntity postEntity, final int position) {
        // A uid of 0 or below means nobody is logged in, so the login screen opens instead.
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;

        }
        if (postEntity == null) {
            return;
        }
        // No callback is passed; this screen changes like counts only in onEvent(PostLikeEvent).
        mPostLogic.postLike(postEntity.postId, null);
    }

    private void loadPostInfo(final long postId) {
        // On error it shows a toast and finishes. On a null post it finishes. On success it builds
        // the views and rebuilds the options menu, which can now tell the delete menu from the
        // report menu.
        mPostLogic.getPost(postId, new LogicCallback<PostInfoResultEntity>() {
            @Override
            public void onFinish(PostInfoResultEntity result) {
                handleResult(result);
            }

            @Override
            public void onError(int errno, String msg) {
                ToastUtils.showToast(msg);
                finish();
            }

            private void handleResult(PostInfoResultEntity entity) {
                if (entity.post == null) {
                    finish();
                } else {
                    mPostInfo = entity.post;
                    initViews();
                    supportInvalidateOptionsMenu();
                }
            }
        });
    }

    private void loadData(final boolean refresh) {
        // A refresh restarts paging; its result also replaces the adapter's data instead of
        // appending.
        if (refresh) {
            requestContext = null;
        }
        mPostLogic.getSubPostList(mPostId, getLocalUid(), pageSize, requestContext, new LogicCallback<PostSubListResultEntity>() {
            @Override
            public void onFinish(PostSubListResultEntity result) {
                handleResult(result);
            }

            @Override
            public void onError(int errno, String msg) {
                // Ends the load-more spinner, so the list can request the page again.
                mAdapter.loadMoreComplete();
                ToastUtils.showToast(msg);
            }

            private void handleResult(final PostSubListResultEntity result) {
                // A null result leaves both the list and the spinner unchanged.
                if (result == null) {
                    return;
                }

                if (refresh) {
                    mAdapter.getData().clear();
                }

                // Hot replies come first, and only the first one is flagged to show the hot
                // section label.
                if (result.hotSubPosts != null && result.hotSubPosts.size() > 0) {
                    PostEntity firstPost = result.hotSubPosts.get(0);
                    firstPost.needShowClass = true;
                    firstPost.showClassName = mActivity.getString(R.string.voice_class_hot);
                    mAdapter.getData().addAll(result.hotSubPosts);
                }

                if (result.newestSubPostsNode != null) {
                    // The cursor is updated whenever the node is present, even when its list is
                    // empty.
                    requestContext = result.newestSubPostsNode.context;
                    if (result.newestSubPostsNode.list != null && result.newestSubPostsNode.list.size() > 0) {
                        // 如果是刷新模式，首个帖子显示分类名
                        if (refresh) {
                            PostEntity newestFirstPost = result.newestSubPostsNode.list.get(0);
                            newestFirstPost.needShowClass = true;
                            newestFirstPost.showClassName = mActivity.getString(R.string.voice_class_newest);
                        }
                        mAdapter.getData().addAll(result.newestSubPostsNode.list);
                    }
                }

                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();

                //没有更多数据时结束加载更多
                if (result.newestSubPostsNode == null || !result.newestSubPostsNode.hasMore) {
                    mAdapter.loadMoreEnd(true);
                }

                // Only a refresh runs the auto-play check. The header's bottom placeholder is
                // shown only when no replies were loaded.
                if (refresh) {
                    checkAndAutoPlay();

                    if (mAdapter.getData().size() == 0) {
                        mHeadViewHolder.viewBottomSupport.setVisibility(View.VISIBLE);
                    } else {
                        mHeadViewHolder.viewBottomSupport.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }


    @OnClick(R.id.btn_private_chat)
    public void onClickPrivateChat() { //私聊
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        // Opens a chat only with another user; on the user's own post nothing happens.
        if (mPostInfo != null && mPostInfo.uid != getLocalUid()) {
            Navigator.getInstance().gotoPrivateChat(mActivity, mPostInfo.uid, mPostInfo.nickName, mPostInfo.avatarUrl);
            ReportUtil.reportEvent(mActivity, "post_chat_author_click");
        }
    }

    @OnClick({R.id.btn_add, R.id.iv_top_comment})
    public void onClickPostAdd() { // 发表回复
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        // Opens the reply composer for the main post.
        Navigator.getInstance().gotoPostChannelAudio(mActivity, mPostId);
        ReportUtil.reportEvent(mActivity, "send_subpost_click");
    }

    @OnClick({R.id.iv_avatar, R.id.vg_avatar})
    void onClickAvatar() { //跳到用户主页
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        // Anonymous authors have no user page, so the tap does nothing.
        if (mPostInfo == null || mPostInfo.isAnonymous()) {
            return;
        }
        Navigator.getInstance().gotoUserPage(mActivity, mPostInfo.uid);
    }
    @OnClick(R.id.iv_follow)
    void onClickFollow() {
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        // Taps are ignored once the author is followed, or when nobody is logged in (uid of 0 or
        // below).
        if (isUserFollowed || getLocalUid() <= 0) {
            return;
        }

        mUserLogic.updateFollowStatus(mPostInfo.uid, true, new LogicCallback<UserFollowResultEntity>() {
            @Override
            public void onFinish(final UserFollowResultEntity result) {
                handleResult(result);
            }

            @Override
            public void onError(final int errno, final String msg) {
            }

            private void handleResult(final UserFollowResultEntity result) {
                // Any success marks the author as followed, whatever the result holds. Errors
                // leave the state unchanged.
                isUserFollowed = true;
                updateUserFollowStatus();
            }
        });
        // Reported when the request is made, not when it succeeds.
        ReportUtil.reportEvent(mActivity, "detailpage_follow_click");
    }

    @OnClick(R.id.iv_top_play)
    void onClickPlay() { // 播放
        // Same toggle rule as a reply's play button, applied to the main post; if something else
        // is playing, doPlay starts the main post instead.
        if (currEvent != null && currEvent.getPlayingPost().postId == mPostId) {
            if (!currEvent.isLoading()) {
                PlayerUtil.playOrPause();
            }
        } else {
            doPlay();
        }
    }

    /**
     * Queues the main post followed by all loaded replies, for example [main, r1, r2, r3], so
     * playback continues from the main post into the replies.
     */
    private void doPlay() {
        List<PostEntity> playList = new ArrayList<PostEntity>();
        playList.add(mPostInfo);
        playList.addAll(mAdapter.getData());
        PlayerUtil.play(playList, 2);
    }

    @OnClick(R.id.iv_top_like)
    void onClickTopLike() { // 赞
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        // The like always targets the main post's id.
        doPostLike(mPostInfo, 0);
    }

    @OnClick(R.id.iv_top_share)
    void onClickTopShare() { // 分享
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        if (mPostInfo == null) {
            return;
        }
        // Built once with the main post's share targets; the other item of type 2 opens
        // share-to-followers.
        if (mPopupShare == null) {
            mPopupShare = new PopupShare(mActivity, PopupShare.getShareItemForVoiceDetail(), new PopupShare.ActionListener() {
                @Override
                public void onShare(com.umeng.socialize.bean.SHARE_MEDIA shareID) {
                    sharePost(shareID);
                }

                @Override
                public void onShareOther(ShareItem item) {
                    if (item.otherType == 2) {
                        Navigator.getInstance().gotoVoiceShareToFollower(mActivity, mPostId);
                        ReportUtil.reportEvent(mActivity, "post_share_follower");
                    }
                }
            });
        }
        mPopupShare.showAtLocation(vgMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.iv_ctrl_play)
    public void onClickCtrlPlay() { // 播放控制
        PlayerUtil.playOrPause();
        ReportUtil.reportEvent(mActivity, "playbar_suspend_control");
    }

    @OnClick(R.id.iv_ctrl_next)
    public void onClickCtrlNext() { // 播放控制
        PlayerUtil.next();
    }

    @OnClick({R.id.iv_ctrl_phone, R.id.iv_top_ctrl_phone})
    public void onClickCtrlPhone() { // 切换听筒或扬声器
        AudioController ctrl = AudioController.getInstance();
        if (ctrl.isSpeakerPhoneOn()) {
            ctrl.changeToInCallMode();
            ReportUtil.reportEvent(mActivity, "earphone_on_detail_click");
        } else {
            ctrl.changeToSpeakerMode();
            ReportUtil.reportEvent(mActivity, "earphone_off_detail_click");
        }
        updateSpeakerState();
    }

    @OnClick(R.id.iv_ctrl_avatar)
    public void onClickCtrlAvatar() {
        // The controller's avatar skips to the next item, just like the next button, and
        // additionally sends its own report event.
        PlayerUtil.next();
        ReportUtil.reportEvent(mActivity, "playbar_suspend_enter");
    }

    private PopupOption mPostMenu;

    /**
     * Cached in mPostMenu, with its items chosen from the user at first build; the LoginEvent
     * handler clears it. On the user's own post the items are invite, delete and reward (indexes
     * 0, 1, 2); otherwise they are invite and reward (0, 1).
     */
    public void showMenu() {

        if (mPostMenu == null) {
            List<String> menuNames = new ArrayList<>();
            menuNames.add("邀请回复");
            if (mUserLogic.isUserSelf(mPostInfo.uid)) {
                menuNames.add("删除");
            }
            menuNames.add("打赏");


            mPostMenu = new PopupOption(mActivity, menuNames, new PopupOption.ActionListener() {
                @Override
                public void clickIndex(final int index) {
                    if (index == 0) { // 邀请回复
                        Navigator.getInstance().gotoVoiceReplyInviteList(mActivity, mPostId);
                        ReportUtil.reportEvent(mActivity, "post_invite_click");
                    } else if (index == menuNames.size() - 2) {
                        if (mUserLogic.isUserSelf(mPostInfo.uid)) {
                            SimpleDialogUtils.showCustomConfirmDialog(mActivity, "确定删除？", new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(final MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    mPostLogic.deletePost(mPostId, mPostInfo.type, new LogicCallback<Void>() {
                                        @Override
                                        public void onFinish(Void result) {
                                            handleResult(result);
                                        }

                                        @Override
                                        public void onError(int errno, String msg) {
                                            ToastUtils.showToast(msg);
                                        }

                                        public void handleResult(final Void result) {
                                            ToastUtils.showToast("删除成功");
                                        }
                                    });
                                    finish(); //无论如何都退出本页面
                                }
                            });
                        }
                    } else if (index == menuNames.size() - 1) { // 打赏
                        Navigator.getInstance().gotoVoiceGiving(mActivity, mPostInfo);
                    }
                }
            });
        }

        mPostMenu.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private PopupOption mPostSubMenu;

    /**
     * Built fresh for each reply. On the user's own reply the items are delete and reward (0, 1).
     * Otherwise there is only reward: size minus 2 is -1, which never matches, and index 0 goes to
     * reward.
     */
    public void showSubMenu(final PostEntity entity) {

        // 菜单项和操作都依赖当前帖子，每次重新创建
        List<String> menuNames = new ArrayList<>();
        if (mUserLogic.isUserSelf(entity.uid)) {
            menuNames.add("删除");
        }
        menuNames.add("打赏");


        mPostSubMenu = new PopupOption(mActivity, menuNames, new PopupOption.ActionListener() {
            @Override
            public void clickIndex(final int index) {
                if (index == menuNames.size() - 2) { // 删除
                    if (mUserLogic.isUserSelf(entity.uid)) {
                        SimpleDialogUtils.showCustomConfirmDialog(mActivity, "确定删除？", new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(final MaterialDialog dialog) {
                                super.onPositive(dialog);
                                mPostLogic.deletePost(entity.postId, entity.type, new LogicCallback<Void>() {
                                    @Override
                                    public void onFinish(Void result) {
                                        handleResult(result);
                                    }

                                    @Override
                                    public void onError(int errno, String msg) {
                                        ToastUtils.showToast(msg);
                                    }

                                    public void handleResult(final Void result) {
                                        // On success the reply is removed from the list and the
                                        // page stays open, unlike deleting the main post.
                                        mAdapter.handlePostDelete(entity.postId);
                                        ToastUtils.showToast("删除成功");
                                    }
                                });
                            }
                        });
                    }
                } else if (index == menuNames.size() - 1) { // 打赏
                    Navigator.getInstance().gotoVoiceGiving(mActivity, entity);
                }
            }
        });

        mPostSubMenu.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Before the post loads, the report menu is shown. loadPostInfo and the LoginEvent handler
        // call supportInvalidateOptionsMenu so that this runs again.
        if (mPostInfo != null && LogicFactory.getUserLogic(this).isUserSelf(mPostInfo.uid)) {
            getMenuInflater().inflate(R.menu.menu_delete_post, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_report_post, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu taps are ignored until the main post is present.
        if (mPostInfo == null) {
            return false;
        }

        int itemID = item.getItemId();
        switch (itemID) {
            case R.id.action_delete:
                SimpleDialogUtils.showCustomConfirmDialog(this, "确定删除？", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(final MaterialDialog dialog) {
                        super.onPositive(dialog);
                        mPostLogic.deletePost(mPostId, mPostInfo.type, new LogicCallback<Void>() {
                            @Override
                            public void onFinish(Void result) {
                                handleResult(result);
                            }

                            @Override
                            public void onError(int errno, String msg) {
                                ToastUtils.showToast(msg);
                            }

                            public void handleResult(final Void result) {
                                ToastUtils.showToast("删除成功");
                            }
                        });
                        finish(); //无论如何都退出本页面
                    }
                });
                break;
            case R.id.action_invite_reply:
                Navigator.getInstance().gotoVoiceReplyInviteList(mActivity, mPostId);
                ReportUtil.reportEvent(mActivity, "post_invite_click");
                break;
            case R.id.action_report_menu:
                // Opens the report dialog for the main post, passing the values 1 and "动态"
                // unchanged.
                new ReportMenuDialog(this).show(mPostId, 1, "动态");
                break;
        }
        return false;
    }

    private void sharePost(final com.umeng.socialize.bean.SHARE_MEDIA shareID) {
        // On success, a reward popup appears only when rewardCount is above 0, and the share popup
        // is dismissed. Errors leave the popup open.
        ShareUtil.sharePost(shareID, mActivity, mPostInfo, getLocalUid(), new LogicCallback<PostShareResultEntity>() {
            @Override
            public void onFinish(PostShareResultEntity result) {
                handleResult(result);
            }

            @Override
            public void onError(int errno, String msg) {
            }

            private void handleResult(final PostShareResultEntity result) {
                // 如果有奖励数据，弹出分享成功的奖励弹窗
                if (result != null && result.rewardInfo != null && result.rewardInfo.rewardCount > 0) {
                    new PopupSignInSuccess().showForShare(mActivity, result.rewardInfo);
                }
                if (mPopupShare != null) {
                    mPopupShare.dismiss();
                }
            }
        });

    }

    private void showShareSubPost(final PostEntity entity) {
        // 分享目标依赖当前帖子，每次重新创建
        popupSubPostShare = new PopupShare(mActivity, PopupShare.getShareItemForVoiceDetailSubPost(), new PopupShare.ActionListener() {
            @Override
            public void onShare(com.umeng.socialize.bean.SHARE_MEDIA shareID) {
                shareSubPost(shareID, entity);
            }

            @Override
            public void onShareOther(ShareItem item) {
                // do nothing
            }
        });
        popupSubPostShare.showAtLocation(vgMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        ReportUtil.reportEvent(mActivity, "subpost_share");
    }

    private void shareSubPost(final com.umeng.socialize.bean.SHARE_MEDIA shareID, final PostEntity entity) {
        // Both the main post and the chosen reply are passed to ShareUtil.
        ShareUtil.shareSubPost(shareID, mActivity, mPostInfo, entity, getLocalUid(), new LogicCallback<PostShareResultEntity>() {
            @Override
            public void onFinish(PostShareResultEntity result) {
                handleResult(result);
            }

            @Override
            public void onError(int errno, String msg) {
            }

            private void handleResult(final PostShareResultEntity result) {
                if (popupSubPostShare != null) {
                    popupSubPostShare.dismiss();
                }
            }
        });

    }


    /**
     * An inner class, so rows read currEvent, currProgressView and mAdapter straight from the
     * activity.
     */
    public class ItemListAdapter extends PostListAdapter {

        public ItemListAdapter() {
            super(R.layout.layout_voice_detail_item);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final PostEntity item) {

            // The section label appears only on items flagged by loadData.
            if(item.needShowClass){
                helper.setVisible(R.id.vg_class, true);
                helper.setText(R.id.tv_class_name, item.showClassName);
            }else{
                helper.setVisible(R.id.vg_class, false);
            }

            {
                // 显示头像和昵称
                ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
                if (item.isAnonymous()) {
                    ivAvatar.setImageResource(R.drawable.avatar_anonymous);
                    helper.setText(R.id.tv_name, R.string.text_anonymous);
                } else {
                    ImageViewUtils.displayAvatra80(item.avatarUrl, ivAvatar);
                    helper.setText(R.id.tv_name, StringUtils.ensureNotEmpty(item.nickName));
                }
                helper.setImageResource(R.id.iv_mercy_tree, UserUtils.getMercyIconRes(item.mercy));
                helper.setText(R.id.tv_mercy, NumberUtil.showMercyCount(item.mercy));
                helper.setText(R.id.tv_time, getShowTimeString(item));

                //喜欢笑脸表情
                helper.setImageResource(R.id.iv_like, (item.hasLiked ? R.drawable.post_big_liked : R.drawable.post_big_like));
                String likeCount = NumberUtil.showCount(item.likedCount);
                helper.setText(R.id.tv_like_count, likeCount);
                helper.setText(R.id.tv_comment_count, NumberUtil.showCount(item.cmtCount));
                helper.setText(R.id.tv_share_count, NumberUtil.showCount(item.forwardedCount));

                // Registering these child ids sends their clicks to the OnItemChildClickListener
                // set in initViews.
                helper.addOnClickListener(R.id.iv_avatar)
                        .addOnClickListener(R.id.vg_avatar)
                        .addOnClickListener(R.id.vg_like)
                        .addOnClickListener(R.id.iv_share)
                        .addOnClickListener(R.id.vg_play)
                        .addOnClickListener(R.id.iv_comment)
                        .addOnClickListener(R.id.iv_menu)
                        .addOnClickListener(R.id.tv_report);
            }

            HtmlTextView tvSubContent = (HtmlTextView) helper.getView(R.id.tv_content);
            // Illegal replies hide the play button and show a notice instead of their content, so
            // no play state is drawn for them.
            if (item.illegal) {
                helper.setVisible(R.id.vg_play, false);
                tvSubContent.setTextHtml(mActivity.getString(R.string.post_content_illegal));
            } else {
                helper.setVisible(R.id.vg_play, true);
                updatePlayStatus(helper, item);
                tvSubContent.setText(StringUtils.ensureNotEmpty(item.content));
            }

            // The report button is hidden for illegal replies and for the user's own replies.
            helper.setVisible(R.id.tv_report, !(item.illegal || item.uid == getLocalUid()));

            // 仅最后一项显示底部占位
            helper.setVisible(R.id.view_bottom_support, item.equals(mAdapter.getData().get(mAdapter.getData().size() - 1)));
        }

        /**
         * Example: with a positive createTime and channel title "X", it returns the relative time
         * followed by " 发表于 X"; with a createTime of 0 or below, it returns "".
         */
        private String getShowTimeString(final PostEntity info) {
            if (info != null && info.createTime > 0) {
                String timeStr = TimeUtils.getRelativiTime(info.createTime);
                if (StringUtils.isNotEmpty(info.channelTitle)) {
                    return timeStr + " 发表于 " + info.channelTitle;
                } else {
                    return timeStr;
                }
            } else {
                return "";
            }
        }

        /**
         * Loaded on first use and shared by every row.
         */
        Animation animRotate = null;

        private void updatePlayStatus(final BaseViewHolder helper, @NonNull final PostEntity postEntity) {
            if (animRotate == null) {
                animRotate = AnimationUtils.loadAnimation(mActivity, R.anim.round_rotate);
            }

            VoiceProgressBar pbPlay = (VoiceProgressBar) helper.getView(R.id.pb_play);
            // Stamped with the row's post id, so the PlayerEvent handler can tell whether a
            // recycled bar still belongs to the playing post.
            pbPlay.relatedPostId = postEntity.postId;
            //设置播放按钮状态
            if (currEvent != null && (currEvent.post.postId == postEntity.postId || currEvent.getPlayingPost().postId == postEntity.postId)) {
                currProgressView = pbPlay;
                // While loading, a rotating spinner replaces the play icon.
                if (currEvent.isLoading()) {
                    helper.setVisible(R.id.iv_play, false).setVisible(R.id.iv_loading, true);
                    helper.getView(R.id.iv_loading).startAnimation(animRotate);
                } else {
                    helper.setVisible(R.id.iv_play, true).setVisible(R.id.iv_loading, false);
                    helper.getView(R.id.iv_loading).clearAnimation();
                }
                helper.setImageResource(R.id.iv_play, currEvent.isPlaying() ? R.drawable.post_sub_pause : R.drawable.post_sub_play);
                pbPlay.setProgress((int) currEvent.progress);
            } else {
                // Every non-matching row is reset to the play icon with zero progress.
                helper.setVisible(R.id.iv_play, true).setVisible(R.id.iv_loading, false);
                helper.getView(R.id.iv_loading).clearAnimation();
                helper.setImageResource(R.id.iv_play, R.drawable.post_sub_play);
                pbPlay.setProgress(0);
            }
        }
    }

    /**
     * An inner class, so it can use getLayoutInflater, mActivity and mPostInfo. rootView is
     * inflated in a field initializer, which runs before the constructor body, so the views exist
     * when the constructor binds them.
     */
    class HeadViewHolder {
        // 主贴UI显示

        View rootView = getLayoutInflater().inflate(R.layout.layout_voice_detail_header, null, false);

        @BindView(R.id.tv_nickname)
        TextView tvNickname;

        @BindView(R.id.tv_channel)
        TextView tvChannel;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_report)
        TextView tvReport;

        @BindView(R.id.view_bottom_support)
        View viewBottomSupport;

        HeadViewHolder() {
            ButterKnife.bind(this, rootView);
        }

        void bindPost(@NonNull final PostEntity postEntity) {

            if (postEntity.isAnonymous()) {
                tvNickname.setText("@匿名用户");
            } else {
                tvNickname.setText(StringUtils.ensureNotEmpty(postEntity.nickName));
            }

            showChannel(postEntity);

            tvTitle.setText(StringUtils.ensureNotEmpty(postEntity.title));
            tvContent.setText(StringUtils.ensureNotEmpty(postEntity.content));

            // Reporting is hidden for illegal posts and for the user's own post.
            tvReport.setVisibility((postEntity.illegal || postEntity.uid == getLocalUid()) ? View.GONE : View.VISIBLE);

        }

        public void showChannel(PostEntity postEntity) {
            // The channel name comes from the cache; the label is hidden when the channel is not
            // cached or its title is empty.
            ChannelEntity channelInfo = ChannelCacheManager.getInstance().getChannelInfo(postEntity.channelId);
            if (channelInfo != null && !StringUtils.isEmpty(channelInfo.title)) {
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setText(channelInfo.title);
            } else {
                tvChannel.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.tv_channel)
        void onClickChannel() {
            // Opens the main post's channel.
            Navigator.getInstance().gotoChannelDetail(mActivity, mPostInfo.channelId);
        }

        @OnClick(R.id.vg_menu)
        void onClickMenu() {
            if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                return;
            }
            showMenu();
        }

        @OnClick(R.id.tv_report)
        void onClickReport() {
            // Reports the main post through the same dialog that replies use.
            doReport(mPostInfo);
        }
    }

    /**
     * Forgets the playback state. If the views exist, it redraws the top button, the controller
     * and every row as stopped.
     */
    public void onEventMainThread(final PlayerClearListEvent event) {
        currEvent = null;
        currProgressView = null;
        if (mAdapter == null) {
            return;
        }
        updateTopPlayStatus();
        updateCtrlPlayStatus();
        mAdapter.notifyDataSetChanged();
    }

    private PlayerEvent currEvent;

    public void onEventMainThread(final PlayerEvent event) {
        // Stored before the mAdapter check, so the state is already current when initViews draws
        // rows.
        currEvent = event;
        // Views are not set up until the post is loaded.
        if (mAdapter == null) {
            return;
        }
        // Status events redraw everything, while progress events only touch currProgressView.
        if (event.isOperationStatus()) {
            updateTopPlayStatus();
            updateCtrlPlayStatus();
            mAdapter.notifyDataSetChanged();
        } else if (currProgressView != null) {
            // 进度事件：不属于当前进度条对应的帖子时刷新状态，否则更新进度
            if (currProgressView.relatedPostId != event.post.postId &&
                    currProgressView.relatedPostId != event.getPlayingPost().postId) {
                // Drops the stale bar and redraws, so updateTopPlayStatus or a row's
                // updatePlayStatus can claim the bar for the new post.
                currProgressView = null;
                updateTopPlayStatus();
                mAdapter.notifyDataSetChanged();
            } else {
                currProgressView.setProgress((int) event.progress);
            }
        }
    }

    void updateTopPlayStatus() {
        // The top controls show live state only while the main post is the one playing; otherwise
        // they show an idle play icon and zero progress.
        if (currEvent == null || currEvent.getPlayingPost().postId != mPostInfo.postId) {
            ivTopPlay.setVisibility(View.VISIBLE);
            pbTopLoading.setVisibility(View.GONE);
            ivTopPlay.setImageResource(R.drawable.post_big_play);
            pbPlay.setProgress(0);
        } else {
            // Makes the top bar the target for progress events.
            currProgressView = pbPlay;
            ivTopPlay.setVisibility(currEvent.isLoading() ? View.GONE : View.VISIBLE);
            pbTopLoading.setVisibility(currEvent.isLoading() ? View.VISIBLE : View.GONE);
            ivTopPlay.setImageResource(currEvent.isPlaying() ? R.drawable.post_big_pause : R.drawable.post_big_play);
            pbPlay.setProgress((int) currEvent.progress);
        }
    }

    void updateCtrlPlayStatus() {
        // With no playback, the controller shows the main post's avatar; when the avatar URL is
        // empty, the current image is left unchanged.
        if (currEvent == null) {
            ivCtrlPlay.setImageResource(R.drawable.media_ctrl_play);
            ivCtrlNext.setImageResource(R.drawable.media_ctrl_next);
            if (mPostInfo.isAnonymous()) {
                ivCtrlAvatar.setImageResource(R.drawable.avatar_anonymous);
            } else if (StringUtils.isNotEmpty(mPostInfo.avatarUrl)) {
                ImageViewUtils.displayAvatra80(mPostInfo.avatarUrl, ivCtrlAvatar);
            }
        } else {
            ivCtrlPlay.setImageResource(currEvent.isPlaying() ? R.drawable.media_ctrl_pause : R.drawable.media_ctrl_play);
            // The next icon turns grey when the player has no next item.
            ivCtrlNext.setImageResource(currEvent.hasNext ? R.drawable.media_ctrl_next : R.drawable.media_ctrl_next_gray);

            if (currEvent.getPlayingPost().isAnonymous()) {
                ivCtrlAvatar.setImageResource(R.drawable.avatar_anonymous);
            } else if (StringUtils.isNotEmpty(currEvent.getPlayingPost().avatarUrl)) {
                ImageViewUtils.displayAvatra80(currEvent.getPlayingPost().avatarUrl, ivCtrlAvatar);
            }
        }
    }

    public void onEventMainThread(ChannelPostFinishEvent event) {// 发表回复后
        if (event != null && event.postInfo != null) {
            // Any posted reply triggers a refresh; the checks below apply only to replies to this
            // post.
            loadData(true);
            if (event.postInfo.parentPostId == mPostId) {
                // The reply-count event is sent only when the main post was created today.
                if (TimeUtils.isToday(mPostInfo.createTime)) {

                    ReportUtil.reportEvent(getApplicationContext(), "newpost_reply_count", "postid", String.valueOf(mPostId));
                }

                // 记录上报事件
                if (mAdapter.getData().size() == 0) { // 发表回复时，列表数量为零
                    // createTime is treated as milliseconds. For a post created 90,000 ms ago,
                    // this gives 90 seconds.
                    long followAdoptTime = Math.abs(System.currentTimeMillis() - mPostInfo.createTime) / 1000;

                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("postid", String.valueOf(mPostId));
                    extras.put("time", String.valueOf(followAdoptTime));
                    ReportUtil.reportEvent(mActivity, "post_reply_firsttime", extras);
                }

                loadData(true);
            }
        }
    }

    public void onEvent(HeadsetPlugEvent event) {
        // A headset plug change may switch the audio route, so the icons are re-read.
        updateSpeakerState();
    }

    public void onEvent(ChannelPostEvent event) {
        // Only action type 2 triggers a refresh.
        if (event != null && event.getActionType() == 2) {
            loadData(true);
        }
    }

    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        // The reply list is fetched again with the new uid, and the options menu is rebuilt for
        // the new user.
        loadData(true);
        supportInvalidateOptionsMenu();
        mPostMenu = null; // 内容可能根据用户ID改变
    }

    public void onEvent(PostLikeEvent event) {
        // A status of 0 means unlike (-1); anything else means like (+1). Example: a count of 0
        // with status 0 becomes -1 and is clamped back to 0.
        if (event.postId == mPostInfo.postId) {
            mPostInfo.likedCount += (event.status == 0 ? -1 : 1);
            mPostInfo.hasLiked = (event.status != 0);

            if (mPostInfo.likedCount < 0) {
                mPostInfo.likedCount = 0;
            }
            updateTopLike();
        } else {
            // Likes on other posts are left to the adapter.
            mAdapter.handlePostLike(event.postId, event.status);
        }
    }

    @Override
    public boolean needChangeStatusBar() {
        // Returns false; onCreate applies StatusBarUtil.transparencyBar itself.
        return false;
    }

    public void onEvent(PaySuccessEvent event) {
    }

    /**
     * 打开举报dialog
     *
     * @param currentReportPost
     */
    private void doReport(PostEntity currentReportPost) {
        if (currentReportPost == null) {
            return;
        }
        // The dialog and its listener are created only once, so the listener reads this field.
        // After reporting reply A and then reply B, the second vote goes to B.
        this.currentReportPost = currentReportPost;

        if (mPostAuditMenuDialog == null) {
            mPostAuditMenuDialog = new PostAuditMenuDialog(mActivity, new PostAuditMenuDialog.ActionListener() {
                @Override
                public void doAction(PostAuditRetItemVO action) {

                    if (VoiceDetailActivity.this.currentReportPost == null) {
                        return;
                    }

                    // Votes with the post's level, the chosen action's code and the value 1.
                    mPostLogic.auditVote(VoiceDetailActivity.this.currentReportPost.postId, VoiceDetailActivity.this.currentReportPost.getLevel(), action.code, 1, new LogicCallback<EmptyDataEntity>() {
                        @Override
                        public void onFinish(EmptyDataEntity result) {
                            handleResult(result);
                        }

                        @Override
                        public void onError(int errno, String msg) {
                            ToastUtils.showToast(msg);
                        }

                        public void handleResult(EmptyDataEntity result) {
                            ToastUtils.showToast("举报成功");
                        }
                    });

                }

            }
            );
        }

        mPostAuditMenuDialog.show();

    }
}
