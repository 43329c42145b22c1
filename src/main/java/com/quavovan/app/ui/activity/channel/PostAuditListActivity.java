/*
 * Shows posts awaiting review one per page in a vertical pager, plays each page's audio, and sends
 * the reviewer's pass or fail vote before moving on. Pages come from PostLogic.getAuditList, paged
 * by a context string and a has-more flag; for region type 1 the first page can come from
 * UserCacheManager's cached list, which onDestroy clears. Manual swiping is off: after a
 * successful vote gotoNextPage enables scrolling for one smooth scroll, and the page-change
 * listener turns it off again three seconds later. That listener also starts playback of the new
 * page and asks for more data at the last item, while player events with source 6 redraw play
 * state through mActionListener.
 */
package com.quavovan.app.ui.activity.channel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.PostAuditListAdapter;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.PostAuditMenuDialog;
import com.quavovan.app.ui.layout.CustomLinearLayoutManager;
import com.quavovan.app.ui.view.custom.VoiceProgressBar;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.vo.PostAuditRetItemVO;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PostAuditListActivity extends BaseToolbarSwipBackActivity {
    private BaseActivity mActivity;
    private PostLogic mPostLogic;
    /**
     * Region passed to getAuditList; only the value 1 reads and clears the UserCacheManager cache.
     * Falls back to 1 when the intent lacks the extra.
     */
    private int mRegionType = 1;
    /**
     * Passed unchanged as an argument of every auditVote call.
     */
    private int mIsFromReport = 0;

    private Handler mHandler;
    /**
     * Three-second timer that disables scrolling again after a page change; any earlier timer is
     * disposed before a new one starts, and onDestroy disposes the last.
     */
    private Disposable scriptPageTimer = null;
    private CustomLinearLayoutManager mLayoutManager;

    private PostAuditMenuDialog mPostAuditMenuDialog;
    /**
     * Latest player event with data source 6, read by the adapter callbacks to draw play state;
     * null until the first such event arrives.
     */
    private PlayerEvent currEvent;
    /**
     * Progress bar of the holder whose post is playing, set in updatePlayStatus; onEventMainThread
     * moves it directly while the post ids match and drops it otherwise.
     */
    private VoiceProgressBar currProgressView;
    /*
    当前操作的Post对象
     */
    private PostEntity currentPost;
    /*
    分页上下文信息
     */
    private String reqContext = null;
    /**
     * Becomes false once the server reports no further pages; both the page-change prefetch and
     * the duplicates-only retry check it. A first load resets it to true.
     */
    private boolean hasMore = true;
    /*
    Post对象id集合，用于去重
     */
    private Set<Long> postIdSet = new HashSet<>();

    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.rvp_item_list)
    RecyclerViewPager rvpItemList;
    /**
     * Its itemList is changed in place by loadData and read directly by checkAndPlay and
     * filterDuplicateList.
     */
    private PostAuditListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_audit_list);
        mActivity = this;
        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mRegionType = getIntent().getIntExtra("extra_post_audit_region_type", 1);
        mHandler = new Handler();
        // initViews must run before loadData, because a cached first page is written straight into
        // mAdapter, which initViews creates.
        initViews();
        /*
        第一次加载
         */
        loadData(true);
        /*
        暂停当前播放
         */
        PlayerUtil.pause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending scroll-lock timer so its callback does not reach the layout manager
        // after destruction.
        RxUtil.destroyDisposable(scriptPageTimer);
        // Clears player state for source 6, the same source every play call here uses.
        PlayerUtil.clear(6);
        // Only region 1 fills from the shared cache, so only it clears it; the next visit then
        // fetches from the server.
        if (mRegionType == 1) {
            /*
            清除缓存
             */
            UserCacheManager.getInstance().userAuditPostList = null;
        }
    }

    private void initViews() {
        StatusBarUtil.transparencyBar(mActivity);
        // The status bar is made transparent on the line above, so the top spacer is given its
        // height to keep content from drawing under it.
        int statusBarHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams vlp = viewTop.getLayoutParams();
        vlp.height = statusBarHeight;
        viewTop.setLayoutParams(vlp);
        /*
        禁止滑屏
         */
        mLayoutManager = new CustomLinearLayoutManager(mActivity, 1, false);
        // Scrolling stays off except during the programmatic scroll in gotoNextPage, so the
        // reviewer advances only by voting.
        mLayoutManager.setScrollEnabled(false);

        // Pager tuning: a 15% trigger offset, a 0.25 fling factor and single-page fling keep each
        // move to one page.
        rvpItemList.setTriggerOffset(0.15f);
        rvpItemList.setFlingFactor(0.25f);
        rvpItemList.setLayoutManager(mLayoutManager);
        rvpItemList.setSinglePageFling(true);

        mAdapter = new PostAuditListAdapter(mActivity);
        mAdapter.setActionListener(mActionListener);
        rvpItemList.setAdapter(mAdapter);

        rvpItemList.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Also runs for the scroll started by gotoNextPage; cancelling the old timer
                // before arming a new one leaves at most one pending.
                RxUtil.destroyDisposable(scriptPageTimer);
                /*
                3s后重新禁止滑动
                 */
                scriptPageTimer = RxUtil.createTimer(3, TimeUnit.SECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mLayoutManager.setScrollEnabled(false);
                    }
                });
                checkAndPlay(newPosition);
                // Prefetches when the new page is the last loaded item; for example, with 10
                // items, arriving at position 9 calls loadData(false) with the saved reqContext.
                if (hasMore && newPosition >= mAdapter.getItemCount() - 1) {
                    /*
                    加载下页
                     */
                    Logger.dp(LOG_TAG, "[PageChanged] pre load next page data!");
                    loadData(false);
                }
            }
        });

        // Fail path: the dialog offers reasons, and the chosen item's code is sent as the vote for
        // currentPost, which doAuditFail sets just before showing the dialog.
        mPostAuditMenuDialog = new PostAuditMenuDialog(mActivity, new PostAuditMenuDialog.ActionListener() {
            @Override
            public void doAction(PostAuditRetItemVO item) {
                 /*
                检查currentPost
                 */
                if (currentPost == null) return;
                // Only a successful vote advances; on error a toast is shown and the reviewer
                // stays on the same page.
                mPostLogic.auditVote(currentPost.postId, currentPost.getLevel(), item.code, mIsFromReport, new LogicCallback() {
                    @Override
                    public void onFinish(Object obj) {
                        handleAuditResult((EmptyDataEntity) obj);
                    }

                    public void handleAuditResult(EmptyDataEntity emptyDataEntity) {
                        //校验成功，切换到下一页
                        gotoNextPage();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ToastUtils.showToast(errorMessage);
                    }
                });
                // Sent outside the callbacks, so it is reported whatever the vote's outcome.
                ReportUtil.reportEvent(mActivity, "review_nopass_action", "reason", String.valueOf(item.code));
            }
        });
    }

    /*
    加载数据api
    @param firstLoad 是否第一页
     */
    private void loadData(boolean firstLoad) {
        /*
        判断是否使用缓存
         */
        if (firstLoad) {
            // A first load restarts paging with no context.
            reqContext = null;
            hasMore = true;
            if (mRegionType == 1) {
                List<PostEntity> cachedData = UserCacheManager.getInstance().userAuditPostList;
                // A non-empty cache replaces the list and skips the network, but reqContext stays
                // null, so the prefetch at the end of the cached items asks the server for its
                // first page, which filterDuplicateList then trims.
                if (cachedData != null && cachedData.size() > 0) {
                    mAdapter.itemList.clear();
                    mAdapter.itemList.addAll(cachedData);
                    mAdapter.notifyDataSetChanged();
                    //播放第一条
                    checkAndPlay(0);
                    return;
                }
            }
        }

        // The callback captures firstLoad to decide between replacing and appending the items.
        mPostLogic.getAuditList(mRegionType, reqContext, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                handleList((PostListEntity) obj);
            }

            public void handleList(PostListEntity list) {
                // An empty or missing page is ignored without touching reqContext or hasMore, so a
                // later page change asks again with the same context.
                if (list == null || list.getList() == null || list.getList().size() == 0) return;
                List<PostEntity> pageList = list.getList();
                // First pages are taken whole; later pages drop posts whose ids are already in the
                // adapter.
                if (!firstLoad) {
                    //去重复
                    pageList = filterDuplicateList(pageList);
                }
                //保存分页上下文
                reqContext = list.getContext();
                hasMore = list.isHasMore();
                // A page made only of duplicates moves straight on to the next page.
                if (pageList == null || pageList.isEmpty()) {
                    // The retry repeats only while hasMore is true, and each call moves on with
                    // the context just saved.
                    if (hasMore) loadData(false);
                    return;
                }
                // Clearing happens after the response rather than before the request, so the old
                // items stay on screen until new ones arrive.
                if (firstLoad) {
                    mAdapter.itemList.clear();
                }
                mAdapter.itemList.addAll(pageList);
                mAdapter.notifyDataSetChanged();
                // Playback starts here only for a first page; appended pages are reached by
                // scrolling, and the page-change listener plays them.
                if (firstLoad) {
                    //播放第一条
                    checkAndPlay(0);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /*
    剔除重复性数据
     */
    private List<PostEntity> filterDuplicateList(List<PostEntity> pageList) {
        // Returns a new empty list for null or empty input, which handleList treats as a
        // duplicates-only page.
        if (pageList == null || pageList.isEmpty()) return new ArrayList<>();
        //save exist postId
        postIdSet.clear();
        for (PostEntity exist : mAdapter.itemList) {
            postIdSet.add(exist.postId);
        }
        // With no current items nothing can be a duplicate, so the page is returned as given.
        if (postIdSet.isEmpty()) return pageList;
        //delete duplicate item in pageList
        List<PostEntity> realList = new ArrayList<>();
        // Page order is kept: current ids {1,2,3} and page ids [3,4,5] give [4,5], and page [2,3]
        // gives an empty list. Ids repeated within the page itself are kept.
        for (PostEntity item : pageList) {
            if (!postIdSet.contains(item.postId)) {
                realList.add(item);
            }
        }
        return realList;
    }

    /*
    滚到下页
     */
    public void gotoNextPage() {
        // Called after each successful vote.
        int nextPos = rvpItemList.getCurrentPosition() + 1;
        if (nextPos < mAdapter.getItemCount()) {
            /*
            临时开启滑屏
             */
            mLayoutManager.setScrollEnabled(true);
            // Disposing the pending lock timer keeps it from turning scrolling off in the middle
            // of this scroll; the page-change listener arms a fresh one when the scroll lands.
            RxUtil.destroyDisposable(scriptPageTimer);
            rvpItemList.smoothScrollToPosition(nextPos);
        } else {
            // Reached when the current item is the last loaded one, whatever the value of hasMore.
            ToastUtils.showToast("感谢您的参与，暂时没有更多内容可审核");
            finish();
        }
    }

    /*
    检查并播放
     */
    private void checkAndPlay(int position) {
        // Out-of-range positions, such as 0 on an empty list, and null items are ignored. The
        // player gets a one-item list, so it plays only this page's post.
        if (position >= 0 && position < mAdapter.itemList.size()) {
            PostEntity item = mAdapter.itemList.get(position);
            if (item != null) {
                List<PostEntity> postList = new ArrayList<>();
                postList.add(item);
                PlayerUtil.play(postList, 6);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PlayerEvent event) {
        // Events with any dataSource other than 6 are ignored.
        if (event.dataSource != 6) return;
        this.currEvent = event;
        // A status change redraws every holder through updatePlayStatus; plain progress ticks only
        // move the cached bar and avoid a full rebind.
        if (event.isOperationStatus()) {
            mAdapter.notifyDataSetChanged();
        } else {
            // Progress ticks that arrive before any holder has registered its bar are dropped.
            if (currProgressView != null) {
                if (currProgressView.relatedPostId == event.getPlayingPost().postId) {
                    currProgressView.setProgress((int) event.progress);
                } else {
                    // When a different post is now playing, the stale bar is dropped and a rebind
                    // lets updatePlayStatus register the right holder's bar.
                    currProgressView = null;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Callbacks from the adapter's view holders; each one reads or sets this activity's playback
     * and audit state.
     */
    PostAuditListAdapter.ActionListener mActionListener = new PostAuditListAdapter.ActionListener() {
        @Override
        public void updatePlayStatus(PostAuditListAdapter.ViewHolder holder) {
            // A holder counts as playing when its post id matches the last event's playing post,
            // and its bar then becomes currProgressView. Both branches hide the sub-post container
            // and reset the sub-player.
            if (currEvent != null && currEvent.getPlayingPost().postId == holder.mPostEntity.postId) {
                currProgressView = holder.pbPlay;
                holder.vgSubpostContainer.setVisibility(View.GONE);
                holder.ivSubPlay.setImageResource(R.drawable.post_sub_play);
                holder.pbSubPlay.setProgress(0);
                //data view
                holder.ivPlay.setVisibility(currEvent.isLoading() ? View.GONE : View.VISIBLE);
                holder.pbLoading.setVisibility(currEvent.isLoading() ? View.VISIBLE : View.GONE);
                holder.ivPlay.setImageResource(currEvent.isPlaying() ? R.drawable.post_big_pause : R.drawable.post_big_play);
                holder.pbPlay.setProgress((int) currEvent.progress);
            } else {
                holder.vgSubpostContainer.setVisibility(View.GONE);
                holder.ivSubPlay.setImageResource(R.drawable.post_sub_play);
                holder.pbSubPlay.setProgress(0);
                holder.ivPlay.setImageResource(R.drawable.post_big_play);
                holder.pbPlay.setProgress(0);
            }
        }

        @Override
        public void doPlay(PostAuditListAdapter.ViewHolder holder) {
            // Tapping the post already in the player toggles it unless it is still loading;
            // tapping any other post starts it as a new one-item playlist with source 6.
            if (currEvent != null && currEvent.post != null && holder.mPostEntity.postId == currEvent.post.postId) {
                //current
                if (!currEvent.isLoading()) {
                    PlayerUtil.playOrPause();
                }
            } else {
                List<PostEntity> postList = new ArrayList<>();
                postList.add(holder.mPostEntity);
                PlayerUtil.play(postList, 6);
            }
        }

        @Override
        public void doAuditFail(PostAuditListAdapter.ViewHolder holder) {
            // Stored so the dialog's callback knows which post to vote on.
            currentPost = holder.mPostEntity;
            mPostAuditMenuDialog.show();
        }

        @Override
        public void doAuditPass(PostAuditListAdapter.ViewHolder holder) {
            currentPost = holder.mPostEntity;
            // Pass sends code 1 where the fail dialog sends the chosen reason's code; a successful
            // vote moves to the next page.
            mPostLogic.auditVote(currentPost.postId, currentPost.getLevel(), 1, mIsFromReport, new LogicCallback() {
                @Override
                public void onFinish(Object obj) {
                    handleAuditResult((EmptyDataEntity) obj);
                }

                public void handleAuditResult(EmptyDataEntity emptyDataEntity) {
                    //校验成功，切换到下一页
                    gotoNextPage();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    ToastUtils.showToast(errorMessage);
                }
            });
            ReportUtil.reportEvent(mActivity, "review_pass_click");
        }
    };

    @Override
    public boolean needChangeStatusBar() {
        // Returns false; initViews makes the status bar transparent and sizes viewTop itself.
        return false;
    }
}
