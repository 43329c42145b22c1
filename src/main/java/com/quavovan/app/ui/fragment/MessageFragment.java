/*
 * Shows the user's conversation list in a recycler with pull-to-refresh and load-more, or an
 * empty-state image when the list is empty. onCreateView binds the views, creates the presenter
 * with viewCallback, loads the local account, sets up the list and requests page 1. The presenter
 * reports back through viewCallback, which replaces or appends to dataList, the list the adapter
 * was built with. Paging state is pageIndex with a fixed PAGE_SIZE. Chat, refresh and login events
 * reload the list, while logout drops the account and empties the list; no load is requested while
 * the account is null.
 */
package com.quavovan.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.event.ChatMessageEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.RefreshConversationEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.ui.adapter.BaseRecyclerAdapter;
import com.quavovan.app.ui.adapter.ConversationListAdapter;
import com.quavovan.app.ui.base.BaseFragment;
import com.quavovan.app.ui.view.custom.CustomLoadingMoreFooter;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IPrivateChatView;
import com.quavovan.app.view.impl.PrivateChatViewDefaultImpl;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * a message center fragment
 */
public class MessageFragment extends BaseFragment {

    private Activity mActivity;
    private ConversationListAdapter mConversationListAdapter;
    private PrivateChatPresenter mPrivateChatPresenter;

    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;
    @BindView(R.id.iv_no_message)
    ImageView ivNoMessage;

    /**
     * Passed to the adapter in initViews; viewCallback and clearList change it in place and then
     * call notifyDataSetChanged.
     */
    private List<Conversation> dataList = new ArrayList<>();
    private static final int PAGE_SIZE = 10;
    /**
     * Page numbers start at 1: refreshList sets this to 1 and loadMoreList adds 1 before each
     * request, so two load-mores after a refresh request page 3 with a size of 10.
     */
    private int pageIndex = 1;
    private UserLogic mUserLogic;
    /**
     * Loaded in onCreateView and again on each LoginEvent, and set to null by a LogoutEvent; while
     * it is null, refreshList and loadMoreList return without a request.
     */
    private Account myAccount;

    /**
     * Deletes through the presenter by conversation id; the presenter then calls
     * onDeleteConversation, which reloads from page 1.
     */
    ConversationListAdapter.ActionListener mActionListener = new ConversationListAdapter.ActionListener() {

        @Override
        public void doDeleteItem(Conversation item) {
            mPrivateChatPresenter.executeDeleteConversation(item.getId());
        }
    };

