/*
 * Shows a pull-to-refresh, paged list of audio posts with an optional ad banner header, and ties
 * each row to a shared audio player. onCreateView binds the views, creates the adapter and its
 * listeners in initViews, then calls loadData(true); every refresh also reloads the ads, and
 * addHeadView adds, refreshes or removes the banner header from them. Playback state arrives as a
 * PlayerEvent in onEventMainThread and is kept in currEvent, which updateWaveForRecyclerView reads
 * as rows are bound; currWaveView marks the one row whose wave can be updated in place. The other
 * onEvent handlers react to login, new posts, likes and audio mode changes, and ItemShowReporter
 * reports posts as they newly scroll into view.
 */
package com.quavovan.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.audio.AudioController;
import com.quavovan.app.audio.ChangeAudioModeEvent;
import com.quavovan.app.cache.ChannelCacheManager;
import com.quavovan.app.clientapi.DouHuaClientApi;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.AdInfoEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.event.newer.NewerAutoPlayEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.PostListAdapter;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.ui.view.custom.WaveView;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SquareHomeFragment extends MainTabFragment {

    private static final String LOG_TAG = "[SquareHomeFragment]";

    @BindView(R.id.activity_movies_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_ctrl_phone)
    ImageView ivCtrlPhone;
    @BindView(R.id.vg_ctrl_phone)
    ViewGroup vgCtrlPhone;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private FragmentActivity mContext;
    private ItemListAdapter mAdapter;
    private PostLogic mPostLogic;

    /**
     * Wave view of the row showing the post in currEvent. Progress events update it directly
     * instead of rebinding the list; it is set to null whenever that row may no longer match.
     */
    private WaveView currWaveView;
    /**
     * Latest player state. While it is null, no row is drawn as playing or loading.
     */
    private PlayerEvent currEvent;

    /**
     * Null whenever no ad header is present; addHeadView relies on this to decide whether to
     * inflate a new header.
     */
    Banner banner;
    /**
     * This is also the list handed to the banner, so a banner click index reads from it directly.
     */
    private List<AdInfoEntity> adInfoList;

    private ItemShowReporter mReporter;

    /**
     * Ensures PlayerUtil.pause(result.posts, 1) runs only once, after the first non-empty page
     * arrives.
     */
    private boolean isInited;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_square_home, container, false);
        // Binding must come before initViews and loadData, because both use the bound fields
        // rvItemList, swipeRefresh and vgCtrlPhone.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mPostLogic = LogicFactory.getPostLogic(mContext);

        // These are created before loadData(true), since the ad and list callbacks write to
        // adInfoList and call mReporter.
        adInfoList = new ArrayList<>();

        mReporter = new ItemShowReporter();

        initViews();
        loadData(true);
        return view;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        initToolbarView();

        vgCtrlPhone.setVisibility(View.VISIBLE);

        // The scroll listener and ItemShowReporter cast the layout manager to LinearLayoutManager,
        // so it has to stay a LinearLayoutManager.
        rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        mAdapter.setEnableLoadMore(true);

        // When the list nears its end, loadData(false) appends the next page; rvItemList is passed
        // so the adapter can watch its scrolling.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            /**
             * Callback method to be invoked when an item in this view has been
             * clicked.
             * @param adapter  The BaseQuickAdapter where the click happened
             * @param view  The view that was clicked
             */
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostEntity post = mAdapter.getItem(position);
                Navigator.getInstance().gotoVoiceDetail(mContext, post.postId);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            /**
             * Callback method to be invoked when a child view of an item in this
             * view has been clicked.
             * @param adapter  The BaseQuickAdapter where the click happened
             * @param view  The view that was clicked
             */
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Child clicks arrive only for the ids that convert registers with
                // addOnClickListener, so the branches below cover all three.
                PostEntity post = mAdapter.getData().get(position);
                if (id == R.id.rl_play) {
                    // A tap on the post already held by currEvent toggles play and pause, but is
                    // ignored while that post is still loading; a tap on any other post starts a
                    // new queue.
                    if (currEvent != null && post.postId == currEvent.post.postId) {
                        if (!currEvent.isLoading()) {
                            PlayerUtil.playOrPause();
                        }
                    } else {
                        // The queue runs from the tapped post to the end of the loaded data. For
                        // example, tapping index 3 of 10 loaded posts queues posts 3 to 9.
                        List<PostEntity> ps = new ArrayList<>();
                        ps.addAll(mAdapter.getData().subList(position, mAdapter.getData().size()));
                        PlayerUtil.play(ps, 1);

                        ReportUtil.reportEventAndSrc(mContext, "home_list_item_play", String.valueOf(post.postId));
                    }
                } else if (id == R.id.iv_avatar) {
                    // Anonymous posts open no user page.
                    if (!post.isAnonymous()) {
                        Navigator.getInstance().gotoUserPage(mContext, post.uid);
                    }
                } else if (id == R.id.vg_like) {
                    doPostLike(post, position);
                }
            }
        });

        rvItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reporting waits until scrolling stops, so posts flung past are not counted. The
                // positions include header rows; reportShownRange subtracts them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPos = llm.findFirstVisibleItemPosition();
                    int lastPos = llm.findLastVisibleItemPosition();
                    mReporter.reportShownRange(firstPos, lastPos);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    private void initToolbarView(){
    }

    private void doPostLike(@NonNull PostEntity post, final int position) {
        // A uid of zero or less sends the user to login, and no like request is made. The row is
        // not changed here either; likes reach the rows through handlePostLike in
        // onEvent(PostLikeEvent).
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mContext);
            return;
        }
        mPostLogic.postLike(post.postId, null);
    }

    /**
     * A refresh passes 1 and a load-more passes 0 as the first argument to getSquarePostList, and
     * only a refresh reloads the ads. The callback decides from refresh whether to replace or
     * append.
     */
    private void loadData(final boolean refresh) {
        long uid = getLocalUid();
        if (refresh) {
            loadAdInfo();
        }
        mPostLogic.getSquarePostList(refresh ? 1 : 0, uid, 0, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                handleResult((PostListResultEntity) entity);
            }

            public void handleResult(PostListResultEntity result) {
                swipeRefresh.setRefreshing(false);
                // A null or empty page ends load-more even on a refresh, and the existing rows
                // stay. For example, a refresh that returns zero posts keeps the old list on
                // screen.
                if ((null == result) || result.posts == null || result.posts.size() == 0) {
                    mAdapter.loadMoreEnd();
                    return;
                }

                // A refresh replaces the list; a load-more appends the page after the rows already
                // loaded.
                if (refresh) {
                    mAdapter.getData().clear();
                }
                mAdapter.getData().addAll(result.posts);
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
                if (!isInited) {
                    PlayerUtil.pause(result.posts, 1);
                    isInited = true;
                }
                // The first-screen show report is tried only after refreshes, and
                // reportVisibleItems itself stops after its first successful run.
                if (refresh) {
                    mReporter.reportVisibleItems();
                }
            }

            @Override
            public void onError(int errCode, final String errMsg) {
                // On a failed refresh only the spinner stops. On a failed load-more paging is
                // marked ended, so no more pages are requested until the next refresh.
                if (refresh) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreEnd(true);
                }

                ToastUtils.showToast(errMsg);
            }
        });
    }

    private void loadAdInfo() {
        LogicFactory.getAdInfoLogic(mContext).adInfoListForHome(new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                handleAdInfo((AdInfoResultEntity) entity);
            }

            public void handleAdInfo(AdInfoResultEntity result) {
                // The banner is rebuilt only if the new ad list differs from the current one in
                // size or in any element by equals. For example, the same three ads in the same
                // order cause no update, while the same ads in a new order do.
                boolean needUpdate = true;

                if(result.adInfos.size() == adInfoList.size()){
                    needUpdate = false;
                    for(int i = 0; i < adInfoList.size(); i++){
                        if(!result.adInfos.get(i).equals(adInfoList.get(i))){
                            needUpdate = true;
                            break;
                        }
                    }
                }

                if(needUpdate){
                    adInfoList.clear();
                    adInfoList.addAll(result.adInfos);
                    addHeadView();
                }

            }

            @Override
            public void onError(int errCode, final String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    private void addHeadView(){
        // With ads present, the header and banner are inflated once and then reused; later calls
        // only reset the images and restart the banner. With no ads, the banner is released and
        // the header is removed.
        if(adInfoList != null && adInfoList.size() > 0) {
            if(null == banner) {
                View headAdView = getLayoutInflater().inflate(R.layout.layout_square_head_ad, null, false);
                banner = (Banner) headAdView.findViewById(R.id.banner);
                mAdapter.addHeaderView(headAdView);

                // Each object the banner hands back is cast to AdInfoEntity, so the list passed to
                // banner.setImages must hold only AdInfoEntity.
                banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        AdInfoEntity ad = (AdInfoEntity) path;
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageViewUtils.displayImg(ad.pic, imageView);
                    }
                });

                banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {
                        // The banner's index is used on adInfoList, which is the same list passed
                        // to setImages, so both stay aligned.
                        AdInfoEntity ad = adInfoList.get(i);
                        // Web ads open a web page titled with the ad title; any other url goes to
                        // handlePreUri.
                        if (ad.isWebUrl()) {
                            Navigator.getInstance().gotoWebPage(mContext, ad.title, ad.url);
                        } else {
                            DouHuaClientApi.getInstance().handlePreUri(mContext, ad.url);
                        }

                        ReportUtil.reportEventAndSrc(mContext, "ad_click_home", String.valueOf(ad.id));
                    }
                });

                banner.setImages(adInfoList);
                banner.start();
            }else {
                banner.setImages(adInfoList);
                banner.start();
            }
        }else{
            // Setting banner to null makes a later non-empty ad list inflate and add a fresh
            // header.
            if(banner != null) {
                banner.releaseBanner();
                banner = null;
            }
            mAdapter.removeAllHeaderView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The speaker icon is refreshed on every resume, since the audio mode may have changed
        // while the fragment was not visible.
        updateSpeakerState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @OnClick(R.id.vg_add)
    void onClickPublish() {
        Navigator.getInstance().gotoPostChannelAudio(mContext);

        ReportUtil.reportEvent(mContext, "send_post_click");
    }


    @OnClick(R.id.iv_voice_bonus)
    void onClickVoiceBonus(){
       Navigator.getInstance().gotoTaskList(mContext);
    }

    private void updateSpeakerState() {
        if (AudioController.getInstance().isSpeakerPhoneOn()) {
            ivCtrlPhone.setImageResource(R.drawable.speaker_on);
        } else {
            ivCtrlPhone.setImageResource(R.drawable.speaker_down);
        }
    }

    @OnClick(R.id.iv_ctrl_phone)
    public void onClickCtrlPhone() {
        AudioController controller = AudioController.getInstance();
        // Each tap switches the audio mode the other way and reports it. The icon is not changed
        // here; onEvent(ChangeAudioModeEvent) redraws it through updateSpeakerState.
        if (controller.isSpeakerPhoneOn()) {
            controller.changeToInCallMode();
            ReportUtil.reportEvent(mContext, "earphone_on_home_click");
        } else {
            controller.changeToSpeakerMode();
            ReportUtil.reportEvent(mContext, "earphone_off_home_click");
        }
    }

    public void onEvent(NewerAutoPlayEvent event) {
        List<PostEntity> posts = mAdapter.getData();
        // Plays the whole loaded list from the top, and does nothing if no posts are loaded yet.
        if (null != posts && posts.size() > 0) {
            PlayerUtil.play(posts, 1);
        }
    }

    public void onEvent(ChangeAudioModeEvent event) {
        updateSpeakerState();
    }

    /**
     * 发布新鲜事，信息流变化事件
     *
     * @param event
     */
    public void onEvent(ChannelPostFinishEvent event) {
        if (null == event || null == event.postInfo) {
            return;
        }
        PostEntity mPost = event.postInfo;
        // Only top-level posts, with neither a root nor a parent, that have a positive id are put
        // at the head of the list.
        if (mPost.rootPostId != 0 || mPost.parentPostId != 0) {
            return;
        }
        if (mPost.postId > 0) {
            mAdapter.getData().add(0, mPost);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 新发表信息流列表：添加，移除
     *
     * @param event
     */
    public void onEvent(ChannelPostEvent event) {
        if (null == event) {
            return;
        }
        // Action type 2 triggers a full reload; every other action type is ignored.
        if (event.getActionType() == 2) {
            loadData(true);
        }
    }

    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        // The list is reloaded because loadData sends the local uid, which a login changes.
        loadData(true);
    }

    public void onEvent(final PostLikeEvent event) {
        mAdapter.handlePostLike(event.postId, event.status);
    }

    public void onEventMainThread(PlayerEvent event) {
        currEvent = event;
        // For statuses 1, 2 and 4, the tracked wave is dropped and every row is rebound, so
        // updateWaveForRecyclerView redraws the icons and waves from currEvent.
        if (currEvent.playerStatus == 1
                || currEvent.playerStatus == 2
                || currEvent.playerStatus == 4) {
            currWaveView = null;
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Other statuses only move the tracked wave forward when it still belongs to the event's
        // post. If not, a rebind lets convert choose the matching row again; if no row is tracked,
        // nothing is redrawn.
        if (null != currWaveView) {
            if (currWaveView.relatedPostId == currEvent.post.postId) {
                currWaveView.updateBuf(currEvent.isPlayReply(), currEvent.currentPosition, currEvent.getPlayingPost().waveData);
            } else {
                currWaveView = null;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs from convert for every bound row. It first resets the row to its idle look; then, if
     * the row shows currEvent's post, it draws the player's progress, the pause or loading state,
     * and sets currWaveView as a side effect.
     */
    public void updateWaveForRecyclerView(BaseViewHolder helper, PostEntity post) {
        WaveView waveView = (WaveView) (helper.getView(R.id.sv_wave));
        // Rows are recycled, so the post id is stored on the view; onEventMainThread uses it to
        // check that the tracked view still shows the playing post.
        waveView.relatedPostId = post.postId;
        helper
                .setBackgroundRes(R.id.vg_play_container, post.isReply() ? R.drawable.bg_post_voice_reply_wrap : R.drawable.bg_post_voice_wrap)
                .setVisible(R.id.iv_play, true)
                .setVisible(R.id.pb_loading, false);
        int resId = R.drawable.square_post_play;
        int resId_blue = R.drawable.square_post_play_blue;
        if (null != currEvent && currEvent.post.postId == post.postId) {
            waveView.updateBuf(currEvent.isPlayReply(), currEvent.currentPosition, currEvent.getPlayingPost().waveData);
            currWaveView = waveView;
            if (currEvent.isPlaying()) {
                // Blue icons mark reply playback, and the icon shows pause while playing and play
                // otherwise.
                resId = currEvent.isPlayReply() ? R.drawable.square_post_pause_blue : R.drawable.square_post_pause;
            } else {
                resId = currEvent.isPlayReply() ? R.drawable.square_post_play_blue : R.drawable.square_post_play;
            }
            helper
                    .setImageResource(R.id.iv_play, resId)
                    .setVisible(R.id.iv_play, !currEvent.isLoading())
                    .setVisible(R.id.pb_loading, currEvent.isLoading())
                    .setBackgroundRes(R.id.vg_play_container, currEvent.isPlayReply() ? R.drawable.bg_post_voice_reply_wrap : R.drawable.bg_post_voice_wrap);
        } else {
            // Rows that are not playing show the post's own wave data, with -1 as the position.
            waveView.updateBuf(post.isReply(), -1L, post.waveData);
            helper
                    .setImageResource(R.id.iv_play, post.isReply() ? resId_blue : resId);
        }

        helper
                .setTextColor(R.id.tv_voice_time, getResources().getColor(post.isReply() ? R.color.post_voice_time_reply : R.color.post_voice_time));
        helper
                .setText(R.id.tv_voice_time, TimeUtils.formatDuration(post.resourceDuration));
    }

    /**
     * An inner class so that row binding can read the fragment's currEvent, currWaveView and
     * mContext.
     */
    public class ItemListAdapter extends PostListAdapter {

        public ItemListAdapter() {
            super(R.layout.layout_square_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostEntity post) {
            ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
            if (post.isAnonymous()) {
                ivAvatar.setImageResource(R.drawable.avatar_anonymous);
                helper
                        .setText(R.id.tv_name, R.string.text_anonymous);
            } else {
                ImageViewUtils.displayAvatra80(post.avatarUrl, ivAvatar);
                helper
                        .setText(R.id.tv_name, StringUtils.ensureNotEmpty(post.nickName));
            }

            // The text is the channel tag formatted around the cached channel's title, read as
            // HTML. A null result, for an uncached or untitled channel, hides tv_time.
            String timeStr = getShowTimeString(post);
            if(StringUtils.isEmpty(timeStr)){
                helper.setVisible(R.id.tv_time, false);
            }else {
                helper.setVisible(R.id.tv_time, true);
                helper.setText(R.id.tv_time, Html.fromHtml(timeStr));
            }

            // The three addOnClickListener ids are the only child views that onItemChildClick
            // handles.
            helper
                    .setText(R.id.tv_title, StringUtils.ensureNotEmpty(post.title))
                    .setVisible(R.id.tv_title, StringUtils.isNotEmpty(post.title))
                    .setImageResource(R.id.iv_like, post.hasLiked ? R.drawable.post_icon_liked : R.drawable.post_icon_like)
                    .setText(R.id.tv_like_count, String.valueOf(post.likedCount))
                    .setText(R.id.tv_comment_count, String.valueOf(post.cmtCount))
                    .setText(R.id.tv_content, StringUtils.ensureNotEmpty(post.content))
                    .addOnClickListener(R.id.iv_avatar)
                    .addOnClickListener(R.id.vg_like)
                    .addOnClickListener(R.id.rl_play);

            updateWaveForRecyclerView(helper, post);


            helper
                    .setVisible(R.id.iv_group_giving, post.groupGivingSize > 0)
            ;
            if (StringUtils.isNotEmpty(post.showAddress)) {
                helper
                        .setVisible(R.id.vg_location, true)
                        .setText(R.id.tv_location, post.showAddress);
            } else {
                helper
                        .setVisible(R.id.vg_location, false);
            }
        }

        private String getShowTimeString(PostEntity post){
            ChannelEntity channelInfo = ChannelCacheManager.getInstance().getChannelInfo(post.channelId);
            if(channelInfo != null && !StringUtils.isEmpty(channelInfo.title)){
                return mContext.getString(R.string.voice_item_tips_channel_tag, channelInfo.title);
            }else{
                return null;
            }
        }
    }

    /**
     * Tracks the posts seen in the last report, so each report covers only posts that have just
     * come into view. A post that leaves the screen and returns is reported again.
     */
    class ItemShowReporter {

        Set<Long> shownIds = new HashSet<>();
        Set<Long> visibleIds = new HashSet<>();
        Set<Long> newIds = new HashSet<>();

        private boolean reportedOnce = false;

        /**
         * Runs at most once per fragment, and only after data exists, so the first screen after
         * loading gets reported without waiting for a scroll.
         */
        void reportVisibleItems() {
            if (reportedOnce){
                return;
            }
            if (mAdapter.getData().size() == 0){
                return;
            }
            LinearLayoutManager llm = (LinearLayoutManager) rvItemList.getLayoutManager();
            int firstPos = llm.findFirstVisibleItemPosition();
            int lastPos = llm.findLastVisibleItemPosition();
            mReporter.reportShownRange(firstPos, lastPos);
            reportedOnce = true;
        }

        void reportShownRange(int first, int last) {
            if (mAdapter.getData().size() == 0){
                return;
            }

            // Adapter positions include header rows, so the header count is subtracted and the
            // result is clamped to the data. For example, with one banner header, visible
            // positions 0 to 3 and 10 posts, data indices 0 to 2 are reported.
            int headerCount = mAdapter.getHeaderLayoutCount();
            int startPos = first - headerCount < 0 ? 0 : first - headerCount;
            int endPos = last - headerCount < mAdapter.getData().size() - 1 ? last - headerCount : mAdapter.getData().size() - 1;

            // With no rows laid out, both positions are -1, which gives a start of 0 and an end of
            // -1 or below, so nothing is reported.
            if (startPos >  endPos){
                // 一般不会发生
                return;
            }

            visibleIds.clear();
            newIds.clear();
            for (int i = startPos; i <= endPos; i++) {
                PostEntity post = mAdapter.getData().get(i);
                if (post != null) {
                    visibleIds.add(post.postId);
                    newIds.add(post.postId);
                }
            }

            // Only ids that were not visible in the previous report remain to be sent.
            newIds.removeAll(shownIds);

            if (newIds.size() > 0) {
                for (long id : newIds) {
                    ReportUtil.reportEventAndSrc(mContext, "home_list_item_show", String.valueOf(id));
                }
            }

            // The set is replaced, not added to, so it holds only the last visible range.
            shownIds.clear();
            shownIds.addAll(visibleIds);
        }

    }
}
