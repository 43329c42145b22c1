/*
 * Lets the user pick followers to share a post with; the post id comes in the "extra_postId"
 * intent extra. onCreate checks the id, then initViews sets up a paged list whose pages come from
 * UserLogic.loadFollowList, and each user becomes a FollowerItem row. The flag isCheckAll is
 * shared by the header check, the row checks and page loading. The toolbar action sends either a
 * share-to-all request or the checked user ids through PostLogic.shareToFollower. It then finishes
 * the screen, first showing a reward popup when the result carries rewards.
 */
package com.quavovan.app.ui.activity.voice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.popupwindow.PopupSignInSuccess;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;

@NeedLogin
public class VoiceShareToFollowerActivity extends BaseToolbarSwipBackActivity {

    /**
     * Rows start checked, matching isCheckAll's initial true; each loaded row then takes the
     * current isCheckAll.
     */
    class FollowerItem {
        public UserSimpleInfoEntity user;
        public boolean checked = true;
    }

    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    private BaseActivity mActivity;
    private ItemListAdapter mAdapter;

    /**
     * True means share to everyone. It makes onClickAction send shareToAll=1 with an empty id
     * string, and pages loaded while it is true arrive with every row checked.
     */
    private boolean isCheckAll = true;

    private long mPostId;

    private UserLogic mUserLogic;
    private PostLogic mPostLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_share_followed_list);

        mActivity = this;

        // A missing extra reads as 0 and stops setup just like a negative id. The logic objects,
        // adapter and views are then never initialized, and confirming the dialog finishes the
        // activity.
        mPostId = getIntent().getLongExtra("extra_postId", 0);
        if (mPostId <= 0) {
            SimpleDialogUtils.showSimpleConfirmDialog(mActivity, "参数非法！", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    mActivity.finish();
                }
            });
            return;
        }

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mPostLogic = LogicFactory.getPostLogic(mActivity);

        initViews();
    }


    //=== init
    private void initViews() {
        setTitle("关注我的人");

        tvToolbarAction.setVisibility(View.VISIBLE);
        tvToolbarAction.setText(R.string.action_finish);

        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);

        // Each load-more request fetches the next page with isFirstTime false; the first page is
        // requested with true at the end of initViews.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载数据
                loadData(false);
            }
        }, rvItemList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.vg_check:
                        FollowerItem item = (FollowerItem) mAdapter.getItem(position);
                        item.checked = !item.checked;
                        mAdapter.notifyItemChanged(position);
                        // Unchecking any row while isCheckAll is true clears the flag, so the
                        // share switches to the per-id list. Checking rows again does not set the
                        // flag back; only the header check does.
                        if (!item.checked && isCheckAll) {
                            isCheckAll = !isCheckAll;
                            ivCheck.setImageResource(isCheckAll ? R.drawable.icon_checked : R.drawable.icon_check);
                        }
                        break;
                }
            }
        });

        loadData(true);
    }

    private void loadData(boolean isFirstTime) {
        mUserLogic.loadFollowList(2, isFirstTime, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleFollowList((FollowListEntity) result);
            }

            private void handleFollowList(FollowListEntity followListEntity) {
                // A null result, a missing user list or an empty one ends paging. Otherwise the
                // rows are appended after the existing data, so the list grows across pages.
                if (followListEntity != null && followListEntity.users != null && followListEntity.users.size() != 0) {
                    for (UserInfoEntity userInfoEntity : followListEntity.users) {
                        FollowerItem item = new FollowerItem();
                        item.user = UserSimpleInfoEntity.fromUserInfo(userInfoEntity);
                        // New rows follow the current select-all state, so once the header is
                        // unchecked, later pages arrive unchecked.
                        item.checked = isCheckAll;
                        mAdapter.getData().add(item);
                    }
                    mAdapter.notifyDataSetChanged();

                    // loadMoreComplete clears the loading state first; loadMoreEnd is then added
                    // only when the result reports no further pages.
                    mAdapter.loadMoreComplete();
                    if (!followListEntity.hasMore) {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                // The adapter shows its load-more failure state, and rows already loaded stay in
                // place.
                mAdapter.loadMoreFail();
            }
        });
    }

    //=== action event
    @OnClick(R.id.vg_check)
    void onClickCheck() {
        // Sets every loaded row to the new state, overriding any individual toggles.
        isCheckAll = !isCheckAll;
        ivCheck.setImageResource(isCheckAll ? R.drawable.icon_checked : R.drawable.icon_check);
        for (FollowerItem item : mAdapter.getData()) {
            item.checked = isCheckAll;
        }
        if (mAdapter.getData().size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_toolbar_action)
    void onClickAction() {
        // An empty list is refused before anything is sent, even when isCheckAll is true.
        if (mAdapter.getData().size() == 0) {
            ToastUtils.showToast("没有粉丝");
            return;
        }

        String shareTo = "";
        // Example: with isCheckAll false and only uids 5 and 9 checked, the ids 5 and 9 are joined
        // with "," into shareTo and shareToAll is 0. With isCheckAll true, shareTo stays empty and
        // shareToAll is 1.
        int shareToAll = (isCheckAll) ? 1 : 0;
        if (!isCheckAll) {
            List<Long> followerIds = new ArrayList<>();
            for (FollowerItem item : mAdapter.getData()) {
                if (item.checked) {
                    followerIds.add(item.user.uid);
                }
            }
            if (followerIds.size() == 0) {
                ToastUtils.showToast("没有选中粉丝");
                return;
            }
            shareTo = StringUtils.join(followerIds, ",");
        }

        mPostLogic.shareToFollower(mPostId, shareTo, shareToAll, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleShareResult((PostShareResultEntity) result);
            }

            private void handleShareResult(PostShareResultEntity result) {
                // A reward count above zero shows the reward popup and finishes only when it is
                // dismissed. Any other result, including null, finishes at once.
                if (result != null && result.rewardInfo != null && result.rewardInfo.rewardCount > 0) {
                    PopupSignInSuccess popupSignInSuccess = new PopupSignInSuccess();
                    popupSignInSuccess.setActionListener(new PopupSignInSuccess.ActionListener() {
                        @Override
                        public void onDismiss() {
                            mActivity.finish();
                        }
                    });
                    popupSignInSuccess.showForShare(mActivity, result.rewardInfo);
                } else {
                    // 关闭
                    mActivity.finish();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On error only a toast appears and the screen stays open, so the action can be
                // tapped again.
                ToastUtils.showToast(errMsg);
            }
        });
    }

    //=== Adapter
    public class ItemListAdapter extends BaseQuickAdapter<FollowerItem, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_voice_share_followed_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowerItem item) {

            ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
            ImageViewUtils.displayAvatra80(item.user.avatarUrl, ivAvatar);

            // Rows are rebound on every notify call, so the check icon always follows
            // item.checked. Toggles in the click listener only need notifyItemChanged.
            helper.setText(R.id.tv_nickname, StringUtils.ensureNotEmpty(item.user.nickName))
                    .setImageResource(R.id.iv_check, item.checked ? R.drawable.icon_checked : R.drawable.icon_check);

            // Registering vg_check as a child click sends taps on the row's check area to the
            // item-child listener set in initViews.
            helper.addOnClickListener(R.id.vg_check);
        }
    }
}
