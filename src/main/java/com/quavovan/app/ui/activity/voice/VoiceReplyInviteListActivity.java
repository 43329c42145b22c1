/*
 * Shows users who can be invited to answer a post, whose id comes from the intent. Hot answerers
 * are fetched first and added flagged; once they arrive, the follow list is loaded into the same
 * adapter and paged in further as the list scrolls. Tapping a row's action icon sends an invite
 * and, on success, switches that row's icon to the invited state.
 */
package com.quavovan.app.ui.activity.voice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.api.HotAnswererListResultEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;

@NeedLogin
public class VoiceReplyInviteListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    private Activity mActivity;

    private PostLogic mPostLogic;

    private UserLogic mUserlogic;

    private ItemListAdapter mAdapter;
    /**
     * True while a follow-list page request is out; both callbacks clear it.
     */
    private boolean mLoadingFollows = false;

    private long mPostId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_reply_invite_list);

        mActivity = this;
        // A missing extra also reads as 0, which closes the screen with a toast.
        mPostId = getIntent().getLongExtra("extra_postId", 0);
        if (mPostId == 0) {
            ToastUtils.showToast("参数错误！");
            finish();

            return;
        }

        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mUserlogic = LogicFactory.getUserLogic(mActivity);

        initViews();
    }

    private void initViews() {
        setTitle(R.string.title_invite_reply);

        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        // Reaching the end of the list asks for the next follow page with pullToRefresh false.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the action icon, registered in convert, leads to an invite.
                if (view.getId() == R.id.iv_action) {
                    doInvite(position);
                }
            }
        });

        // Hot answerers load before the follow list so they sit at the top; if this call fails,
        // only a toast is shown and loadData is never reached.
        mPostLogic.getHotAnswererList(new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleHotAnswerers((HotAnswererListResultEntity) result);
            }

            private void handleHotAnswerers(HotAnswererListResultEntity result) {
                if (result != null && result.hotAnswerers != null && result.hotAnswerers.size() > 0) {
                    for (UserSimpleInfoEntity user : result.hotAnswerers) {
                        InviteItem item = new InviteItem();
                        item.user = user;
                        item.highlighted = true;
                        // Items go into the adapter's list directly, followed by one full refresh.
                        mAdapter.getData().add(item);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // The first follow page is asked for with pullToRefresh true, even when no hot
                // answerers came back.
                loadData(true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void loadData(boolean pullToRefresh) {
        // One page at a time: a load-more while a page is on its way would ask for it again.
        if (mLoadingFollows) {
            return;
        }
        mLoadingFollows = true;
        mUserlogic.loadFollowList(1, pullToRefresh, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                mLoadingFollows = false;
                handleFollowList((FollowListEntity) result);
            }

            private void handleFollowList(FollowListEntity result) {
                // An empty or missing page closes load-more so no further requests are made.
                if (result == null || result.users == null || result.users.size() == 0) {
                    mAdapter.loadMoreEnd();

                    return;
                }

                for (UserInfoEntity user : result.users) {
                    InviteItem item = new InviteItem();
                    // Followed users are converted to the same simple form the hot answerers use
                    // and stay unhighlighted.
                    item.user = UserSimpleInfoEntity.fromUserInfo(user);
                    mAdapter.getData().add(item);
                }

                mAdapter.notifyDataSetChanged();

                // loadMoreComplete ends the current load-more, and if the server reports no more
                // pages, loading is closed right after.
                mAdapter.loadMoreComplete();
                if (!result.hasMore) {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The flag is reset on failure too, so a later load-more can go through; the
                // adapter marks the load as failed.
                mLoadingFollows = false;
                ToastUtils.showToast(errorMessage);
                mAdapter.loadMoreFail();
            }
        });
    }

    public void doInvite(final int position) {
        final InviteItem item = mAdapter.getItem(position);
        // Rows already invited or without a user are ignored, so repeated taps don't send again.
        if (item.invited || item.user == null) {
            return;
        }

        mPostLogic.inviteAnswer(mPostId, item.user.uid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleInviteResult((EmptyDataEntity) result);
            }

            private void handleInviteResult(EmptyDataEntity result) {
                // The row is marked invited only after the server confirms; on error nothing
                // changes and the row can be tapped again.
                item.invited = true;
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Binds each InviteItem to the invite item layout, with avatar, name and sign taken from its
     * user.
     */
    public class ItemListAdapter extends BaseQuickAdapter<InviteItem, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_voice_reply_invite_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, InviteItem item) {
            ImageView avatarView = (ImageView) helper.getView(R.id.iv_avatar);
            ImageViewUtils.displayAvatra80(item.user.avatarUrl, avatarView);

            // Empty name and sign are guarded by ensureNotEmpty; the flag shows only for hot
            // answerers, and the action icon follows the invited state.
            helper.setText(
                    R.id.tv_nickname, StringUtils.ensureNotEmpty(item.user.nickName))
                    .setText(R.id.tv_sign, StringUtils.ensureNotEmpty(item.user.sign))
                    .setVisible(R.id.iv_flag, item.highlighted)
                    .setImageResource(R.id.iv_action, item.invited ? R.drawable.btn_invited : R.drawable.btn_invite);

            // Registers the icon for child clicks, which reach the listener set in initViews.
            helper.addOnClickListener(R.id.iv_action);
        }
    }

    /**
     * Row model: highlighted marks a hot answerer, and invited is set after a successful invite.
     */
    class InviteItem {
        public UserSimpleInfoEntity user;
        public boolean highlighted = false;
        public boolean invited = false;
    }
}
