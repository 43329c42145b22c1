/*
 * Shows SysMessage entries as a paged list with pull-to-refresh and scroll-to-load-more.
 * onCreateView binds the views, creates a SysMessagePresenter wired to viewCallback, sets up the
 * adapter and requests page 1. The presenter answers through viewCallback, which fills or appends
 * to the adapter's data and stops the refresh and load-more indicators. pageIndex is the shared
 * paging cursor: every refresh sets it to 1, and each load-more request advances it first. Tapping
 * a post-detail message opens it and marks it read; tapping an avatar opens the sender's page.
 */
package com.quavovan.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.RefreshSysMsgListEvent;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.presentation.presenter.SysMessagePresenter;
import com.quavovan.app.ui.base.BaseFragment;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.view.ISysMessageView;
import com.quavovan.app.vo.SysMsgParamsVO;

import java.util.List;

public class SysMsgListFragment extends BaseFragment {
    private static final int PGAE_SIZE = 10;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private FragmentActivity mContext;
    private ItemListAdapter mAdapter;
    private SysMessagePresenter mSysMessagePresenter;
    private int pageIndex;
    /**
     * Presenter callbacks. All three stop the swipe spinner, so it does not stay visible after a
     * response or a failure.
     */
    ISysMessageView viewCallback = new ISysMessageView() {
        @Override
        public void showError(int errorCode, String moreInfo) {
            swipeRefresh.setRefreshing(false);
            // Ending load-more stops the list from asking for further pages after a failure; the
            // error text is shown as a toast.
            mAdapter.loadMoreEnd();
            ToastUtils.showToast(moreInfo);
        }

        @Override
        public void showNoMore() {
            swipeRefresh.setRefreshing(false);
            mAdapter.loadMoreEnd();
        }

        @Override
        public void showSysMessageList(List<SysMessage> list, boolean isRefresh) {
            swipeRefresh.setRefreshing(false);
            // An empty page ends load-more even on a refresh, and any data already shown is left
            // as it is.
            if (list == null || list.size() == 0) {
                mAdapter.loadMoreEnd();
                return;
            }
            // A refresh replaces the data and re-enables load-more, which loadMoreEnd may have
            // switched off; a later page is appended after the load-more request is marked
            // complete. For example, page 1 gives 10 items and page 2 gives 4, making 14 rows; an
            // empty page 3 then ends loading.
            if (isRefresh) {
                mAdapter.getData().clear();
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.loadMoreComplete();
            }
            mAdapter.getData().addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sys_msg_list, container, false);
        // The views must be bound before initViews and the presenter callbacks touch rvItemList
        // and swipeRefresh.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // The presenter is created before initViews and loadData, because both of them call it.
        mSysMessagePresenter = PresenterFactory.createSysMessagePresenter(viewCallback);
        initViews();
        loadData(true);
        return view;
    }

    private void initViews() {
        rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);
        // The adapter shows this view when its data list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.view_list_empty, null);
        mAdapter.setEmptyView(emptyView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks the presenter for page 1 directly, without the uid check
                // that loadData makes.
                pageIndex = 1;
                mSysMessagePresenter.executeGetLocalSysMessageList(pageIndex, PGAE_SIZE, true);

            }
        });

        mAdapter.setEnableLoadMore(true);
        // Passing rvItemList lets the adapter call loadData(false) when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only messages whose clickTo is postdetailpage and whose clickParams is non-empty
                // react; their params JSON is parsed into SysMsgParamsVO.
                SysMessage sysMsg = mAdapter.getItem(position);
                //目前的跳转只适用于音频详情
                if ("postdetailpage".equals(sysMsg.clickTo)) {
                    if (StringUtils.isNotEmpty(sysMsg.clickParams)) {
                        try {
                            SysMsgParamsVO params = JSON.parseObject(sysMsg.clickParams, SysMsgParamsVO.class);
                            // A post id of 0 or less skips navigation, but the message is still
                            // marked read below.
                            if (params.postId > 0) {
                                Navigator.getInstance().gotoVoiceDetail(mContext, params.postId);
                            }
                            if(sysMsg.getStatus()!=1){//如果当前消息还没有设置为已读，则设置为已读
                                sysMsg.setStatus(1);
                                SysMessagePresenter.saveSysMessage(sysMsg);
                            }
                        } catch (Exception e) {
                            // Any failure, such as malformed JSON or a null parse result, is
                            // printed and swallowed, so the tap does nothing further.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // convert registers only the avatar as a clickable child, so this branch opens the
                // sender's page for that row.
                SysMessage sysMsg = mAdapter.getData().get(position);
                if (viewId == R.id.iv_avatar) {
                    Navigator.getInstance().gotoUserPage(mContext, sysMsg.fromUid);
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(boolean isRefresh) {
        // Requests one page of PGAE_SIZE messages, and requests nothing while getLocalUid() is 0
        // or less. A refresh restarts at page 1 and a load-more moves on, so after a refresh and
        // two load-mores pageIndex is 3.
        long uid = getLocalUid();
        if (uid <= 0) {
            return;
        }
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        mSysMessagePresenter.executeGetLocalSysMessageList(pageIndex, PGAE_SIZE, isRefresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(LogoutEvent event) {
        super.onEvent(event);
        // After the base handling, the list is emptied so that no messages stay on screen after
        // logout.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    public void onEvent(RefreshSysMsgListEvent event) {
        // Reloads from page 1; the list's contents are replaced only if that page is not empty.
        loadData(true);
    }

    //=================================================ItemListAdapter=========================================================
    public class ItemListAdapter extends BaseQuickAdapter<SysMessage, BaseViewHolder> {
        /**
         * Each row uses layout_sys_message_item, and convert fills it from one SysMessage.
         */
        public ItemListAdapter() {
            super(R.layout.layout_sys_message_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, SysMessage sysMsg) {
            // A missing nickname or content goes through ensureNotEmpty, and the time shown is
            // relative to createTime.
            helper.setText(R.id.tv_nickname, StringUtils.ensureNotEmpty(sysMsg.fromNickName))
                    .setText(R.id.tv_content, StringUtils.ensureNotEmpty(sysMsg.content))
                    .setText(R.id.tv_time, PrivateChatPresenter.getRelativiTime(sysMsg.createTime));
            ImageView avatarIv = helper.getView(R.id.iv_avatar);
            if (StringUtils.isNotEmpty(sysMsg.fromAvatarUrl)) {
                ImageViewUtils.displayAvatra80(sysMsg.fromAvatarUrl, avatarIv);
            } else {
                // Without an avatar URL, any pending load for this view is cancelled and the image
                // is cleared, so a recycled row neither keeps nor later receives another message's
                // avatar.
                ImageLoader.getInstance().cancelDisplayTask(avatarIv);
                avatarIv.setImageDrawable(null);
            }
            // Registers the avatar so that taps on it reach onItemChildClick.
            helper.addOnClickListener(R.id.iv_avatar);
        }
    }
}
