/*
 * Shows one voice post and its replies. The post comes from the intent or is fetched by id; the
 * top area then shows its author, counts, like state and playback, and a paged RecyclerView under
 * a header lists its sub-posts. Sub-post pages of five are chained by a requestContext string that
 * each response replaces and a first-page load resets. Playback goes through PlayerUtil with the
 * value 3, and every PlayerEvent is stored so the top bar and each row can compare the playing
 * post id with their own to pick their icon and progress bar. Event handlers for login, likes,
 * finished posts and player clearing refresh this state. The options menu offers delete to the
 * author and report to everyone else.
 */
package com.quavovan.app.ui.activity.voice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.quavovan.app.cache.ChannelCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.PlayerClearListEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.CommonPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.adapter.PostListAdapter;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.PostAuditMenuDialog;
import com.quavovan.app.ui.dialog.ReportMenuDialog;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.view.custom.HtmlTextView;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;
import com.quavovan.app.util.NumberUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.vo.PostAuditRetItemVO;

import java.util.ArrayList;
import java.util.List;

public class VoiceCommentListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.vg_main)
    ViewGroup vgMain;

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    @BindView(R.id.iv_bg_img)
    ImageView ivBgImg;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.iv_follow)
    ImageView ivFollow;


    @BindView(R.id.iv_top_mercy_tree)
    ImageView ivTopMercyTree;

    @BindView(R.id.tv_top_mercy)
    TextView tvTopMercy;


    @BindView(R.id.iv_top_play)
    ImageView ivTopPlay;

    @BindView(R.id.pb_top_loading)
    ProgressBar pbTopLoading;

    @BindView(R.id.iv_top_like)
    ImageView ivTopLike;

    @BindView(R.id.tv_top_like_count)
    TextView tvTopLikeCount;

    @BindView(R.id.tv_top_comment_count)
    TextView tvTopCommentCount;

    @BindView(R.id.tv_top_share_count)
    TextView tvTopShareCount;

    @BindView(R.id.pb_play)
    VoiceProgressBar pbPlay;

    /**
     * Set from the intent extra or by loadPostInfo. initViews and the click and event handlers
     * read it.
     */
    private PostEntity mPostInfo;
    /**
     * Used only when no entity was passed in the intent; 0 means absent.
     */
    private long mPostId;
    /**
     * Captured once in onCreate and sent with each sub-post page request. Other ownership checks
     * call getLocalUid() afresh.
     */
    private long localUid;
    private BaseActivity mActivity;
    private ItemListAdapter mAdapter;

    private PostLogic mPostLogic;
    private UserLogic mUserLogic;
    private HeadViewHolder mHeadViewHolder;

    /**
     * Latest player event, or null after a clear. The top bar and the rows compare its playing
     * post id with their own.
     */
    private PlayerEvent currEvent;
    /**
     * The progress bar that plain progress ticks update directly, without a full redraw. It is
     * either pbPlay or the row bar whose post is playing.
     */
    private VoiceProgressBar currProgressView;
    private PostAuditMenuDialog mPostAuditMenuDialog;
    /**
     * Starts false and becomes true after a successful follow or a status check that says the user
     * already follows. While true, ivFollow is hidden.
     */
    private boolean isUserFollowed = false;
    /**
     * Paging cursor taken from the last sub-post response; null requests the first page.
     */
    private String requestContext = null;
    private int pageSize = 5;
    /**
     * The post the audit dialog reports. It is set on every doReport call because the single
     * dialog instance is reused for the header post and for any reply.
     */
    private PostEntity currentReportPost = null;
    /**
     * Loaded lazily on the first row with a play control, then shared by every row's loading icon.
     */
    private Animation animRotate = null;

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_comment_list);
        mActivity = this;
        StatusBarUtil.transparencyBar(mActivity);


        // Either extra is enough: a passed entity is shown at once, otherwise the post is fetched
        // by id. With neither, the activity closes before any logic object is created.
        mPostInfo = (PostEntity) getIntent().getSerializableExtra("post_entity");
        mPostId = getIntent().getLongExtra("extra_postId", 0L);
        if (mPostInfo == null && mPostId == 0) {
            finish();
            return;
        }
        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        this.localUid = CommonPresenter.getLocalUid();
        // With only an id, initViews waits for loadPostInfo, so the views stay unfilled until that
        // request returns.
        if (mPostInfo != null) {
            initViews();
        } else {
            loadPostInfo(mPostId);
        }

        ReportUtil.reportEvent(mActivity, "subpost_detail_show");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the player using the same value 3 that this screen passes to every
        // PlayerUtil.play call.
        PlayerUtil.clear(3);
    }


    private void initViews() {
        // The replies live in the adapter's data, not on the entity, so subPosts stays an empty
        // list here.
        mPostInfo.subPosts = new ArrayList<>();
        //                    初始化父Post
        if (StringUtils.isNotEmpty(mPostInfo.coverUrl)) {
            ImageViewUtils.displayImg(mPostInfo.coverUrl, ivBgImg);
        }
        // An anonymous post shows the anonymous avatar and title. Otherwise the screen shows the
        // author's avatar and a title built from the nickname.
        if (mPostInfo.isAnonymous()) {
            //            匿名
            ivAvatar.setImageResource(R.drawable.avatar_anonymous);
            tvTitle.setText("匿名用户的回复");
        } else {
            ImageViewUtils.displayAvatra80(mPostInfo.avatarUrl, ivAvatar);
            tvTitle.setText(mPostInfo.nickName + "的回复");
        }

        ivTopMercyTree.setImageResource(UserUtils.getMercyIconRes(mPostInfo.mercy));
        tvTopMercy.setText(NumberUtil.showMercyCount(mPostInfo.mercy));
        String showCmtCount = NumberUtil.showCount(mPostInfo.cmtCount);
        tvTopCommentCount.setText(showCmtCount);
        String showForwardCount = NumberUtil.showCount(mPostInfo.forwardedCount);
        tvTopShareCount.setText(showForwardCount);

        updateTopLike();


        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);

        // The header shows the post's nickname, channel, title, content and report label above the
        // reply rows.
        mHeadViewHolder = new HeadViewHolder();
        mHeadViewHolder.bindPostInfo(this.mPostInfo);
        mAdapter.setHeaderView(mHeadViewHolder.headerView);
        mAdapter.setEnableLoadMore(true);

        // Load-more calls loadData(false), which keeps requestContext and so continues from the
        // last page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                PostEntity post = mAdapter.getData().get(position);
                if (id == R.id.vg_play) {
                    //                    播放
                    if (currEvent != null && currEvent.getPlayingPost().postId == post.postId) {
                        PlayerUtil.playOrPause();
                    } else {
                        //                        播放自己下面的列表
                        List<PostEntity> infos = new ArrayList<>();
                        infos.addAll(mAdapter.getData().subList(position, mAdapter.getData().size()));
                        PlayerUtil.play(infos, 3);
                    }
                } else if (id == R.id.iv_avatar || id == R.id.vg_avatar) {
                    //                    登录用户
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    //                    查看用户
                    if (!post.isAnonymous()) {
                        Navigator.getInstance().gotoUserPage(mActivity, post.uid);
                    }
                } else if (id == R.id.vg_like) {
                    //                    登录用户
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    doPostLike(post, position);
                } else if (id == R.id.tv_report) {
                    //                    登录用户
                    if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
                        return;
                    }
                    doReport(post);
                }

            }

        });
        // The first page, the progress call and the follow check start only after the adapter and
        // header exist, because their callbacks write into them.
        loadData(true);
        PlayerUtil.progress();
        checkUserFollowStatus();
    }

    private void checkUserFollowStatus() {
        // The own-post case is skipped, so for the author ivFollow keeps its layout visibility and
        // is never updated.
        if (mPostInfo.uid == getLocalUid()) {
            return;
        }
        mUserLogic.isFollowedUser(mPostInfo.uid, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                // The callback data is cast to Boolean and unboxed into isUserFollowed.
                onFollowStatusLoaded((Boolean) data);
            }

            // A failed check leaves isUserFollowed and the icon unchanged.
            @Override
            public void onError(int code, String msg) {
            }

            public void onFollowStatusLoaded(Boolean result) {
                isUserFollowed = result;
                updateUserFollowStatus();
            }
        });
    }

    private void updateUserFollowStatus() {
        //        没有关注并且不是匿名
        ivFollow.setVisibility(!isUserFollowed && !mPostInfo.isAnonymous() ? View.VISIBLE : View.GONE);
    }

    public void updateTopLike() {
        // Runs at setup and again after each PostLikeEvent for this post.
        String showLikeCount = NumberUtil.showCount(mPostInfo.likedCount);
        tvTopLikeCount.setText(showLikeCount);
        if (mPostInfo.hasLiked) {
            ivTopLike.setImageResource(R.drawable.post_big_liked);
        } else {
            ivTopLike.setImageResource(R.drawable.post_big_like);
        }
    }

    private void doPostLike(@NonNull PostEntity
                                    postInfo, int position) {
        // A user who is not logged in is sent to login instead. The like passes a null callback,
        // so the shown counts change only in onEvent(PostLikeEvent), not here.
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        if (postInfo == null) {
            return;
        }
        mPostLogic.postLike(postInfo.postId, null);
    }

    private void loadPostInfo(long postId) {
        // On success with a post, mPostInfo is replaced, the views are built and the menu is
        // rebuilt, because onCreateOptionsMenu ran while the post was still unknown. An error or a
        // null post closes the screen.
        mPostLogic.getPost(postId, new LogicCallback() {

            @Override
            public void onFinish(Object data) {
                onPostLoaded((PostInfoResultEntity) data);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
                finish();
            }

            public void onPostLoaded(PostInfoResultEntity data) {
                if (data.post != null) {
                    mPostInfo = data.post;
                    initViews();
                    supportInvalidateOptionsMenu();
                } else {
                    finish();
                    return;
                }
            }
        });
    }


    private void loadData(final boolean

                                  isFirstPage) {
        // Resetting the cursor makes this request fetch the first page.
        if (isFirstPage) {
            requestContext = null;
        }
        mPostLogic.getSubPostList(mPostInfo.postId, localUid, pageSize, requestContext, new LogicCallback() {

            @Override
            public void onFinish(Object data) {
                onSubPostsLoaded((PostSubListResultEntity) data);
            }


            public void onSubPostsLoaded(PostSubListResultEntity result) {
                if (result == null) {
                    return;
                }
                // Old rows are cleared only when the first page arrives, so during a refresh the
                // previous list stays visible until the response comes in.
                if (isFirstPage) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (result.newestSubPostsNode != null) {
                    // The cursor is replaced even when the page has no items.
                    requestContext = result.newestSubPostsNode.context;

                    if (result.newestSubPostsNode.list != null && result.newestSubPostsNode.list.size() > 0) {
                        // The first reply of the first page carries a section label, which convert
                        // shows in vg_class. With cmtCount 12 the label reads "评论 12".
                        if (isFirstPage) {
                            PostEntity firstPost = result.newestSubPostsNode.list.get(0);
                            firstPost.needShowClass = true;
                            firstPost.showClassName = "评论 " + mPostInfo.cmtCount;
                        }
                        mAdapter.getData().addAll(result.newestSubPostsNode.list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The load-more state is released first. Then, if the node is missing or hasMore
                // is false, loadMoreEnd(true) marks the end of the list.
                mAdapter.loadMoreComplete();

                if (result.newestSubPostsNode == null || !result.newestSubPostsNode.hasMore) {
                    mAdapter.loadMoreEnd(true);
                }

                // The header's viewBottomSupport is shown only when the first page left no rows.
                // When rows exist, the last row shows its own bottom view instead.
                if (isFirstPage) {
                    //手动控制显隐
                    if (mAdapter.getData().size() == 0) {
                        mHeadViewHolder.viewBottomSupport.setVisibility(View.VISIBLE);
                    } else {
                        mHeadViewHolder.viewBottomSupport.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onError(int code, String msg) {
                // An error releases the load-more state so a later scroll can retry, and the rows
                // already shown stay.
                mAdapter.loadMoreComplete();
                ToastUtils.showToast(msg);
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_private_chat)
    public void onClickPrivateChat() {
        // There is no chat with oneself.
        if (mPostInfo != null && mPostInfo.uid != getLocalUid()) {
            Navigator.getInstance().gotoPrivateChat(mActivity, mPostInfo.uid, mPostInfo.nickName, mPostInfo.avatarUrl);
        }
    }

    @OnClick({R.id.btn_add, R.id.iv_top_comment})
    public void onClickPostAdd() {
        // The comment screen gets this post's id and its parentPostId.
        Navigator.getInstance().
                gotoPostChannelAudioForComment(mActivity, mPostInfo.postId, mPostInfo.parentPostId);
        ReportUtil.reportEvent(mActivity, "send_comment_click");
    }

    @OnClick({R.id.iv_avatar, R.id.vg_avatar})
    void onClickAvatar() {
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        if (!mPostInfo.isAnonymous()) {
            Navigator.getInstance().gotoUserPage(mActivity, mPostInfo.uid);
        }
    }

    @OnClick(R.id.iv_follow)
    void onClickFollow() {
        //        登录用户
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }

        // Follow only ever turns on here. Nothing happens if the user already follows or is not
        // logged in.
        if (isUserFollowed || getLocalUid() <= 0) {
            return;
        }
        mUserLogic.updateFollowStatus(mPostInfo.uid, true, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                onFollowed((UserFollowResultEntity) data);
            }

            @Override
            public void onError(int code, String msg) {
            }

            public void onFollowed(UserFollowResultEntity result) {
                // Any success sets the flag to true without reading the result entity.
                isUserFollowed = true;
                updateUserFollowStatus();
            }
        });
    }

    @OnClick(R.id.iv_top_play)
    void onClickPlay() {
        // The parent post is already in the player: only toggle it
        if (currEvent != null && currEvent.getPlayingPost().postId == mPostInfo.postId) {
            // While the player is still loading, the tap is ignored.
            if (!currEvent.isLoading()) {
                PlayerUtil.playOrPause();
            }
        } else {
            //            当前需要播放自己
            List<PostEntity> data = new ArrayList<>();
            data.add(mPostInfo);
            data.addAll(mAdapter.getData());
            PlayerUtil.play(data, 3);

        }
    }

    @OnClick(R.id.iv_top_like)
    void onClickTopLike() {
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        doPostLike(mPostInfo, 0);

    }

    /**
     * A cleared list drops both the event and the progress view. The top bar is reset and every
     * row is redrawn to its idle state.
     */
    public void onEventMainThread(PlayerClearListEvent event) {
        this.currEvent = null;
        this.currProgressView = null;
        if (mAdapter == null) {
            return;
        }
        updateTopPlayStatus();
        this.mAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(PlayerEvent event) {
        this.currEvent = event;
        // Before initViews there is no adapter. The event is still stored, so rows built later
        // pick it up.
        if (mAdapter == null) {
            return;
        }
        // Operation-status events redraw the top bar and every row. A plain tick updates only
        // currProgressView while it still belongs to the playing post. Otherwise it drops that
        // view and redraws, so the top bar or convert picks the new bar.
        if (event.isOperationStatus()) {
            updateTopPlayStatus();
            mAdapter.notifyDataSetChanged();
        } else if (currProgressView != null) {
            // The bar's relatedPostId is compared with both event.post and the playing post, and
            // either match counts.
            if (currProgressView.relatedPostId == event.post.postId ||
                    currProgressView.relatedPostId == event.getPlayingPost().postId) {
                currProgressView.setProgress((int) event.progress);
            } else {
                currProgressView = null;
                updateTopPlayStatus();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    void updateTopPlayStatus() {
        // pbPlay becomes the progress target only when the parent post itself is playing. While
        // loading, the spinner replaces the play icon.
        if (currEvent != null && currEvent.getPlayingPost().postId == mPostInfo.postId) {
            currProgressView = pbPlay;

            ivTopPlay.setVisibility(currEvent.isLoading() ? View.GONE : View.VISIBLE);
            pbTopLoading.setVisibility(currEvent.isLoading() ? View.VISIBLE : View.GONE);
            ivTopPlay.setImageResource(currEvent.isPlaying() ? R.drawable.post_big_pause : R.drawable.post_big_play);
            pbPlay.setProgress((int) currEvent.progress);
        } else {
            ivTopPlay.setVisibility(View.VISIBLE);
            pbTopLoading.setVisibility(View.GONE);
            ivTopPlay.setImageResource(R.drawable.post_big_play);
            pbPlay.setProgress(0);
        }
    }


    public void onEventMainThread(ChannelPostFinishEvent event) {
        if (event != null && event.postInfo != null) {
            // A finished post reloads the replies from the first page.
            loadData
                    (true);
            // The report fires only for a post whose parent is the shown post, and only when the
            // shown post was created today.
            if (event.postInfo.parentPostId == mPostInfo.postId &&
                    TimeUtils.isToday(mPostInfo.createTime)) {

                ReportUtil.reportEvent(getApplicationContext(), "newsubpost_comment_action", "subpostid", String.valueOf(mPostInfo.postId));

            }
        }

    }

    @Override
    public void onEvent(LoginEvent event) {
        // After login, the replies are reloaded from the first page and the menu is rebuilt, since
        // the choice between delete and report depends on who is logged in.
        super.onEvent(event);
        loadData(true);
        supportInvalidateOptionsMenu();
    }


    public void onEvent(PostLikeEvent event) {
        if (event.postId == mPostInfo.postId) {
            // The count moves by one per event and is clamped at 0. For example, an unlike (status
            // 0) at count 0 gives -1, which becomes 0. Events for other post ids go to the
            // adapter's handlePostLike.
            mPostInfo.likedCount += (event.status == 0 ? -1 : 1);
            mPostInfo.hasLiked = (event.status != 0);
            mPostInfo.likedCount = Math.max(0, mPostInfo.likedCount);
            updateTopLike();
        } else {
            mAdapter.handlePostLike(event.postId, event.status);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The owner gets the delete menu and everyone else the report menu. Before the post has
        // loaded, the report menu is shown.
        if (mPostInfo != null && LogicFactory.getUserLogic(this).isUserSelf(mPostInfo.uid)) {
            getMenuInflater().inflate(R.menu.menu_delete_post, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_report_post, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the post has loaded, no item is handled.
        if (mPostInfo == null) {
            return false;
        }

        int id = item.getItemId();

        switch (id) {
            case R.id.action_delete:
                SimpleDialogUtils.showCustomConfirmDialog(this, "确定删除？", new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The delete request is sent and finish runs right after, without waiting
                        // for the result. The success or error toast appears when the callback
                        // returns.
                        mPostLogic.deletePost(mPostInfo.postId, mPostInfo.type, new LogicCallback() {

                            @Override
                            public void onFinish(Object data) {
                                onPostDeleted((Void) data);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showToast(msg);
                            }

                            public void onPostDeleted(Void data) {
                                ToastUtils.showToast("删除成功");
                            }
                        });
                        finish();
                    }
                });
                break;
            case R.id.action_report_menu:
                // Reports the parent post through ReportMenuDialog. The header and row report
                // labels go through doReport's audit dialog instead.
                new ReportMenuDialog(this).show(
                        mPostInfo.postId, 1, "动态");
                break;
            default:
        }
        return false;
    }

    /**
     * The parameter shadows the field of the same name, so inside this method mPostInfo is the
     * post being reported, which may be a reply.
     */
    private void doReport(PostEntity mPostInfo) {
        if (mPostInfo == null) {
            return;
        }
        this.currentReportPost = mPostInfo;
        // The dialog is built once. Its listener reads currentReportPost at click time, so later
        // calls only need to update that field.
        if (mPostAuditMenuDialog == null) {
            mPostAuditMenuDialog = new PostAuditMenuDialog(mActivity, new PostAuditMenuDialog.ActionListener() {
                @Override
                public void doAction(PostAuditRetItemVO item) {
                    if (currentReportPost == null) {
                        return;
                    }
                    // The vote sends the post id, the post's level, the chosen item's code and the
                    // value 1.
                    mPostLogic.auditVote(currentReportPost.postId, currentReportPost.



                            getLevel(), item.code, 1, new LogicCallback() {

                        @Override
                        public void onFinish(Object data) {
                            onAuditVoted((EmptyDataEntity) data);
                        }


                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showToast(msg);
                        }

                        public void onAuditVoted(EmptyDataEntity result) {
                            ToastUtils.showToast("举报成功");
                        }
                    });
                }
            });
        }
        mPostAuditMenuDialog.show();
    }


    /**
     * Holds the header views. It is inflated on construction and bound through ButterKnife to its
     * own fields. Its click handlers read the activity's mPostInfo, not the post passed to
     * bindPostInfo.
     */
    class HeadViewHolder {

        View headerView;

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
            headerView = getLayoutInflater().inflate(R.layout.layout_voice_cmt_list_header, null, false);
            ButterKnife.bind(this, headerView);
        }

        void bindPostInfo(@NonNull PostEntity mPostInfo) {
            if (mPostInfo.isAnonymous()) {
                tvNickname.setText("@匿名用户");
            } else {
                tvNickname.setText(StringUtils.ensureNotEmpty(mPostInfo.nickName));
            }

            bindChannel(mPostInfo);

            tvTitle.setText(StringUtils.ensureNotEmpty(mPostInfo.title));
            tvContent.setText(StringUtils.ensureNotEmpty(mPostInfo.content));
            // The report label is hidden for illegal posts and for the user's own post, the same
            // rule the rows use.
            tvReport.setVisibility(!mPostInfo.illegal && mPostInfo.uid != getLocalUid() ? View.VISIBLE : View.GONE);

        }

        public void bindChannel(PostEntity postInfo) {
            // The channel title comes from the local cache. The label shows only when an entry
            // with a non-empty title is cached, so an uncached channel hides it.
            ChannelEntity mChannelBaseInfo = ChannelCacheManager.getInstance().getChannelInfo(postInfo.channelId);
            if (mChannelBaseInfo != null && !StringUtils.isEmpty(mChannelBaseInfo.title)) {
                this.tvChannel.setVisibility(View.VISIBLE);
                this.tvChannel.setText(mChannelBaseInfo.title);
            } else {
                this.tvChannel.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.tv_channel)
        void onClickChannel() {
            Navigator.getInstance().gotoChannelDetail(mActivity, mPostInfo.channelId);
        }

        @OnClick(R.id.tv_report)
        void onClickReport() {
            doReport(mPostInfo);
        }


    }


    /**
     * Row adapter for the replies, built on PostListAdapter with the reply row layout. convert
     * fills each row and registers the child clicks that initViews handles.
     */
    public class ItemListAdapter extends PostListAdapter {

        public ItemListAdapter() {
            super(R.layout.layout_voice_cmt_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostEntity item) {
//                分类
            if (item.needShowClass) {
                // Only the row that loadData flagged, the first reply of the first page, shows the
                // section header.
                helper.setVisible(R.id.vg_class, true);
                helper.setText(R.id.tv_class_name, item.showClassName);
            } else {
                helper.setVisible(R.id.vg_class, false);
            }

            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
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

            helper.setImageResource(R.id.iv_like, item.hasLiked ? R.drawable.post_big_liked : R.drawable.post_big_like);
            helper.setText(R.id.tv_like_count, NumberUtil.showCount(item.likedCount));
            helper.setText(R.id.tv_comment_count, NumberUtil.showCount(item.cmtCount));
            helper.setText(R.id.tv_share_count, NumberUtil.showCount(item.forwardedCount));

            // initViews' child-click listener dispatches on these ids.
            helper.addOnClickListener(R.id.iv_avatar)
                    .addOnClickListener(R.id.vg_avatar)
                    .addOnClickListener(R.id.vg_like)
                    .addOnClickListener(R.id.vg_play)
                    .addOnClickListener(R.id.tv_report)
            ;


            HtmlTextView tvContent = helper.getView(R.id.tv_content);

            // An illegal post shows a fixed notice instead of its content and has no play control,
            // so updatePlayStatus is not called for it.
            if (item.illegal) {
                helper.setVisible(R.id.vg_play, false);
                tvContent.setTextHtml(mActivity.getString(R.string.post_content_illegal));
            } else {
                helper.setVisible(R.id.vg_play, true);
                updatePlayStatus(helper, item);
                tvContent.setText(StringUtils.ensureNotEmpty(item.content));
            }

            helper.setVisible(R.id.tv_report, !item.illegal && item.uid != getLocalUid() ? true : false);
            // The bottom spacer shows on each row whose item equals the last item in the adapter
            // data.
            helper.setVisible(R.id.view_bottom_support, item.equals(mAdapter.getData().get(mAdapter.getData().size() - 1)));


        }


        private String getShowTimeString(PostEntity item) {
            // A missing item or a non-positive time gives an empty string. Otherwise the relative
            // time is returned, with " 发表于 " and the channel title appended when a title exists.
            if (item == null || item.createTime <= 0) {
                return "";
            }
            String time = TimeUtils.getRelativiTime(item.createTime);
            if (StringUtils.isNotEmpty(item.channelTitle)) {
                time += " 发表于 " + item.channelTitle;
            }
            return time;
        }

        private void updatePlayStatus(final BaseViewHolder helper, @NonNull final PostEntity item) {
            if (animRotate == null) {
                animRotate = AnimationUtils.loadAnimation(mActivity, R.anim.round_rotate);
            }
            VoiceProgressBar playView = (VoiceProgressBar)
                    helper.getView(R.id.pb_play);
            // relatedPostId is written on each bind, so after a view is recycled, progress ticks
            // can still tell which post this bar belongs to.
            playView.relatedPostId = item.postId;
            if (currEvent != null && currEvent.getPlayingPost().postId == item.postId) {
                // The playing row's bar becomes currProgressView, so later ticks update it
                // directly.
                currProgressView = playView;

                if (currEvent.isLoading()) {
                    helper.setVisible(R.id.iv_play, false).setVisible
                            (R.id.iv_loading, true);
                    helper.getView(R.id.iv_loading).startAnimation(animRotate);
                } else {
                    helper.setVisible(R.id.iv_play, true).setVisible(R.id
                            .iv_loading, false);
                    helper.getView(R.id.iv_loading).clearAnimation();
                }
                helper.setImageResource(R.id.iv_play, currEvent.isPlaying() ? R.drawable
                        .post_sub_pause : R.drawable.post_sub_play);
                playView.setProgress((int) currEvent.progress);
            } else {
                // A row that is not playing shows the play icon and zero progress.
                helper.setImageResource(R.id.iv_play, R.drawable.post_sub_play);
                playView.setProgress(0);
            }
        }
    }

}