    /**
     * Each result or error first calls refreshComplete and loadMoreComplete, so whichever loading
     * indicator is showing is ended.
     */
    IPrivateChatView viewCallback = new PrivateChatViewDefaultImpl() {

        @Override
        public void showError(int errCode, String errMsg) {
            rvItemList.refreshComplete();
            rvItemList.loadMoreComplete();
            ToastUtils.showToast(errMsg);
        }

        @Override
        public void showNoMore() {
            rvItemList.refreshComplete();
            rvItemList.loadMoreComplete();
            // Turns off further load-more; refreshList turns it back on.
            rvItemList.setNoMore(true);
        }

        @Override
        public void showConversationList(List<Conversation> conversations, boolean isFromLocalOrRefresh) {
            rvItemList.refreshComplete();
            rvItemList.loadMoreComplete();

            // A local or refresh result replaces the items, such as page 1 after a pull-down,
            // while a load-more result is appended after the items already shown.
            if (isFromLocalOrRefresh) {
                dataList.clear();
            }

            dataList.addAll(conversations);
            mConversationListAdapter.notifyDataSetChanged();

            // An empty result hides the list and shows ivNoMessage, based on the adapter's item
            // count after the update.
            if (mConversationListAdapter.getItemCount() > 0) {
                rvItemList.setVisibility(View.VISIBLE);
                ivNoMessage.setVisibility(View.GONE);
            } else {
                rvItemList.setVisibility(View.GONE);
                ivNoMessage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDeleteConversation() {
            ToastUtils.showToast(R.string.conversation_tips_delete_success);
            refreshList();
        }

    };

    BaseRecyclerAdapter.OnRecyclerItemClickListener<Conversation> clickListener = new BaseRecyclerAdapter.OnRecyclerItemClickListener<Conversation>() {

        @Override
        public void onItemClick(int position, Conversation data) {
            openConversation(position, data);
        }

        // Takes the conversation id, receiver id, nickname and avatar from the adapter's item at
        // position, not from the data argument, and opens the private chat with them.
        private void openConversation(int position, Conversation data) {
            Conversation conversation = mConversationListAdapter.getItem(position);
            long conversationId = conversation.getId();
            long receiverId = conversation.otherUid;
            String receiverName = conversation.otherNickname;
            String receiverIcon = conversation.otherAvatarUrl;

            Navigator.getInstance().gotoPrivateChat(mActivity, conversationId, receiverId, receiverName, receiverIcon);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message, container, false);
        // Binding must come before initViews and refreshList, since both use rvItemList.
        ButterKnife.bind(this, view);

        mActivity = getActivity();
        // The presenter delivers its results to viewCallback and is stopped in onDestroy.
        mPrivateChatPresenter = PresenterFactory.createPrivateChatPresenter(viewCallback);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        myAccount = mUserLogic.loadLocalAccount();
        Logger.d2(LOG_TAG, "[onCreate] account=" + (Object) null);

        initViews();
        refreshList();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the presenter created in onCreateView.
        mPrivateChatPresenter.stop();
    }

    private void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(layoutManager);

        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(true);
        rvItemList.setArrowImageView(R.drawable.refresh_arrow);
        rvItemList.setRefreshProgressStyle(22);
        rvItemList.setLoadingMoreProgressStyle(2);
        rvItemList.setLoadMoreFootView(new CustomLoadingMoreFooter(mActivity));

        // The adapter is given dataList itself, so the in-place changes made by viewCallback
        // appear after notifyDataSetChanged.
        mConversationListAdapter = new ConversationListAdapter(mActivity, dataList, mActionListener);
        mConversationListAdapter.setOnItemClickListener(clickListener);
        rvItemList.setAdapter(mConversationListAdapter);

        // A pull-down reloads from page 1, and reaching the end of the list requests the next
        // page.
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // load latest data.
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // load more history data.
                loadMoreList();
            }
        });

    }

    /**
     * Empties the shown items without a request; used on logout, when there is no account left to
     * load.
     */
    private void clearList() {
        dataList.clear();
        mConversationListAdapter.notifyDataSetChanged();
    }

    private void refreshList() {
        if (myAccount == null) {
            return;
        }

        // Turns load-more back on after showNoMore turned it off.
        rvItemList.setNoMore(false);

        pageIndex = 1;
        // Passing true makes showConversationList replace the current items instead of appending
        // to them.
        mPrivateChatPresenter.executeGetConversationList(pageIndex, PAGE_SIZE, true);
    }

    private void loadMoreList() {
        if (myAccount == null) {
            return;
        }

        // Moves to the next page before the request; passing false makes the result be appended.
        pageIndex += 1;
        mPrivateChatPresenter.executeGetConversationList(pageIndex, PAGE_SIZE, false);
    }

    public void onEvent(ChatMessageEvent event) {
        Logger.d2(LOG_TAG, " onEvent=" + event);
        refreshList();
    }

    public void onEvent(RefreshConversationEvent event) {
        Logger.d2(LOG_TAG, " onEvent=" + event);
        refreshList();
    }

    @Override
    public void onEvent(LoginEvent event) {
        // Reloads the account so the refreshList call that follows, which returns early on a null
        // account, can request page 1.
        myAccount = mUserLogic.loadLocalAccount();
        refreshList();
    }

    @Override
    public void onEvent(LogoutEvent event) {
        // With no account, later refresh and load-more requests do nothing until the next
        // LoginEvent.
        myAccount = null;
        clearList();
    }

}
