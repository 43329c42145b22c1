/*
 * Shows a vertically paged feed of voice posts and keeps it in step with a bound PlayerService
 * whose data source 1 is this feed. onCreateView binds the service, sets up the pager and loads
 * the first batch. Each page change marks the old post as seen, reports it, moves the player to
 * the new page and fetches more posts at the last page. Player events from source 1 are stored in
 * currEvent and currProgressView, which the adapter's ActionListener reads when it binds a holder.
 * Click handlers cover speaker mode, the task entry, the review entry and the play list of other
 * sources.
 */
package com.quavovan.app.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;
import com.quavovan.app.audio.AudioController;
import com.quavovan.app.audio.ChangeAudioModeEvent;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.PlayerAutoNextEvent;
import com.quavovan.app.event.PlayerClearListEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.event.newer.NewerAutoPlayEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.service.PlayerService;
import com.quavovan.app.ui.adapter.PostPageListAdapter;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.ui.controller.NewerRewardController;
import com.quavovan.app.ui.helper.ReportPostLogHelper;
import com.quavovan.app.ui.popupwindow.PopupShare;
import com.quavovan.app.ui.popupwindow.PopupSignInSuccess;
import com.quavovan.app.ui.popupwindow.ShareItem;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendFragment extends MainTabFragment {

    @BindView(R.id.vg_audit)
    ViewGroup vgAudit;

    @BindView(R.id.view_audit_point)
    View viewAuditPoint;

    private static final String LOG_TAG = "[RecommendFragment]";

    @BindView(R.id.iv_ctrl_phone)
    ImageView ivCtrlPhone;

    @BindView(R.id.iv_do_task)
    ImageView ivDoTask;

    @BindView(R.id.rvp_item_list)
    RecyclerViewPager rvpItemList;

    private PopupShare mPopupShare;
    private PostPageListAdapter.ViewHolder mShareHolder;

    private PostLogic mPostLogic;
    private UserLogic mUserLogic;

    private ReportPostLogHelper mReportHelper;

    private PostPageListAdapter mAdapter;

    private PlayerService mPlayService;
    private PlayerEvent currEvent;
    /**
     * Points at the progress bar of the last bound holder whose post is playing, so progress ticks
     * can update it without rebinding the list. It is cleared when the playing post no longer
     * matches it.
     */
    private VoiceProgressBar currProgressView;  // < 用来更新当前的播放进度

    private BaseActivity mContext;

    /**标记*/
    private boolean hasCheckAndAutoPlay = false;
    /**
     * Read once in onCreateView from the app_start_counter preference. On a refresh with no
     * logged-in user, loadData treats a value of 1 as a new user.
     */
    private long appStartCounter = 0;

    /**
     * Only sets mPlayService. Until onServiceConnected runs, the field is null, and the page
     * listener and the item doPlay handler fall back to PlayerUtil calls.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.d3(LOG_TAG, "PlayerService connected!");
            PlayerService.MyBinder binder = (PlayerService.MyBinder) service;
            mPlayService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private Animation animRotate = null;

    private Account localAccount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_recommend, container, false);
        // Binding must happen before initViews, which reads rvpItemList, ivCtrlPhone, ivDoTask and
        // the audit views.
        ButterKnife.bind(this, view);
        mContext = (BaseActivity) getActivity();

        Intent it = new Intent(mContext, PlayerService.class);
        // The matching unbindService call is in onDestroy.
        mContext.bindService(it, serviceConnection, Context.BIND_AUTO_CREATE);

        mPostLogic = LogicFactory.getPostLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);

        mReportHelper = new ReportPostLogHelper();

        // Must be read before loadData(true), because isNewUser depends on it.
        appStartCounter = PrefUtil.getLong("app_start_counter", 0);

        initViews();
        // loadData runs after initViews because its callback writes into mAdapter, which initViews
        // creates.
        loadData(true);
        return view;
    }

    private void initViews() {
        animRotate = AnimationUtils.loadAnimation(mContext, R.anim.round_rotate);

        // A vertical layout makes each post a full page that is swiped up or down.
        LinearLayoutManager manage = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);

        // These values set how far a drag or fling must travel before the pager settles on another
        // page. Single page fling keeps a fling from skipping several posts.
        rvpItemList.setTriggerOffset(0.15f);
        rvpItemList.setFlingFactor(0.25f);
        rvpItemList.setLayoutManager(manage);
        rvpItemList.setSinglePageFling(true);

        mAdapter = new PostPageListAdapter(mContext);
        mAdapter.setActionListener(mActionListener);
        rvpItemList.setAdapter(mAdapter);

        rvpItemList.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                Logger.dp(LOG_TAG, String.format("\n\n================>[PageChanged], oldPos=%d, newPos=%d",
                        oldPosition, newPosition));

                // oldPost can be null, so seen-marking and log upload run only when the adapter
                // has an item at oldPosition. The start time is reset in every case, so timing for
                // the new page begins now.
                PostEntity oldPost = mAdapter.getItem(oldPosition);
                String behaviorType = null;
                if (oldPost != null) {
                    setSawPost(oldPost);
                    // behaviorType is taken before the log upload and is reused below for the
                    // reward check.
                    behaviorType = mReportHelper.decideBehaviorType(oldPost);
                    mReportHelper.asyncUploadLog(getLocalUid(), oldPost);
                }
                mReportHelper.resetRecordStartTime();

                // When the service is playing another source, the whole adapter list is handed to
                // the player starting at newPosition. Otherwise, including when the service is not
                // yet connected, only the position in the existing source 1 queue is moved.
                if (mPlayService != null && mPlayService.getDataSource() != 1) {
                    // < 如果当前不在首页的播放队列里，则添加列表
                    PlayerUtil.play(mAdapter.getData(), 1, newPosition);
                } else {
                    PlayerUtil.playNext(newPosition, 1);
                }

                // With 10 items, reaching index 9 triggers the next-batch load, so the fetch
                // starts while the last post is on screen.
                if (newPosition >= mAdapter.getItemCount() - 1) {
                    Logger.dp(LOG_TAG, "[PageChanged] pre load next data!");
                    loadData(false);
                }

                // The reward check runs only for a real page move whose old post produced a
                // behavior type.
                if (newPosition != oldPosition && behaviorType != null) {
                    NewerRewardController controller = NewerRewardController.getInstance();
                    if (controller != null) {
                        controller.checkOnPageScroll(behaviorType);
                    }
                }
            }
        });

        updateSpeakerState();
        // The task icon is shown only while no date is stored under show_home_do_task_date;
        // onClickDoTask writes that date and hides the icon.
        if (StringUtils.isEmpty(PreferenceUtils.getString("show_home_do_task_date", ""))) {
            ivDoTask.setVisibility(View.VISIBLE);
        }

        checkAuditFunc();
    }

    /**审核功能判断*/
    private void checkAuditFunc() {
        // The review entry needs a logged-in user whose account is more than 1000*3600*24 =
        // 86,400,000 ms (one day) old. That product still fits in an int.
        if (getLocalUid() > 0) {
            localAccount = mUserLogic.loadLocalAccount();
            // With no local account, the subtraction uses 0 and availMs equals the current epoch
            // time, far above one day, so the entry is shown.
            long availMs = System.currentTimeMillis() - (localAccount != null? localAccount.getCreateTime() : 0);
            if (availMs > 1000 * 3600 * 24) {
                vgAudit.setVisibility(View.VISIBLE);
                // The red dot stays until onClickAudit stores has_show_audit_point.
                if (!PrefUtil.getBoolean("has_show_audit_point", false)) {
                    viewAuditPoint.setVisibility(View.VISIBLE);
                }
            } else {
                vgAudit.setVisibility(View.GONE);
            }
        } else {
            vgAudit.setVisibility(View.GONE);
        }
    }

    /**
     * Scratch set reused by filterDuplicateList and rebuilt from the adapter data on every call.
     */
    private Set<Long> postIdSet = new HashSet<>();
    /**
     * Passing true requests a fresh list, and false requests the next batch. Both paths drop posts
     * already present and append the rest to itemList and to the player's queue.
     */
    private void loadData(final boolean refresh) {
        long localUid = getLocalUid();
        // A new user needs all three conditions: a refresh, no logged-in user (uid <= 0), and
        // appStartCounter exactly 1.
        final boolean isNewUser = refresh && localUid <= 0 && appStartCounter == 1;
        // The first argument is 1 for a refresh and 0 for the next batch.
        mPostLogic.getSquarePostList(refresh ? 1 : 0, localUid, isNewUser ? 1 : 0,
                new LogicCallback() {
                    @Override
                    public void onFinish(Object obj) {
                        PostListResultEntity resultEntity = (PostListResultEntity) obj;
                        // A null or empty response leaves the adapter and the player untouched and
                        // shows nothing.
                        if (resultEntity != null && resultEntity.posts != null && resultEntity.posts.size() != 0) {
                            List<PostEntity> list = resultEntity.posts;
                            // < 过滤重复的post
                            list = filterDuplicateList(list);

                            // Posts are appended even on refresh. Because of the duplicate filter,
                            // a refresh adds only posts whose ids are not already shown.
                            mAdapter.itemList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // A next-batch load adds only the new posts to the player queue.
                            if (!refresh) {
                                Logger.dp(LOG_TAG, "[loadData] append new list, size=" + list.size());
                                // Only the newly appended slice is added to the player queue.
                                PlayerUtil.appendList(list, 1);
                            } else {
                                mReportHelper.resetRecordStartTime();
                                // The first successful refresh starts playback at the current page
                                // if nothing is playing, and passes the whole list instead of
                                // appending. Later refreshes queue their new posts like a
                                // next-batch load.
                                if (!hasCheckAndAutoPlay) {
                                    Logger.dp(LOG_TAG, "[loadData] hasCheckAndAutoPlay ...");
                                    if (mPlayService == null || !mPlayService.isPlaying()) {
                                        doPlay();
                                    }
                                    hasCheckAndAutoPlay = true;
                                } else {
                                    PlayerUtil.appendList(list, 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastUtils.showToast(error);
                    }
                });
    }

    /**
     * Returns the server posts whose ids are not in the adapter. For example, adapter ids {5, 6}
     * and server list [6, 7] give [7]. Repeats inside the server list itself are kept.
     */
    private List<PostEntity> filterDuplicateList(List<PostEntity> servList) {
        if (servList == null || servList.isEmpty()) {
            return new ArrayList<>();
        } else {
            postIdSet.clear();
            for (PostEntity post : mAdapter.getData()) {
                postIdSet.add(post.postId);
            }

            // With an empty adapter, the input list itself is returned, not a copy.
            if (postIdSet.isEmpty()) {
                return servList;
            }

            List<PostEntity> result = new ArrayList<>();
            for (PostEntity post : servList) {
                if (!postIdSet.contains(post.postId)) {
                    result.add(post);
                }
            }
            return result;
        }
    }

    /**
     * hasSetSaw is set only when the request succeeds, so a failed report is sent again the next
     * time the user swipes away from that post.
     */
    private void setSawPost(@NonNull final PostEntity postEntity) {
        if (postEntity.hasSetSaw) {
            return;
        }

        mPostLogic.postSetSaw(postEntity.postId, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                postEntity.hasSetSaw = true;
            }

            @Override
            public void onError(int code, String error) {
                // no-op
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the speaker icon on return, since the mode may have changed while the fragment
        // was paused.
        updateSpeakerState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unbindService(serviceConnection);
    }

    @Override
    public void onShow() {
        super.onShow();

    }

    @Override
    public void onHide() {
        super.onHide();
    }

    private void updateSpeakerState() {
        AudioController audioController = AudioController.getInstance();
        if (audioController.isSpeakerPhoneOn()) {
            ivCtrlPhone.setImageResource(R.drawable.speaker_on);
        } else {
            ivCtrlPhone.setImageResource(R.drawable.speaker_down);
        }
    }

    @OnClick(R.id.vg_play_list)
    public void onClickPlayList() {
        // Without a connected service there is no queue to show, so the tap does nothing.
        if (mPlayService == null) {
            return;
        }
        int dataSrc = mPlayService.getDataSource();
        // Source 1 is this feed, which is already on screen, so the play list screen is not
        // opened.
        if (dataSrc == 1) {
            // <  已经在首页播放了，不管...
            return;
        } else {
            List<PostEntity> list = mPlayService.getPostList();
            if (list.size() == 0) {
                ToastUtils.showToast("没有正在播放的语音");
                return;
            }
            // The service's list is copied into a new ArrayList before being passed to the play
            // list screen together with the current index.
            ArrayList<PostEntity> param = new ArrayList<>();
            param.addAll(list);
            int idx = mPlayService.getPosition();
            Navigator.getInstance().gotoVoicePlayListForNormal(mContext, dataSrc, param, idx, null);
        }
    }

    @OnClick(R.id.vg_audit)
    public void onClickAudit() {
        // The dot and its flag are cleared before the request, so the dot stays hidden even if the
        // fetch fails.
        viewAuditPoint.setVisibility(View.GONE);
        PrefUtil.setBoolean("has_show_audit_point", true);
        // The cached list is cleared first, so a failed or empty fetch leaves no earlier list
        // behind.
        UserCacheManager.getInstance().userAuditPostList = null;

        mPostLogic.getAuditList(1, null, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                PostListEntity listEntity = (PostListEntity) obj;
                if (listEntity != null && listEntity.getList() != null && listEntity.getList().size() != 0) {
                    // The cache is filled before gotoPostAuditStart is called.
                    UserCacheManager.getInstance().userAuditPostList = listEntity.getList();
                    Navigator.getInstance().gotoPostAuditStart(mContext);
                } else {
                    ToastUtils.showToast(getString(R.string.post_audit_list_empty));
                }
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    @OnClick(R.id.vg_ctrl_phone)
    public void onClickCtrlPhone() {
        AudioController audioController = AudioController.getInstance();
        // This handler only switches the mode. The icon is redrawn by updateSpeakerState, which
        // runs on ChangeAudioModeEvent and in onResume.
        if (audioController.isSpeakerPhoneOn()) {
            audioController.changeToInCallMode();
            ReportUtil.reportEvent(mContext, "earphone_on_home_click");
        } else {
            audioController.changeToSpeakerMode();
            ReportUtil.reportEvent(mContext, "earphone_off_home_click");
        }
    }

    @OnClick(R.id.iv_do_task)
    public void onClickDoTask() {
        // The action gate is checked before the login check. A user who is not logged in is sent
        // to login without the date being stored.
        if (!ActionRouter.getInstance().checkIfAllowAction(mContext)) return;
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mContext);
            return;
        }

        Navigator.getInstance().gotoApprenticeList(mContext);
        // Storing today's date keeps the icon hidden when initViews runs again.
        PreferenceUtils.putString("show_home_do_task_date", DateUtil.formatDate(new Date()));
        ivDoTask.setVisibility(View.GONE);

        ReportUtil.reportEvent(mContext, "homepage_mission_click");
    }

    public void onEvent(ChangeAudioModeEvent event) {
        updateSpeakerState();
    }

    public void onEvent(ChannelPostFinishEvent event) {
        if (event != null && event.postInfo != null) {
            PostEntity pe = event.postInfo;
            // The toast appears only for a top-level post (no root or parent) that has a positive
            // id.
            if (pe.rootPostId == 0 && pe.parentPostId == 0 && pe.postId > 0) {
                ToastUtils.showToast("发布成功！");
            }
        }
    }

    public void onEvent(PostLikeEvent event) {
        mAdapter.handlePostLike(event.postId, event.status);
    }

    @Override
    public void onEvent(LoginEvent loginEvent) {
        super.onEvent(loginEvent);
        loadData(true);
        checkAuditFunc();
    }

    @Override
    public void onEvent(LogoutEvent logoutEvent) {
        super.onEvent(logoutEvent);
        checkAuditFunc();
    }

    public void onEvent(ChannelPostEvent event) {
        if (event == null) {
            return;
        }

        // Only action type 2 is handled. It triggers a refresh, and only when the post id is
        // already in the feed.
        switch (event.getActionType()) {
            case 2:
                List<PostEntity> list = mAdapter.getData();
                boolean isOk = false;
                for (PostEntity post : list) {
                    if (post.postId == event.getPostId()) {
                        isOk = true;
                        break;
                    }
                }

                if (isOk) {
                    loadData(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With currEvent cleared, every holder draws its idle state on the rebind that follows.
     */
    public void onEventMainThread(PlayerClearListEvent event) {
        currEvent = null;
        currProgressView = null;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 只处理来自与首页播放的 event
     * @param event 播放态事件
     */
    public void onEventMainThread(PlayerEvent event) {
        // Events from other sources are dropped. Only operation-status events are logged, so
        // progress ticks do not flood the log.
        if (event.dataSource != 1) {
            if (event.isOperationStatus()) {
                Logger.dp(LOG_TAG, "[on PlayerEvent] ignore event due to invalid src=" + event.dataSource);
            }
            return;
        }

        currEvent = event;
        // A status change rebinds every holder. A progress tick updates the remembered bar
        // directly while it still belongs to the playing main or sub post; otherwise the bar is
        // dropped and a rebind lets updatePlayStatus choose a new one.
        if (event.isOperationStatus()) {

            mAdapter.notifyDataSetChanged();

        } else if (currProgressView != null) {
            if (currProgressView.relatedPostId == event.post.postId ||
                    currProgressView.relatedPostId == event.getPlayingPost().postId) {
                currProgressView.setProgress((int) event.progress);

            } else {
                currProgressView = null;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    PostPageListAdapter.ActionListener mActionListener = new PostPageListAdapter.ActionListener() {
        @Override
        public void updatePlayStatus(final PostPageListAdapter.ViewHolder holder) {
            // Only a holder whose main post matches the playing event shows activity. Every other
            // holder falls to the idle reset below.
            if (currEvent != null && currEvent.post.postId == holder.mPostEntity.postId) {
                // When a sub post is playing, progress goes to the sub bar, and the main button
                // and bar are reset, so only one of the two shows playback.
                if (currEvent.subPost != null) {
                    // <  显示sub内容

                    currProgressView = holder.pbSubPlay;
                    // <  更新播放按钮
                    PostEntity subPost = currEvent.subPost;
                    if (subPost.isAnonymous()) {
                        holder.ivSubAvatar.setImageResource(R.drawable.avatar_anonymous);
                        holder.tvSubNickname.setText("匿名用户");
                    } else {
                        ImageViewUtils.displayAvatra80(subPost.avatarUrl, holder.ivSubAvatar);
                        holder.tvSubNickname.setText(StringUtils.ensureNotEmpty(subPost.nickName) + " 的回复");
                    }

                    holder.vgSubpostContainer.setVisibility(View.VISIBLE);
                    if (currEvent.isLoading()) {
                        holder.ivSubPlay.setVisibility(View.GONE);
                        holder.ivSubLoading.setVisibility(View.VISIBLE);

                        // The same animation instance from initViews is shared by any loading
                        // icon.
                        holder.ivSubLoading.startAnimation(animRotate);

                    } else {
                        holder.ivSubPlay.setVisibility(View.VISIBLE);
                        holder.ivSubLoading.setVisibility(View.GONE);
                        holder.ivSubLoading.clearAnimation();
                    }
                    int subPlayId = R.drawable.post_sub_play;
                    if (currEvent.isPlaying()) {
                        subPlayId = R.drawable.post_sub_pause;
                    }
                    holder.ivSubPlay.setImageResource(subPlayId);

                    holder.pbSubPlay.setProgress((int) currEvent.progress);

                    // <  重置主体播放内容
                    holder.ivPlay.setImageResource(R.drawable.post_big_play);
                    holder.pbPlay.setProgress(0);

                } else {
                    // When the main post itself is playing, the sub container is hidden and its
                    // button and bar are reset, so a recycled holder shows no earlier sub
                    // playback.
                    currProgressView = holder.pbPlay;

                    holder.vgSubpostContainer.setVisibility(View.GONE);
                    holder.ivSubPlay.setImageResource(R.drawable.post_sub_play);
                    holder.pbSubPlay.setProgress(0);

                    holder.ivPlay.setVisibility(currEvent.isLoading()? View.GONE : View.VISIBLE);
                    holder.pbLoading.setVisibility(currEvent.isLoading()? View.VISIBLE : View.GONE);
                    // <  更新播放按钮
                    holder.ivPlay.setImageResource(currEvent.isPlaying()?
                            R.drawable.post_big_pause : R.drawable.post_big_play);
                    // <  更新进度
                    holder.pbPlay.setProgress((int) currEvent.progress);
                }
            } else {
                // Recycled holders can carry another post's playback state, so non-matching
                // holders are reset in full.
                holder.vgSubpostContainer.setVisibility(View.GONE);

                holder.ivSubPlay.setImageResource(R.drawable.post_sub_play);
                holder.pbSubPlay.setProgress(0);

                holder.ivPlay.setImageResource(R.drawable.post_big_play);
                holder.pbPlay.setProgress(0);
            }
        }

        @Override
        public void doShare(final PostPageListAdapter.ViewHolder holder) {
            // The popup is created once, and its listener reads mShareHolder when a choice is
            // made, so each share uses the post of the holder that opened it last.
            mShareHolder = holder;
            if (mPopupShare == null) {
                mPopupShare = new PopupShare(mContext, PopupShare.getShareItemForVoiceDetail(), new PopupShare.ActionListener() {
                    @Override
                    public void onShare(SHARE_MEDIA shareMedia) {
                        sharePost(shareMedia, mShareHolder.mPostEntity);
                    }

                    @Override
                    public void onShareOther(ShareItem item) {
                        // Only otherType 2 is handled: it opens share-to-follower for the post and
                        // reports it.
                        if (item.otherType == 2) {
                            Navigator.getInstance().gotoVoiceShareToFollower(mContext, mShareHolder.mPostEntity.postId);
                            ReportUtil.reportEvent(mContext, "post_share_follower");
                        }
                    }
                });
            }
            mPopupShare.showAtLocation(AndroidUtil.getContentView(mContext),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        @Override
        public void doPlay(PostPageListAdapter.ViewHolder holder) {
            // Tapping the post that is already playing toggles play and pause, and the tap is
            // ignored while it loads. Tapping any other post reloads the whole feed into the
            // player at the pager's current page, not at the holder's own position.
            if (currEvent != null && currEvent.post != null &&
                    holder.mPostEntity.postId == currEvent.getPlayingPost().postId) {
                if (!currEvent.isLoading()) {
                    PlayerUtil.playOrPause();
                }
            } else {
                // < 将当前item设置为播放，重新给PlayerService设置list，包含当前item
                int curItemIdx = rvpItemList.getCurrentPosition();
                if (mPlayService == null) {
                    PlayerUtil.play(mAdapter.getData(), 1, curItemIdx);
                } else {
                    // A connected service gets the new list directly. Without one, PlayerUtil.play
                    // is used.
                    mPlayService.performPlayWithNewList(mAdapter.getData(),
                            1, curItemIdx);
                }

                ReportUtil.reportEventAndSrc(mContext, "home_list_item_play",
                        String.valueOf(holder.mPostEntity.postId));
            }
        }

        @Override
        public void doPlayNext(PostPageListAdapter.ViewHolder holder) {
            ReportUtil.reportEvent(mContext, "home_nextpost_click");
            int curPos = rvpItemList.getCurrentPosition();
            // With 5 items and the pager on index 4, nextPos 5 is not below 5, so the last-item
            // toast is shown instead of scrolling.
            int nextPos = curPos +1;
            if (nextPos < mAdapter.getItemCount()) {
                rvpItemList.smoothScrollToPosition(nextPos);
            } else {
                ToastUtils.showToast("已经是最后一条");
            }
        }

        @Override
        public void doSubPlay(PostPageListAdapter.ViewHolder holder) {
            // Unlike doPlay, this handler never starts new playback. It only toggles the post that
            // is already playing.
            if (currEvent != null && currEvent.post != null &&
                    holder.mPostEntity.postId == currEvent.getPlayingPost().postId) {
                if (!currEvent.isLoading()) {
                    PlayerUtil.playOrPause();
                }
            }
        }

        @Override
        public void doFollow(final PostPageListAdapter.ViewHolder holder) {
            // Without a logged-in user the follow tap does nothing; the click is not reported
            // either.
            if (getLocalUid() <= 0) {
                return;
            }

            mUserLogic.updateFollowStatus(holder.mPostEntity.uid, true, new LogicCallback() {
                @Override
                public void onFinish(Object obj) {
                    onFollowSuccess((UserFollowResultEntity) obj);
                }

                private void onFollowSuccess(UserFollowResultEntity obj) {
                    ToastUtils.showToast(R.string.text_has_follow);
                    // On success the follow button is hidden and followedPoster is set on the post
                    // entity. Failures change nothing.
                    holder.ivFollow.setVisibility(View.GONE);
                    holder.mPostEntity.followedPoster = true;
                }

                @Override
                public void onError(int code, String error) {
                    // no-op
                }
            });

            ReportUtil.reportEvent(mContext, "home_follow_click");
        }

        @Override
        public void doLike(final PostPageListAdapter.ViewHolder holder) {
            if (mContext.getLocalUid() <= 0) {
                Navigator.getInstance().gotoLogin(mContext);
                return;
            }

            mPostLogic.postLike(holder.mPostEntity.postId, new LogicCallback() {
                @Override
                public void onFinish(Object obj) {
                    onLikeSuccess((PostLikeResultEntity) obj);
                }

                private void onLikeSuccess(PostLikeResultEntity obj) {
                    // The result status is applied to the holder at once through the adapter.
                    mAdapter.handlePostLikeImmediately(holder, obj.status);
                }

                @Override
                public void onError(int code, String error) {
                }
            });
        }

        @Override
        public void doReply(PostPageListAdapter.ViewHolder holder) {
            ReportUtil.reportEvent(mContext, "home_subpost_click");
            // The click is reported before the gate, so blocked taps are counted too.
            if (!ActionRouter.getInstance().checkIfAllowAction(mContext)) {
                return;
            }
            Navigator.getInstance().gotoPostChannelAudio(mContext, holder.mPostEntity.postId);
        }
    };

    public void onEventMainThread(PlayerAutoNextEvent event) {
        Logger.dp(LOG_TAG, "<=========== onEvent : " + event);
        // Auto-next events from other sources are ignored, and an index past the end of the list
        // is not scrolled to.
        if (event.dataSource != 1) {
            Logger.dp(LOG_TAG, "ignore PlayerAutoNextEvent=" + event);
            return;
        }
        int newPos = event.newPos;
        if (newPos < mAdapter.getItemCount()) {
            rvpItemList.smoothScrollToPosition(newPos);
        }
    }

    public void onEvent(NewerAutoPlayEvent dummy) {
        if (!mPlayService.isPlaying()) {
            doPlay();
        }
    }

    private void doPlay() {
        List<PostEntity> list = mAdapter.getData();
        // An empty or null list does nothing. Any exception from PlayerUtil.play is printed and
        // does not propagate.
        if (list != null && list.size() > 0) {
            try {
                PlayerUtil.play(list, 1, rvpItemList.getCurrentPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sharePost(SHARE_MEDIA shareMedia, PostEntity info) {
        ShareUtil.sharePost(shareMedia, mContext, info, getLocalUid(), new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                onShareResult((PostShareResultEntity) obj);
            }

            private void onShareResult(PostShareResultEntity entity) {
                // The reward popup appears only when the share result has a positive rewardCount.
                // On every successful share the share popup is dismissed, and errors leave it
                // open.
                if (entity != null && entity.rewardInfo != null && entity.rewardInfo.rewardCount > 0) {
                    PopupSignInSuccess shareReward = new PopupSignInSuccess();
                    shareReward.showForShare(mContext, entity.rewardInfo);
                }
                if (mPopupShare != null) {
                    mPopupShare.dismiss();
                }
            }

            @Override
            public void onError(int code, String error) {
                // no-op
            }
        });
    }
}
