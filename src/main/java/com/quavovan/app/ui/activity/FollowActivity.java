/*
 * Shows a pull-to-refresh, load-more list of users of one follow type and opens a user's page when
 * a row is tapped. onCreate reads the type, sets up the title and the list, then asks
 * FollowPresenter for the first page, and the presenter answers through the IFollowView callbacks.
 * Refresh and load-more gestures call executeGetList with true or false, and
 * showUserInfoEntityList replaces or extends the rows to match.
 */
package com.quavovan.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.FollowPresenter;
import com.quavovan.app.ui.adapter.BaseRecyclerAdapter;
import com.quavovan.app.ui.adapter.FollowAdapter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IFollowView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;

public class FollowActivity extends BaseToolbarSwipBackActivity
        implements BaseRecyclerAdapter.OnRecyclerItemClickListener<UserInfoEntity>, IFollowView {

    public final static String EXTRA_KEY_FOLLOW_TYPE = "follow_type";

    @BindView(R.id.list)
    SuperRecyclerView mListView;

    @BindView(R.id.toobar_home_title)
    TextView mTitleView;

    private FollowAdapter mFollowAdapter;
    private UserInfoEntity mCurrentUser;
    /**
     * The follow type is sent to the presenter with every request, and it is 2 when the intent
     * carries no EXTRA_KEY_FOLLOW_TYPE.
     */
    private int mFollowType;

    private FollowPresenter mFollowPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFollowType = getIntent().getIntExtra(EXTRA_KEY_FOLLOW_TYPE, 2);

        setContentView(R.layout.activity_follow_layout);
        initTitleView();
        initListView();
        mFollowPresenter = PresenterFactory.createFollowPreseter(this);
        // The list and its listener are configured before this first request (true), so the answer
        // has a view to fill.
        mFollowPresenter.executeGetList(mFollowType, true);
    }

    private void initTitleView(){
        // Type 1 selects the friend_title_follows string and type 2 selects
        // friend_title_followers; any other value leaves the title set by the layout.
        switch (mFollowType){
            case 1:
                mTitleView.setText(R.string.friend_title_follows);
                break;
            case 2:
                mTitleView.setText(R.string.friend_title_followers);
                break;
        }
    }

    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        // Rows are spaced by one dip, converted to pixels for the screen density.
        mListView.addItemDecoration(new BaseRecyclerAdapter.SpaceItemDecoration(AndroidUtil.dipToPx(this, 1)));
        mListView.setRefreshEnabled(true);
        mListView.setLoadMoreEnabled(true);
        mListView.setRefreshProgressStyle(22);
        mListView.setLoadingMoreProgressStyle(2);
        mListView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on here because showNoMore may have disabled it at
                // the end of the previous list.
                mListView.setLoadMoreEnabled(true);
                mFollowPresenter.executeGetList(mFollowType, true);
            }
            @Override
            public void onLoadMore() {
                mFollowPresenter.executeGetList(mFollowType, false);
            }
        });
    }

    @Override
    public void showError(String message) {
        // Both indicators are stopped, since the failed request may have been either a refresh or
        // a load-more.
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        ToastUtils.showToast(message);
    }

    @Override
    public void showNoMore() {
        // Load-more stays off until the next pull-to-refresh turns it back on.
        mListView.setLoadMoreEnabled(false);
    }

    @Override
    public void onItemClick(int position, UserInfoEntity item) {
        mCurrentUser = item;
        Navigator.getInstance().gotoUserPage(this, mCurrentUser.uid,
                mCurrentUser.avatarUrl, mCurrentUser.nickName);
    }

    @Override
    public void showUserInfoEntityList(List<UserInfoEntity> data, boolean isRefresh) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        // The first result builds the adapter directly from data whatever isRefresh is; later
        // results either clear and then append (refresh) or only append (load-more). For example,
        // 20 users on refresh followed by 20 on load-more give 40 rows, and a refresh returning 20
        // brings the list back to 20.
        if (null == mFollowAdapter) {
            mFollowAdapter = new FollowAdapter(this, data);
            mFollowAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mFollowAdapter);
        } else {
            if (isRefresh) {
                mFollowAdapter.clear();
            }
            mFollowAdapter.appendItems(data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFollowPresenter.stop();
    }

}
