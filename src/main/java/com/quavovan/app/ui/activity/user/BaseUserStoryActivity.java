/*
 * Base screen for a list of one user's posts. onCreate reads the user's uid, nickname and follow
 * flag from the launching intent, sets the shared layout, and sets up the pull-to-refresh list
 * with this class as its loading listener. It then builds the title from getPostType. onEvent
 * keeps the follow flag current when a FollowEvent arrives for the same uid.
 */
package com.quavovan.app.ui.activity.user;

import android.os.Bundle;

import butterknife.BindView;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.FollowEvent;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.ui.adapter.BaseRecyclerAdapter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * 用于继承的Activity，包含listview 的下拉刷新，加载更多，获取用户的相关基本信息
 */
public abstract class BaseUserStoryActivity extends BaseToolbarSwipBackActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener<PostEntity>, SuperRecyclerView.LoadingListener {
    protected Long mUid;
    protected String mNickName;
    protected boolean mIsUserSelf;
    protected boolean mIsFollowedUser;

    @BindView(R.id.list)
    SuperRecyclerView mListView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing uid becomes 0, and mIsUserSelf is then decided from that value.
        mUid = getIntent().getLongExtra("extra_uid", 0);
        mNickName = getIntent().getStringExtra("extra_nick_name");
        mIsUserSelf = LogicFactory.getUserLogic(this).isUserSelf(mUid);
        mIsFollowedUser = getIntent().getBooleanExtra("is_followed_user", false);

        // Must come before initListView, which works on mListView inside this layout.
        setContentView(R.layout.activity_user_story);

        initListView();

        setTitle();
    }

    protected abstract int getPostType();

    protected void initListView() {
        mListView.setRefreshEnabled(true);
        mListView.setLoadMoreEnabled(true);
        mListView.setRefreshProgressStyle(22);
        mListView.setLoadingMoreProgressStyle(2);
        mListView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Uses the nickname for other users and the "me" string for the signed-in user. Post type 1
     * picks the video title and 2 the photo title; any other value leaves the title unchanged.
     */
    private void setTitle() {
        String who;
        if (!LogicFactory.getUserLogic(this).isUserSelf(mUid)) {
            who = mNickName;
        } else {
            who = getString(R.string.user_profile_me);
        }

        switch (getPostType()) {
            case 1:
                setTitle(getString(R.string.user_page_user_video_title, who));
                break;
            case 2:
                setTitle(getString(R.string.user_page_user_photo_title, who));
                break;
            default:
                break;
        }
    }


    public final void onEvent(FollowEvent event) {
        // Only events about the user shown on this page change the cached follow flag.
        if (event.getFollowedUserUid() == mUid) {
            mIsFollowedUser = event.isFollowedUser();
        }
    }
}
