/*
 * Shows the logged-in user's system messages in a list that the user refreshes by pulling down. On
 * create it fetches new messages from the system logic, passing the context string kept on the
 * user record, and stores the messages along with the returned context. It then clears the unread
 * count and asks the presenter for page one; the presenter answers through viewCallback, which
 * fills the adapter. Each pull asks for the next page, which is added at the top of the list.
 * Tapping a message's text opens its jump URL, logout empties the list, and a refresh event
 * reloads page one.
 */
package com.quavovan.app.ui.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.clientapi.DouHuaClientApi;
import com.quavovan.app.common.util.ObjectCopyUtil;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.db.po.UserInfo;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.data.entity.SysMessageEntity;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.RefreshSysMsgListEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SystemLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.presentation.presenter.SysMessagePresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.view.custom.HtmlTextView;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UrlUtils;
import com.quavovan.app.view.ISysMessageView;

import java.util.Collections;
import java.util.List;

@NeedLogin
public class SysMsgListActivity extends BaseToolbarSwipBackActivity {
    /**
     * Sent as the page size with every presenter request.
     */
    private static final int PAGE_SIZE = 20;

    private BaseActivity mContext;
    private ItemListAdapter mAdapter;
    @BindView(R.id.rv_item_list) RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
    private SysMessagePresenter mSysMessagePresenter;
    private SystemLogic mSystemLogic;
    private UserInfo mUserInfo;
    /**
     * Page counter starting at 1: loadData(true) resets it and each pull-to-refresh raises it by
     * one.
     */
    private int pageIndex = 1;

    ISysMessageView viewCallback = new ISysMessageView() {
        @Override public void showInteractMsgList(List<InteractMsgEntity> entityList, boolean clear) {
        }

        // Each page is reversed and then inserted at index 0. For example, a fresh page [c, b, a]
        // becomes [a, b, c]; a later page [z, y] becomes [y, z] and is placed above it, giving [y,
        // z, a, b, c].
        @Override public void showSysMsgList(List<SysMessage> sysMsgList, boolean clear) {
            // Stops the refresh spinner for every response, including empty ones.
            swipeRefresh.setRefreshing(false);
            if (clear) {
                mAdapter.getData().clear();
            }
            if (sysMsgList != null && sysMsgList.size() > 0) {
                Collections.reverse(sysMsgList);
                Logger.d2(LOG_TAG, "[showSysMsgList] list size=" + sysMsgList.size());
                mAdapter.getData().addAll(0, sysMsgList);
            }
            // Called even when nothing was added, so clearing the list still redraws it and the
            // empty view can appear.
            mAdapter.notifyDataSetChanged();
            // Only a fresh load jumps to the last item; pages added by pull-to-refresh go above
            // the current items without scrolling.
            if (clear) {
                gotoRvBottom();
            }
        }


        @Override public void showError(int errorCode, String errorMsg) {
            swipeRefresh.setRefreshing(false);
            ToastUtils.showToast(errorMsg);
        }

        // pageIndex has already been raised and is not lowered here, so the next pull asks for the
        // page after it.
        @Override public void showNoMore() {
            swipeRefresh.setRefreshing(false);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_list);
        mContext = this;
        // The presenter is created before initViews and before any load, because loadData calls it
        // directly.
        mSysMessagePresenter = PresenterFactory.createSysMessagePresenter(viewCallback);
        initViews();
        mSystemLogic = LogicFactory.getSystemLogic(mContext);
        mUserInfo = getUserInfo(getLocalUid());

        // The stored context is sent with the request; the context in the response replaces it
        // below, but only when at least one message came back.
        String context = StringUtils.ensureNotEmpty(mUserInfo.getSysMsgContext());

        showLoadingDialog("正在加载数据...");
        mSystemLogic.getSysMsgList(context, new LogicCallback() {
            @Override public void onFinish(Object o) {
                SysMessageListEntity list = (SysMessageListEntity) o;
                onSysMsgListLoaded(list);
            }

            // When the response holds messages, the new context is saved on the user, and each
            // entity is copied into a SysMessage, tagged with the local uid and upserted. In every
            // case the unread count is then cleared and page one is requested, replacing the
            // adapter contents.
            public void onSysMsgListLoaded(SysMessageListEntity list) {
                if (list != null && list.list != null && list.list.size() > 0) {
                    mUserInfo.setSysMsgContext(list.context);
                    RepositoryFactory.createUserInfoRepository().insertOrUpdate(mUserInfo);
                    Logger.d2(LOG_TAG, "[onCreate] saving list size=" + list.list.size());
                    for (SysMessageEntity entity : list.list) {
                        SysMessage sysMessage = ObjectCopyUtil.copyObject(entity, SysMessage.class);
                        sysMessage.setUid(getLocalUid());
                        RepositoryFactory.createSysMessageRepository().insertOrUpdate(sysMessage);
                    }
                }
                SysMessagePresenter.clearUnreadCount();
                loadData(true);
                hideLoadingDialog();
            }

            // On failure the unread count is not cleared and no page is requested; only the dialog
            // is closed.
            @Override public void onError(int errorCode, String errorMsg) {
                hideLoadingDialog();
                Logger.d2(LOG_TAG, "[onCreate] query list. error=" + errorMsg);
            }
        });
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private UserInfo getUserInfo(long localUid) {
        UserInfo userInfo = RepositoryFactory.createUserInfoRepository().get(localUid);
        return userInfo;
    }

    private void initViews() {
        setTitle("系统消息");

        mAdapter = new ItemListAdapter();
        // Inflated with no parent; the adapter shows it in place of rows while its data is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.view_list_empty, null);
        mAdapter.setEmptyView(emptyView);
        rvItemList.setLayoutManager(new LinearLayoutManager(mContext));
        rvItemList.setAdapter(mAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // A pull loads the next page, which is added above the current rows.
                loadData(false);
            }
        });

