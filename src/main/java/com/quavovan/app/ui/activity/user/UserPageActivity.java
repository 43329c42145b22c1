/*
 * Shows a user's profile page: a header with profile data and three tabs, a two-column grid of
 * that user's posts below it, and follow and chat actions when the profile is someone else's.
 * onCreate reads the uid, creates one page cache per tab, builds the views and requests the
 * profile. Only once the profile arrives does it fill the header, load the current tab's first
 * page and, for other users, fetch the follow status. loadData asks PostLogic for a page, and each
 * request's PostListCallback writes the result into that tab's cache, mirroring it into the
 * adapter only if that tab is still selected. Tab switches, pull-to-refresh, load-more, login and
 * account events all lead back to loadData or to the profile request.
 */
package com.quavovan.app.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.MercyShowInfoEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.CommonPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.PostListAdapter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.view.custom.CustomTabLayout;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.NumberUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserPageActivity extends BaseToolbarSwipBackActivity {

    /**
     * Number of posts requested per page, the same for every tab.
     */
    private static final int PAGE_SIZE = 10;

    //顶部三个tab
    private static final int TAB_COUNT = 3;

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.vg_bottom_menu)
    ViewGroup vgBottomMenu;

    @BindView(R.id.iv_follow)
    ImageView ivFollow;

    @BindView(R.id.view_top)
    View viewTop;


    /**
     * One cache per tab, indexed 0 to 2, holding the posts gathered so far, the paging context and
     * hasMore. onCreate fills it before any request, so get(typeIndex) is valid for every tab
     * index.
     */
    private List<PostListPageEntity> pageInfoList = new ArrayList<PostListPageEntity>();

    /**
     * Currently selected tab, mapped in loadData to the published list (0), reply list (1) and
     * like list (2).
     */
    private int typeIndex = 0;

    private Activity mActivity;
    private ItemListAdapter mAdapter;
    private PostLogic mPostLogic;
    private UserLogic mUserLogic;

    /**
     * Uid of the profile being shown. It stays 0 when the intent has no "extra_uid".
     */
    private long mUid = 0L;
    private boolean isSelf = false;

    private HeadViewHolder mHeadViewHolder;

    private GridLayoutManager mLayoutManager;

    /**
     * onClickFollow requests the opposite of this flag, so the flag must match the icon.
     * setFollowStatus always updates both together.
     */
    private boolean isFollowedUser = true;

    private UserInfoEntity mUserInfo = null;


    /**
     * These are pixel thresholds for the toolbar tint. initViews replaces the starting values with
     * 190dp and half of that.
     */
    private int topHeight = 570;
    private int halfTopHeight = 285;

    /**
     * Running sum of every dy from onScrolled, clamped at 0. It is not read from the RecyclerView
     * itself.
     */
    private int scrollY = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);
        mActivity = this;
        ButterKnife.bind(mActivity);
        // isSelf compares this uid with the local uid, and it drives the hidden bottom menu, the
        // edit icon, header reloads and the follower navigation.
        mUid = getIntent().getLongExtra("extra_uid", 0L);
        long localId = CommonPresenter.getLocalUid();

        isSelf = (mUid == localId);

        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);

        //create three page objects
        for (int i = 0; i < TAB_COUNT; i++) {
            PostListPageEntity item = new PostListPageEntity();
            item.list = new ArrayList<PostEntity>();

            pageInfoList.add(item);
        }

        initViews();

        //get userProfile
        mUserLogic.getUserInfo(mUid, new LogicCallback() {

            @Override
            public void onFinish(Object result) {

                UserInfoResultEntity entity = (UserInfoResultEntity)result;

                userProfile(entity);
            }


            @Override
            public void onError(int errCode, String errDesc) {
                ToastUtils.showToast(errDesc);
            }


            private void userProfile(UserInfoResultEntity entity) {
                // A missing profile closes the page instead of showing an empty header.
                if (entity == null || entity.user == null) {
                    mActivity.finish();
                    return;
                }
                mUserInfo = entity.user;

                String name = mUserInfo.nickName;
                // Long nicknames are cut for the title. For example, a 14-character name keeps
                // only its first 10 characters.
                if (name != null && name.length() > 10) {
                    name = name.substring(0, 10);
                }

                setTitle(name);

                //bindData user header
                mHeadViewHolder.bindData(mUserInfo, entity.mercyShow);


                //init list
                loadData(true);

                //get followed status
                if (!isSelf) {
                    // Errors are ignored here, which leaves isFollowedUser at its starting value
                    // of true.
                    mUserLogic.isFollowedUser(mUid, new LogicCallback() {
                        @Override
                        public void onFinish(Object result) {
                            Boolean status = (Boolean)result;

                            setFollowStatus(status);
                        }

                        @Override
                        public void onError(int errCode, String errDesc) {
                        }
                    });
                }

            }
        });

        if (isSelf) {
            ReportUtil.reportEvent(mActivity, "personalpage_mine_show");
        } else {
            ReportUtil.reportEvent(mActivity, "personalpage_others_show");
        }
    }


    @Override
    public void onBackPressed() {
        // handleBackPressed returns true when the image viewer consumed the press, so back closes
        // an open avatar preview before it closes the page.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    private void setFollowStatus(boolean isFollow) {
        isFollowedUser = isFollow;

        if (isFollow) {
            ivFollow.setImageResource(R.drawable.user_page_followed);
        } else {
            ivFollow.setImageResource(R.drawable.user_page_follow);
        }
    }


    /**
     * Reloads only the header, and only on the user's own page, for example after an account edit.
     * It does not reload posts or check follow status, but a null profile still closes the page.
     */
    private void refreshHeaderView() {
        if (!isSelf) {
            return;
        }


        //get userProfile
        mUserLogic.getUserInfo(mUid, new LogicCallback() {

            @Override
            public void onFinish(Object result) {

                UserInfoResultEntity entity = (UserInfoResultEntity)result;


                userProfile(entity);
            }


            @Override
            public void onError(int errCode, String errDesc) {
                Logger.d2(LOG_TAG, "[refreshHeaderView] error=" + errDesc);
            }


            private void userProfile(UserInfoResultEntity entity) {
                if (entity == null || entity.user == null) {
                    mActivity.finish();
                    return;
                }
                mUserInfo = entity.user;

                String name = mUserInfo.nickName;
                if (name != null && name.length() > 10) {
                    name = name.substring(0, 10);
                }

                setTitle(name);

                //bindData user header
                mHeadViewHolder.bindData(mUserInfo, entity.mercyShow);
            }
        });
    }


    private void initViews() {
        //状态栏透明
        StatusBarUtil.transparencyBar(mActivity);

        // The status bar is made transparent, so the top spacer is sized to the status bar height.
        // This keeps the toolbar clear of it.
        int statusHeight = AndroidUtil.calcStatusBarHeight(mActivity);

        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        layoutParams.height = statusHeight;
        viewTop.setLayoutParams(layoutParams);

        // Follow and chat make no sense on the user's own page, so the bottom menu is removed from
        // the layout there.
        vgBottomMenu.setVisibility(isSelf ? View.GONE : View.VISIBLE);


        // The holder inflates and binds the header when it is built, so it must exist before the
        // tab listener and setHeaderView use it.
        mHeadViewHolder = new HeadViewHolder();

        mHeadViewHolder.tlTabs.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeTab(position);
            }


            @Override
            public void onTabReselect(int position) {
            }
        });

        // Two columns, vertical, not reversed.
        mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        rvItemList.setLayoutManager(mLayoutManager);


        mAdapter = new ItemListAdapter();

        mAdapter.setHeaderView(mHeadViewHolder.headerView);

        rvItemList.setAdapter(mAdapter);


        // Pull-to-refresh reloads the first page of the current tab through the same path as the
        // first load.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        mAdapter.setEnableLoadMore(true);
        // The load-more listener is attached to rvItemList so that reaching the end of the list
        // calls loadData(false).
        mAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, rvItemList);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();

                // The adapter data mirrors the selected tab's cache, so position indexes both
                // lists in the same way.
                Object obj = mAdapter.getData().get(position);


                PostEntity item = (PostEntity)obj;


                if (viewId == R.id.iv_play) {

                    String name = "";
                    if (mUserInfo != null) {
                        name = mUserInfo.nickName;
                    }

                    PostListPageEntity pageInfo = pageInfoList.get(typeIndex);

                    // The player gets a copy of the cached list, together with the tab's paging
                    // context and index, so the cache is not shared with it.
                    ArrayList<PostEntity> list = new ArrayList<>();
                    list.addAll(pageInfo.list);


                    Navigator.getInstance().gotoUserPlayList(mActivity, mUid, name, list, position, pageInfo.context, typeIndex);

                    ReportUtil.reportEvent(mActivity, "post_personalpage_play");
                }
            }
        });

        initImageWatcher();

        // For example, on a screen where 190dp is 570px, topHeight is 570 and halfTopHeight is
        // 285.
        topHeight = AndroidUtil.dipToPx(mActivity, 190);

        halfTopHeight = topHeight / 2;

        rvItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With thresholds 570 and 285: going from 280 to 300 crosses the half mark and
                // turns the bar light red, and going from 560 to 580 turns it full red. Because
                // the branches are tested in order, a jump from 200 straight to 600 hits the
                // second branch and turns red. A jump from 600 down to 100 hits the fourth branch
                // and turns transparent.
                int oldY = scrollY;

                scrollY += dy;

                scrollY = Math.max(0, scrollY);


                // Both offsets are above the top threshold, so nothing can change and the color
                // updates are skipped.
                if (oldY > topHeight && scrollY > topHeight) {
                    return;
                }
                if (oldY < topHeight && scrollY >= topHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red));

                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red));
                } else if (oldY < halfTopHeight && scrollY >= halfTopHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red_light));

                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                } else if (oldY > halfTopHeight && scrollY <= halfTopHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.transparent));

                    mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (oldY > topHeight && scrollY <= topHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red_light));

                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                }
            }
        });

    }


    void changeTab(int position) {
        // typeIndex is set even when nothing changed, so selecting the current tab again does no
        // work.
        boolean changed = typeIndex != position;

        typeIndex = position;

        if (!changed) {
            return;
        }

        // Load-more is turned back on because an earlier tab may have ended it with loadMoreEnd.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, rvItemList);


        PostListPageEntity pageInfo = pageInfoList.get(typeIndex);

        // An empty cache calls loadData(true), which also resets the page state of every other
        // tab. A filled cache is copied into the adapter without any request.
        if (pageInfo.list.size() == 0) {
            loadData(true);
        } else {
            mAdapter.getData().clear();
            mAdapter.getData().addAll(pageInfo.list);
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * With refresh, every tab is reset and the first page of the current tab is fetched. Without
     * refresh, the next page is fetched using the tab's stored context, and nothing happens once
     * hasMore is false. Each request reports to its own PostListCallback, kept in mCallback.
     */
    void loadData(boolean refresh) {
        if (refresh) {
            for (PostListPageEntity entity : pageInfoList) {
                entity.reset();
            }
        }

        // The selected tab's cache supplies the paging context for the next request.
        PostListPageEntity pageInfo = pageInfoList.get(typeIndex);

        if (!refresh && !pageInfo.hasMore) {
            return;
        }

        // Each request gets its own callback, so its result keeps the flag and tab of this call.
        mCallback = new PostListCallback();
        mCallback.refresh = refresh;
        mCallback.tabIndex = typeIndex;

        // Any index other than 0 to 2 sends no request, although mCallback has already been
        // replaced.
        switch (typeIndex) {
        case 0:
            mPostLogic.getPublishPostList(mUid, PAGE_SIZE, pageInfo.context, mCallback);
            break;
        case 1:
            mPostLogic.getReplyPostList(mUid, PAGE_SIZE, pageInfo.context, mCallback);

            break;
        case 2:
            mPostLogic.getLikePostList(mUid, PAGE_SIZE, pageInfo.context, mCallback);
            break;

        default:
            break;
        }
    }


    /**
     * The adapter calls this when the list nears its end, and it asks for the next page without a
     * refresh.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    };


    /**
     * Ignored without a logged-in local uid or before the profile arrives. The icon and count change only after the request
     * succeeds, but the click is reported either way.
     */
    @OnClick(R.id.vg_follow)
    void onClickFollow() {
        long localUid = getLocalUid();
        if (localUid <= 0 || mUserInfo == null) {

            return;
        }

        // The target state is computed once and captured, so the result handler applies the state
        // that was actually requested.
        final boolean follow = !isFollowedUser;

        mUserLogic.updateFollowStatus(mUid, follow, new LogicCallback() {
            @Override
            public void onFinish(Object result) {

                UserFollowResultEntity entity = (UserFollowResultEntity)result;

                handleFollowResult(entity);
            }


            @Override
            public void onError(int errCode, String errDesc) {
                ToastUtils.showToast(errDesc);
            }


            private void handleFollowResult(UserFollowResultEntity entity) {
                setFollowStatus(follow);

                if (follow) {
                    // tvLikedCount shows followersCount, the same value bindData writes, so only
                    // that text is updated.
                    mUserInfo.followersCount++;
                    mHeadViewHolder.tvLikedCount.setText(String.valueOf(mUserInfo.followersCount));

                    ToastUtils.showToast(R.string.live_tips_succeed_follow);
                } else {
                    mUserInfo.followersCount--;
                    // The count never goes below zero: a count of 0 becomes -1 and is then clamped
                    // back to 0.
                    mUserInfo.followersCount = Math.max(0, mUserInfo.followersCount);

                    mHeadViewHolder.tvLikedCount.setText(String.valueOf(mUserInfo.followersCount));

                    ToastUtils.showToast(R.string.live_tips_cancel_follow);
                }
            }
        });

        ReportUtil.reportEvent(mActivity, "follow_click");
    }


    @OnClick(R.id.vg_chat)
    void onClickChat() {

        // Chat needs the nickname and avatar, so it waits until the profile has loaded.
        if (mUserInfo == null) {
            return;
        }

        Navigator.getInstance().gotoPrivateChat(mActivity, mUid, mUserInfo.nickName, mUserInfo.avatarUrl);

        ReportUtil.reportEvent(mActivity, "chat_click");
    }

    /**
     * An account event only refreshes the header, and refreshHeaderView ignores it unless this is
     * the user's own page.
     */
    public void onEvent(AccountUpdateEvent event) {
        if (event == null || event.account == null) {
            return;
        }
        refreshHeaderView();
    }




    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);

        // After the base class has handled the login, the current tab is loaded again from its
        // first page and all tab caches are reset.
        loadData(true);
    }



    public void onEvent(PostLikeEvent event) {
        // The like state of the post is updated through the adapter's own handlePostLike.
        mAdapter.handlePostLike(event.postId, event.status);
    }




    /**
     * One instance per request. refresh decides whether a result replaces the cached
     * list or is appended to it, and tabIndex is the tab the request was made for.
     */
    class PostListCallback implements LogicCallback {

        public boolean refresh;

        public int tabIndex;


        @Override
        public void onFinish(Object result) {
            PostListPageEntity entity = (PostListPageEntity)result;

            handlePageResult(entity);
        }


        @Override
        public void onError(int errCode, String errDesc) {
            // A failed request stops the spinner and the load-more footer, then ends load-more
            // until changeTab turns it back on.
            swipeRefresh.setRefreshing(false);

            mAdapter.loadMoreComplete();

            mAdapter.loadMoreEnd();

            ToastUtils.showToast(errDesc);
        }


        public void handlePageResult(PostListPageEntity entity) {
            swipeRefresh.setRefreshing(false);

            // A null result ends load-more and leaves the tab's cache untouched.
            if (entity == null) {

                //No more data show
                mAdapter.loadMoreEnd();
                return;
            }

            PostListPageEntity pageInfo = pageInfoList.get(tabIndex);

            // The paging state is stored for the tab the request was made for, whichever tab is
            // selected now.
            pageInfo.hasMore = entity.hasMore;
            pageInfo.context = entity.context;

            // A result for a tab that is no longer selected only updates that tab's cache.
            if (tabIndex != typeIndex) {
                if (refresh) {
                    pageInfo.list.clear();
                }
                pageInfo.list.addAll(entity.list);
                mAdapter.loadMoreComplete();
                return;
            }

            // A refresh clears both the cache and the adapter so they still hold the same posts in
            // the same order.
            if (refresh) {
                pageInfo.list.clear();
                mAdapter.getData().clear();
            }

            pageInfo.list.addAll(entity.list);
            // The same page is appended to both lists, which keeps the adapter data equal to the
            // selected tab's cache.
            mAdapter.getData().addAll(entity.list);

            mAdapter.notifyDataSetChanged();


            mAdapter.loadMoreComplete();

            // On the last page further load-more calls are stopped here. loadData(false) would
            // also return early, because hasMore is false.
            if (!entity.hasMore) {

                mAdapter.loadMoreEnd();
            }
        }
    }


    /**
     * Holds the callback of the latest request and is replaced by each loadData call. Earlier
     * callbacks still get their own results.
     */
    private PostListCallback mCallback = new PostListCallback();



    public class ItemListAdapter extends PostListAdapter {

        public ItemListAdapter() {
            super(R.layout.layout_user_page_post_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, PostEntity item) {
            // Empty or null names and contents are passed through ensureNotEmpty. The name is
            // shown with a leading "@".
            holder.setText(R.id.tv_name, "@" + StringUtils.ensureNotEmpty(item.nickName));

            holder.setText(R.id.tv_content, StringUtils.ensureNotEmpty(item.content));

            // The cover is loaded only when the post has a cover URL.
            if (StringUtils.isNotEmpty(item.coverUrl)) {
                ImageView iv = (ImageView)holder.getView(R.id.iv_bg_img);

                ImageViewUtils.displayImg(item.coverUrl, iv);
            }

            // Registering the play button sends its taps to the OnItemChildClickListener set up in
            // initViews.
            holder.addOnClickListener(R.id.iv_play);
        }
    }


    /**
     * This is an inner class, so it reads the activity's mActivity, isSelf, mUserInfo and
     * mImageWatcher directly.
     */
    class HeadViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.iv_official)
        ImageView ivOfficial;

        @BindView(R.id.tv_liked_count)
        TextView tvLikedCount;

        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;

        @BindView(R.id.iv_sex)
        ImageView ivSex;

        @BindView(R.id.tv_location)
        TextView tvLocation;

        @BindView(R.id.tv_sign)
        TextView tvSign;

        @BindView(R.id.iv_edit)
        ImageView ivEdit;

        @BindView(R.id.tl_tabs)
        CustomTabLayout tlTabs;

        @BindView(R.id.iv_tree)
        ImageView ivTree;

        @BindView(R.id.tv_mercy)
        TextView tvMercy;

        @BindView(R.id.iv_my_mercy)
        ImageView ivMyMercy;

        /**
         * Field initializers run before the constructor body, so headerView already exists when
         * ButterKnife.bind runs. It is inflated without a parent because the adapter attaches it
         * later.
         */
        View headerView = getLayoutInflater().inflate(R.layout.layout_user_page_header, null, false);


        HeadViewHolder() {
            ButterKnife.bind(this, headerView);
        }

        void bindData(@NonNull UserInfoEntity userInfo, MercyShowInfoEntity mercyShow) {
            ImageViewUtils.displayAvatra300(userInfo.avatarUrl, ivAvatar);

            tvName.setText(StringUtils.ensureNotEmpty(userInfo.nickName));

            // Whether the user is official decides if the badge is shown or removed from the
            // layout.
            ivOfficial.setVisibility(UserUtils.isOfficial(Long.valueOf(userInfo.identity)) ? View.VISIBLE : View.GONE);

            tvLikedCount.setText(String.valueOf(userInfo.followersCount));
            tvLikeCount.setText(String.valueOf(userInfo.followsCount));

            // A sex value of 1 shows the boy flag, and any other value shows the girl flag.
            ivSex.setImageResource(userInfo.sex == 1 ? R.drawable.flag_boy : R.drawable.flag_girl);

            // The province and city are joined by one space. When both are missing the text is
            // just " ".
            String location = StringUtils.ensureNotEmpty(userInfo.province) + " " + StringUtils.ensureNotEmpty(userInfo.city);
            tvLocation.setText(location);

            tvSign.setText(StringUtils.ensureNotEmpty(userInfo.sign));

            ivEdit.setVisibility(isSelf ? View.VISIBLE : View.GONE);


            Resources res = mActivity.getResources();
            // The title array is in tab order. A count is appended only when it is above zero, so
            // a postCount of 12 gives "<title> 12", while a count of 0 leaves the title bare.
            String[] titles = res.getStringArray(R.array.user_page_tab_titles);

            if (userInfo.postCount > 0) {
                titles[0] += (" " + String.valueOf(userInfo.postCount));
            }
            if (userInfo.replyPostCount > 0) {
                titles[1] += (" " + String.valueOf(userInfo.replyPostCount));
            }
            if (userInfo.likeCount > 0) {
                titles[2] += (" " + String.valueOf(userInfo.likeCount));
            }

            tlTabs.setTitles(titles);


            // Without mercy data the tree image and mercy text are left unchanged.
            if (mercyShow != null) {
                ImageViewUtils.displayImg(mercyShow.bgUrl, ivTree);

                tvMercy.setText("善心" + NumberUtil.showMercyCount(userInfo.mercy));
            }
        }

        @OnClick(R.id.iv_my_mercy)
        void onClickMyMercy() {
            Navigator.getInstance().gotoUserMercy(mActivity);

            ReportUtil.reportEvent(mActivity, "personal_mercy_click");
        }


        @OnClick(R.id.iv_edit)
        void onClickEdit() {
            Navigator.getInstance().gotoAccountSetting(mActivity);
        }


        @OnClick(R.id.iv_avatar)
        void onClickAvatar() {
            if (mUserInfo == null) {
                return;
            }
            // The viewer shows only the avatar, using the avatar view as the starting position of
            // the preview.
            mImageWatcher.show(ivAvatar, Arrays.asList(ivAvatar), Arrays.asList(mUserInfo.avatarUrl));
        }

        @OnClick(R.id.vg_liked_count)
        void onClickLikedCount() {
            // The followers and follows lists open only on the user's own page. On other pages
            // these taps do nothing.
            if (isSelf) {
                Navigator.getInstance().gotoFollowers(mActivity);
            }
        }


        @OnClick(R.id.vg_like_count)
        void onClickLikeCount() {
            if (isSelf) {
                Navigator.getInstance().gotoFollows(mActivity);
            }
        }
    }


    private ImageWatcher mImageWatcher;

    private void initImageWatcher() {
        // The viewer has no image loader of its own. Glide loads each URL as a Bitmap and forwards
        // start, success and failure to the viewer's LoadCallback.
        mImageWatcher = ImageWatcher.Helper.with(mActivity).setTranslucentStatus(0).setErrorImageRes(com.quavovan.app.R.mipmap.error_picture).setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(final Context context, String url, final ImageWatcher.LoadCallback holder) {

                Glide.with(context).asBitmap().load(url).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                        holder.onResourceReady(resource);
                    }


                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        holder.onLoadStarted(placeholder);
                    }


                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        holder.onLoadFailed(errorDrawable);
                    }
                });

            }
        }).create();
    }

    @Override
    public boolean needChangeStatusBar() {
        // initViews handles the status bar itself, so the base class is told not to change it.
        return false;
    }
}
