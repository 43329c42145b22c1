/*
 * Shows the logged-in user's interaction messages in a paged list with pull-to-refresh and
 * load-more. loadData checks for a local uid and then asks SysMessagePresenter for either the
 * first page or the next one. The presenter answers through viewCallback, which replaces or
 * extends the adapter's data and updates the spinner and the load-more footer. Tapping a row
 * navigates according to the entity's clickTo value, and tapping the avatar opens the sender's
 * page. Logout clears the list, and a RefreshSysMsgListEvent reloads it from the start.
 */
package com.quavovan.app.ui.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alibaba.fastjson.JSON;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.RefreshSysMsgListEvent;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.presentation.presenter.SysMessagePresenter;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.view.ISysMessageView;
import com.quavovan.app.vo.SysMsgParamsVO;

import java.util.List;

@NeedLogin
public class InteractMsgListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    // presenters
    private SysMessagePresenter mSysMessagePresenter;

    // data
    private ItemListAdapter mAdapter;
    /**
     * This activity itself, used as the Context for the layout manager and for Navigator calls.
     */
    private BaseActivity mContext;

    // view callback
    ISysMessageView viewCallback = new ISysMessageView() {

        @Override
        public void showError(int errorCode, String errorMessage) {
            swipeRefresh.setRefreshing(false);
            // Passing true hides the load-more footer instead of showing the end-of-list view.
            mAdapter.loadMoreEnd(true);
            ToastUtils.showToast(errorMessage);
        }


        @Override
        public void showNoMore() {
            swipeRefresh.setRefreshing(false);
            mAdapter.loadMoreEnd(true);
        }


        @Override
        public void showInteractMsgList(List<InteractMsgEntity> data, boolean refresh) {
            swipeRefresh.setRefreshing(false);

            // An empty page only ends load-more, so an empty refresh leaves the existing rows in
            // place.
            if (data == null || data.size() == 0) {
                mAdapter.loadMoreEnd();
                return;
            } else {
                if (refresh) {
                    // A refresh replaces the rows: a first page of 20 after 40 shown leaves 20.
                    mAdapter.getData().clear();
                }

                mAdapter.getData().addAll(data);
                mAdapter.notifyDataSetChanged();
                // Re-arms load-more so that scrolling to the bottom again requests the next page.
                mAdapter.loadMoreComplete();
            }

        }


        // System messages are not shown in this screen, so this callback does nothing.
        @Override
        public void showSysMsgList(List<SysMessage> data, boolean refresh) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_msg_list);

        mContext = this;

        this.mSysMessagePresenter = PresenterFactory.createSysMessagePresenter(viewCallback);

        initViews();

        // The first load is a refresh, which fills the list from the first page.
        this.loadData(true);
    }


    private void initViews() {
        setTitle("互动消息");

        mAdapter = new ItemListAdapter();

        // empty view
        View emptyView = this.getLayoutInflater().inflate(R.layout.view_list_empty, null);
        mAdapter.setEmptyView(emptyView);

        rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
        rvItemList.setAdapter(mAdapter);

        // swipeRefresh
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });


        // 当前列表自动加载更多
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on clickTo; an unknown value does nothing.
                InteractMsgEntity entity = mAdapter.getItem(position);
                if ("postdetailpage".equals(entity.clickTo)
                        && StringUtils.isNotEmpty(entity.clickParams)) {
                    try {
                        // If the JSON in clickParams fails to parse, the error is printed and
                        // status stays unchanged. A postId of 0 or less skips navigation but still
                        // sets status to 1.
                        SysMsgParamsVO paramsVO = JSON.parseObject(entity.clickParams, SysMsgParamsVO.class);
                        long postId = paramsVO.postId;
                        if (postId > 0) {
                            Navigator.getInstance().gotoVoiceDetail(mContext, postId);
                        }
                        // Changes only the entity held in memory; the row is not rebound here.
                        entity.status = 1;//有点击操作，状态标记为1
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("apprenticemaster".equals(entity.clickTo)) {
                    Navigator.getInstance().gotoApprenticeList(mContext);
                } else if ("personalpage".equals(entity.clickTo)) {
                    Navigator.getInstance().gotoUserPage(mContext, entity.fromUid);
                } else if ("follow".equals(entity.clickTo)) {
                    Navigator.getInstance().gotoUserPage(mContext, entity.fromUid);
                } else if ("mercypage".equals(entity.clickTo)) {
                    Navigator.getInstance().gotoUserMercy(mContext);
                } else if ("communityconvention".equals(entity.clickTo)) {
                    Navigator.getInstance().gotoWebPageForCommunity(mContext);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                InteractMsgEntity entity = mAdapter.getData().get(position);
                // The only child view registered in convert is the avatar, so only its id is
                // handled.
                if (id == R.id.iv_avatar) {
                    Navigator.getInstance().gotoUserPage(mContext, entity.fromUid);
                }
            }
        });
    }


    private void loadData(boolean isRefresh) {
        long uid = this.getLocalUid();
        // A uid of 0 or less counts as logged out. On a refresh the spinner is stopped; on a
        // load-more the footer is left as it is.
        if (uid <= 0) {
            ToastUtils.showToast(R.string.tips_no_login);

            if (isRefresh) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }

        mSysMessagePresenter.executeGetInteractMsgList(isRefresh);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(LogoutEvent event) {
        super.onEvent(event);

        // 退出登录时，清空列表
        this.mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads from the first page, replacing the current rows.
     */
    public void onEvent(RefreshSysMsgListEvent event) {
        this.loadData(true);
    }

    /**
     * Binds one InteractMsgEntity per row of layout_interact_message_item.
     */
    public class ItemListAdapter extends BaseQuickAdapter<InteractMsgEntity, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_interact_message_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, InteractMsgEntity item) {
            // Empty content is passed through ensureNotEmpty, and createTime is shown as a
            // relative time.
            helper.setText(R.id.tv_content, StringUtils.ensureNotEmpty(item.content))
                    .setText(R.id.tv_time, PrivateChatPresenter.getRelativiTime(item.createTime));

            if (StringUtils.isNotEmpty(item.fromNickName)) {
                helper.setText(R.id.tv_nickname, item.fromNickName);
                helper.setVisible(R.id.tv_nickname, true);
            } else {
                // The nickname view is hidden when the sender has no nickname.
                helper.setVisible(R.id.tv_nickname, false);
            }

            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            if (StringUtils.isNotEmpty(item.fromAvatarUrl)) {
                ImageViewUtils.displayAvatra80(item.fromAvatarUrl, ivAvatar);
            } else {
                // Falls back to the built-in avatar image when the sender has no avatar URL.
                ivAvatar.setImageResource(R.drawable.avatar_official);
            }

            // Routes avatar taps to the OnItemChildClickListener set in initViews.
            helper.addOnClickListener(R.id.iv_avatar);
        }
    }
}