        // Paging runs through pull-to-refresh at the top, not the adapter's load-more at the
        // bottom.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vId = view.getId();
                SysMessage entity = mAdapter.getItem(position);
                // Only the text view sends child clicks, because convert registers only that id.
                if (vId == R.id.tv_content) {
                    // A web URL opens in the in-app web page with an empty title; any other
                    // non-empty URL goes to handlePreUri. The report event is sent for every text
                    // tap, whether or not the message has a URL.
                    if (StringUtils.isNotEmpty(entity.jumpUrl)) {
                        if (UrlUtils.isWebUrl(entity.jumpUrl)) {
                            Navigator.getInstance().gotoWebPage(mContext, "", entity.jumpUrl);
                        } else {
                            DouHuaClientApi.getInstance().handlePreUri(mContext, entity.jumpUrl);
                        }
                    }
                    ReportUtil.reportEvent(mContext, "msg_system_single_click", "msgid", String.valueOf(entity.notificationId));
                }
            }
        });
    }

    private void gotoRvBottom() {
        // Scrolls to the last adapter position, which is the last item after reversal.
        rvItemList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private void loadData(boolean clear) {
        // A uid of zero or below counts as not logged in; the method shows a toast and returns
        // before pageIndex changes.
        if (getLocalUid() <=0) {
            ToastUtils.showToast(R.string.tips_no_login);
            return;
        }
        // For example, with pageIndex 3 a pull gives 4, while a clear gives 1.
        pageIndex = clear ? 1 : pageIndex + 1;
        mSysMessagePresenter.executeGetSysMessageList(pageIndex, PAGE_SIZE, clear);
    }


    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(LogoutEvent evt) {
        super.onEvent(evt);
        // Empties the list on logout so the previous user's messages are no longer shown.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    public void onEvent(RefreshSysMsgListEvent evt) {
        // Reloads page one, replacing the current rows.
        loadData(true);
    }

    public class ItemListAdapter extends BaseQuickAdapter<SysMessage, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_sys_message_item);
        }

        /**
         * The content is inserted into a string resource and rendered as HTML, and the begin time
         * is shown as relative time. The text view is registered so taps reach the child-click
         * listener set in initViews.
         */
        @Override protected void convert(BaseViewHolder holder, SysMessage item) {
            String sys_message_content = mContext.getString(R.string.sys_message_content, StringUtils.ensureNotEmpty(item.content));
            HtmlTextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setTextHtml(sys_message_content);
            holder.setText(R.id.tv_time, PrivateChatPresenter.getRelativiTime(item.beginTime));
            holder.addOnClickListener(R.id.tv_content);
        }
    }
}
