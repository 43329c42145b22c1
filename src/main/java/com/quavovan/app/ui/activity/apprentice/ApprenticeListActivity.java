/*
 * Shows the user's apprentices in a paged RecyclerView under a header with description images,
 * tabs and an invite code, alongside a countdown reward box and several share entry points.
 * onCreate sets up views, picks tab 0 and then starts three independent requests: header data, the
 * first list page and the box status. Every fetched page is appended to dataList, but the adapter
 * mirrors it only while a tab other than 0 is selected, and showTab copies it in on a switch.
 * Opening the box stores a reward token that onEvent later matches against a ShareSuccessEvent to
 * claim a share reward.
 */
package com.quavovan.app.ui.activity.apprentice;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.RewardInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeBaseInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeInfoListEntity;
import com.quavovan.app.data.entity.box.BoxInfoEntity;
import com.quavovan.app.data.entity.wallet.WalletRewardInfoEntity;
import com.quavovan.app.event.BoxOpenEvent;
import com.quavovan.app.event.ShareSuccessEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.BoxLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SystemLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.ui.popupwindow.PopupRewardSuccess;
import com.quavovan.app.ui.view.custom.CustomTabLayout;
import com.quavovan.app.ui.view.custom.CycleBroadcastView;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.rx.RxUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NeedLogin
public class ApprenticeListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.cbv_notify)
    CycleBroadcastView cbvNotify;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.vg_box_container)
    ViewGroup vgBoxContainer;
    @BindView(R.id.iv_box)
    ImageView ivBox;
    @BindView(R.id.tv_box_time)
    TextView tvBoxTime;

    /**
     * Kept as the Context for inner classes and callbacks, which use it instead of the outer this.
     */
    private Activity mActivity;

    /**
     * Items requested per page; reqContext is the paging cursor from the last non-empty response,
     * and null asks for the first page.
     */
    private int pageSize = 10;
    private String reqContext = null;

    /**
     * Holds every apprentice loaded so far whatever the selected tab, while the adapter's own data
     * is emptied on tab 0.
     */
    private List<ApprenticeInfoEntity> dataList = new ArrayList<>();
    private ItemListAdapter mAdapter;

    /**
     * Read by loadData's callback: 0 means the description tab, where new pages are stored but not
     * shown.
     */
    private int mCurrentTabPos = 0;

    /**
     * Filled only by a successful base-info request; until then mInviteCode is null when
     * onClickInviteCode reads it.
     */
    private long mMoney;
    private String mInviteCode;

    private HeadViewHolder mHeadViewHolder;
    private SystemLogic mSystemLogic;
    private BoxLogic mBoxLogic;
    private UserLogic mUserLogic;
    private WalletLogic mWalletLogic;
    private PopupRewardSuccess mShareSuccessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apprentice_list);

        mActivity = this;
        mSystemLogic = LogicFactory.getSystemLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mBoxLogic = LogicFactory.getBoxLogic(mActivity);
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);

        // initViews must run first, since it creates mHeadViewHolder and mAdapter that changeTab
        // and every load callback use; choosing tab 0 before the first page arrives means that
        // page lands in dataList only.
        initViews();
        changeTab(0);
        loadBaseInfo();
        loadData(true);

        checkBoxStatus();

        ReportUtil.reportEvent(mActivity, "masterpage_show");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Disposing the countdown first stops ticks from writing to tvBoxTime after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        resetBoxTimer();
        super.onDestroy();
    }

    private void initViews() {
        setTitle(R.string.title_apprentice_list);
        // The header is inflated and bound by HeadViewHolder itself, and must exist before its tab
        // layout is configured below.
        mHeadViewHolder = new HeadViewHolder();

        String[] titles = mActivity.getResources().getStringArray(R.array.apprentice_list_tab_titles);
        mHeadViewHolder.tlTabs.setTitles(titles);
        // Selecting a tab routes through changeTab, so the recorded position matches the tab
        // shown; reselecting does nothing.
        mHeadViewHolder.tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                changeTab(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ItemListAdapter();
        // The header sits above the item rows in the same RecyclerView, so it scrolls with the
        // list.
        mAdapter.setHeaderView(mHeadViewHolder.headerView);
        rvItemList.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        // Each load-more request fetches the next page using the cursor saved by the previous
        // response.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);
    }

    /**
     * Fires two independent requests, the carousel text and the header base info; only the second
     * shows a loading dialog, and both of its callbacks hide it.
     */
    private void loadBaseInfo() {
        // 滚动消息列表
        mSystemLogic.getCarouselTexts(1, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                CarouselTextListEntity listEntity = (CarouselTextListEntity) result;
                showCarouselTexts(listEntity);
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger.d2(LOG_TAG, "[loadBaseInfo][getCarouselTexts] error=" + StringUtils.ensureNotEmpty(message));
            }

            private void showCarouselTexts(CarouselTextListEntity entity) {
                // A null entity, null list or empty list stops the carousel and removes it from
                // the layout; otherwise it is shown and started with the list.
                if (entity == null || entity.list == null || entity.list.isEmpty()) {
                    cbvNotify.stop();
                    cbvNotify.setVisibility(View.GONE);
                } else {
                    cbvNotify.setVisibility(View.VISIBLE);
                    cbvNotify.startShow(entity.list);
                }
            }
        });

        // 获取基础数据
        showLoadingDialog("正在获取数据...");
        mUserLogic.getApprenticeBaseInfo(new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                ApprenticeBaseInfoEntity entity = (ApprenticeBaseInfoEntity) result;
                onBaseInfoLoaded(entity);
            }

            // Caches money and invite code, fills the header, then hides the dialog opened by
            // loadBaseInfo.
            private void onBaseInfoLoaded(ApprenticeBaseInfoEntity entity) {
                mMoney = entity.money;
                mInviteCode = entity.inviteCode;
                mHeadViewHolder.bindBaseInfo(entity);
                hideLoadingDialog();

            }

            @Override
            public void onError(int errorCode, String message) {
                hideLoadingDialog();
                Logger.d2(LOG_TAG, "[loadBaseInfo][getApprenticeBaseInfo] error=" + StringUtils.ensureNotEmpty(message));
            }
        });
    }

    /**
     * Loads one page into dataList. With refresh the cursor resets to null and a non-empty answer
     * replaces the old items; without it the page is appended after the cursor saved last time.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            reqContext = null;
        }

        mUserLogic.getApprentices(pageSize, reqContext, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                ApprenticeInfoListEntity listEntity = (ApprenticeInfoListEntity) result;
                onListLoaded(listEntity);
            }

            private void onListLoaded(ApprenticeInfoListEntity entity) {
                // An empty or missing page ends loading more and keeps the previous cursor and
                // items, even on refresh.
                if (entity == null || entity.list == null || entity.list.isEmpty()) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    reqContext = entity.context;

                    // Both lists are cleared so the first page replaces old rows instead of
                    // following them.
                    if (refresh) {
                        dataList.clear();
                        mAdapter.getData().clear();
                    }
                    dataList.addAll(entity.list);

                    // Example: a 10-item page on tab 0 leaves dataList at 10 and the adapter at 0;
                    // switching to tab 1 then copies all 10 in through showTab. On other tabs the
                    // page also goes straight into the adapter and the empty placeholder is
                    // hidden.
                    if (mCurrentTabPos != 0) {
                        mHeadViewHolder.vgListEmpty.setVisibility(View.GONE);
                        mAdapter.getData().addAll(entity.list);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.loadMoreComplete();
                    // loadMoreComplete finishes this request first; a last page then also ends
                    // further loading.
                    if (!entity.hasMore) {
                        mAdapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(message);
                // Marks the load-more attempt failed without touching the saved cursor, so a retry
                // asks for the same page.
                mAdapter.loadMoreFail();
                Logger.d2(LOG_TAG, "[loadData] error=" + StringUtils.ensureNotEmpty(message));
            }
        });
    }

    /**
     * Owns the list header: inflates its layout once, binds its views with Butter Knife and
     * switches its content per tab. Being an inner class, it reads the activity's mAdapter,
     * dataList and mInviteCode directly.
     */
    class HeadViewHolder {
        @BindView(R.id.iv_top_desc)
        ImageView ivTopDesc;
        @BindView(R.id.iv_top_share)
        ImageView ivTopShare;

        @BindView(R.id.tl_tabs)
        CustomTabLayout tlTabs;

        @BindView(R.id.vg_desc_container)
        ViewGroup vgDescContainer;
        @BindView(R.id.iv_desc)
        ImageView ivDesc;
        @BindView(R.id.tv_invite_code)
        TextView tvInviteCode;
        @BindView(R.id.iv_bottom_desc)
        ImageView ivBottomDesc;

        @BindView(R.id.vg_list_header)
        ViewGroup vgListHeader;
        @BindView(R.id.vg_list_empty)
        ViewGroup vgListEmpty;

        View headerView;

        HeadViewHolder() {
            // Inflated without a parent because the adapter attaches it as its header view.
            headerView = getLayoutInflater().inflate(R.layout.layout_apprentice_list_header, null, false);
            ButterKnife.bind(this, headerView);
        }

        void bindBaseInfo(ApprenticeBaseInfoEntity entity) {
            ImageViewUtils.displayImg(entity.tipsImg1, ivTopDesc);
            GlideUtils.loadGifImage(mActivity, ivTopShare, R.drawable.apprentice_top_share);
            ImageViewUtils.displayImg(entity.tipsImg2, ivDesc);
            ivDesc.setVisibility(View.VISIBLE);
            ImageViewUtils.displayImg(entity.tipsImg3, ivBottomDesc);
            ivBottomDesc.setVisibility(View.VISIBLE);
            tvInviteCode.setText("点击复制我的邀请码：" + StringUtils.ensureNotEmpty(entity.inviteCode) + " >");
            // OR-ing in the underline flag keeps the paint's existing flags.
            tvInviteCode.getPaint().setFlags(tvInviteCode.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        /**
         * Tab 0 shows the description block and empties the adapter; any other tab shows the list
         * header and either copies all of dataList into the adapter or, when dataList is empty,
         * shows the empty placeholder.
         */
        void showTab(int tabPos) {
            if (tabPos == 0) {
                vgDescContainer.setVisibility(View.VISIBLE);
                vgListHeader.setVisibility(View.GONE);
                // Clearing only a non-empty adapter avoids a needless full redraw.
                if (mAdapter.getData().size() > 0) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                vgDescContainer.setVisibility(View.GONE);
                vgListHeader.setVisibility(View.VISIBLE);

                if (dataList.size() > 0) {
                    vgListEmpty.setVisibility(View.GONE);

                    // Clearing before adding keeps the adapter from holding duplicates when the
                    // user returns to the tab.
                    mAdapter.getData().clear();
                    mAdapter.getData().addAll(dataList);
                    mAdapter.notifyDataSetChanged();

                } else {
                    vgListEmpty.setVisibility(View.VISIBLE);
                }
            }
        }


        @OnClick(R.id.iv_top_share)
        void onClickTopShare() {
            // Passes the same share scene value, 1, as onClickListToShare but also reports the
            // click.
            Navigator.getInstance().gotoShareSceneCreate(mActivity, 1, null);
            ReportUtil.reportEvent(mActivity, "student_invite_click");
        }

        @OnClick(R.id.tv_list_to_share)
        void onClickListToShare() {
            Navigator.getInstance().gotoShareSceneCreate(mActivity, 1, null);
        }


        @OnClick(R.id.tv_invite_code)
        void onClickInviteCode() {
            // Copies the code cached from base info, not the header text, which also carries a
            // prompt and an arrow.
            AndroidUtil.putTextToClipboard(mActivity, StringUtils.ensureNotEmpty(mInviteCode));
            ToastUtils.showToast("已复制");
        }

        @OnClick(R.id.iv_guide_1)
        void onClickGuide1() {
            // Opens the guide as an in-app web page with a fixed title and address; each guide
            // image reports its own event.
            Navigator.getInstance().gotoWebPage(mActivity, "收徒指南",
                    "http://static.app.example/v2/app/embed/index.html#/help/apprentice-master-guide");
            ReportUtil.reportEvent(mActivity, "master_offerhelp_show");
        }

        @OnClick(R.id.iv_guide_2)
        void onClickGuide2() {
            Navigator.getInstance().gotoWebPage(mActivity, "邀请码",
                    "http://static.app.example/v2/app/embed/index.html#/help/invite-code");
            ReportUtil.reportEvent(mActivity, "master_invitehelp_show");
        }

        @OnClick(R.id.iv_guide_3)
        void onClickGuide3() {
            Navigator.getInstance().gotoWebPage(mActivity, "收徒技巧",
                    "http://static.app.example/v2/app/embed/index.html#/help/apprentice-master-tips");
            ReportUtil.reportEvent(mActivity, "master_skillhelp_show");
        }
    }

    /**
     * One row per ApprenticeInfoEntity; rows come from the adapter data, which loadData and
     * showTab fill.
     */
    public class ItemListAdapter extends BaseQuickAdapter<ApprenticeInfoEntity, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_apprentice_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ApprenticeInfoEntity item) {
            helper.setText(R.id.tv_name, StringUtils.ensureNotEmpty(item.nickName));
            helper.setText(R.id.tv_count, String.valueOf(item.offerCoin));
            helper.setText(R.id.tv_date, DateUtil.formatDate(item.createTime));
        }
    }

    /**
     * The position is stored before showTab runs so a page arriving later is routed by the newly
     * selected tab.
     */
    private void changeTab(int tabPos) {
        mCurrentTabPos = tabPos;
        mHeadViewHolder.showTab(tabPos);
    }

    /**
     * Same share call as the menu's onClickWechat, with scene value 2, plus a report.
     */
    @OnClick(R.id.vg_share_wechat)
    void onClickShareWechat() {
        Navigator.getInstance().gotoShareSceneCreate(mActivity, 2, null);
        ReportUtil.reportEvent(mActivity, "wechat_invite_click");
    }

    @OnClick(R.id.vg_share_wechat_circle)
    void onClickShareWechatCirCle() {
        Navigator.getInstance().gotoShareSceneCreate(mActivity, 1, null);
        ReportUtil.reportEvent(mActivity, "wechatmoment_invite_click");
    }


    /**
     * The menu popup is built on the first tap and reused; show does nothing while it is already
     * visible.
     */
    @OnClick(R.id.iv_menu_more)
    void onClickMenuMore() {
        if (mMenuMoreDialog == null) {
            mMenuMoreDialog = new ApprenticeShareMenuDialog();
        }
        mMenuMoreDialog.show();
    }

    private ApprenticeShareMenuDialog mMenuMoreDialog;

    class ApprenticeShareMenuDialog {

        private View contentView;
        private CommonPopupWindow popupWindow;

        /**
         * The popup matches its parent in both directions; its views are bound only after the
         * popup wraps contentView.
         */
        public ApprenticeShareMenuDialog() {
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_apprentice_share_menu, null);
            popupWindow = new CommonPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
            ButterKnife.bind(this, contentView);
        }

        @OnClick(R.id.vg_main)
        public void hide() {
            popupWindow.dismiss();
        }

        @OnClick(R.id.vg_wechat)
        public void onClickWechat() {
            Navigator.getInstance().gotoShareSceneCreate(mActivity, 2, null);
        }

        @OnClick(R.id.vg_wechat_circle)
        public void onClickWechatCircle() {
            Navigator.getInstance().gotoShareSceneCreate(mActivity, 1, null);
        }

        @OnClick(R.id.vg_qq)
        public void onClickQQ() {
            Navigator.getInstance().gotoShareSceneCreate(mActivity, 5, null);
            ReportUtil.reportEvent(mActivity, "qq_invite_click");
        }

        @OnClick(R.id.vg_face)
        public void onClickFace() {
            Navigator.getInstance().gotoShareSceneCreate(mActivity, 6, null);
        }

        public void show() {
            if (!popupWindow.isShowing()) {
                // Shown at the top-left of the activity's content view with no gravity, at the
                // full size set in the constructor.
                popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }


    /**
     * Every tap starts an open request, whether or not the box currently shows as available.
     */
    @OnClick(R.id.vg_box_container)
    void onClickBox() {
        openBox();
        ReportUtil.reportEvent(mActivity, "master_awardbox_click");
    }

    // 收徒宝箱
    private long boxLeftTime = 0;
    /**
     * Countdown interval driving tvBoxTime; set by startBoxTimer and disposed by resetBoxTimer.
     */
    private Disposable scriptBoxTimer;
    private boolean isBoxAvailable = false;
    /**
     * Token from the last opened box; shared by the reward dialog's share click and onEvent to tie
     * a share back to this reward.
     */
    private String receiveRewardToken;

    public void checkBoxStatus() {
        // A failed status request only shows a toast, leaving the box as the layout or an earlier
        // update drew it.
        mBoxLogic.getActiveRemainTime(1, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                BoxInfoEntity boxInfoEntity = (BoxInfoEntity) result;
                onBoxStatusLoaded(boxInfoEntity);
            }

            private void onBoxStatusLoaded(BoxInfoEntity entity) {
                checkBoxTimer(entity);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void checkBoxTimer(BoxInfoEntity entity) {
        // A remaining time of zero or less means the box can be opened now.
        isBoxAvailable = (entity.nextActiveRemainTime <= 0);
        updateBox(isBoxAvailable);
        if (isBoxAvailable) {
            //可以领取
            resetBoxTimer();
        } else {
            // Whole seconds for the one-second interval, rounded up: 90500 gives 91.
            boxLeftTime = (entity.nextActiveRemainTime + 999) / 1000;
            // The box stays grey with blank text until the first tick, one second later, shows the
            // countdown.
            startBoxTimer();
        }
    }

    private void resetBoxTimer() {
        // Used both when the box becomes available and from onDestroy.
        RxUtil.destroyDisposable(scriptBoxTimer);
        boxLeftTime = 0;
    }

    private void startBoxTimer() {
        // Zero means no time is left. No timer starts then, and the box stays grey with empty text.
        if (boxLeftTime <= 0) {
            Logger.d2(LOG_TAG, "[startBoxTimer] skip due to no left time. boxLeftTime=" + boxLeftTime);
            return;
        }
        // Each one-second tick shows one second less; the box turns available on the tick after
        // zero is shown. Example: boxLeftTime 2 shows 1, then 0, and the third tick resets the
        // timer and sets the available look.
        scriptBoxTimer = RxUtil.createInterval(1, TimeUnit.SECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long tick) {

                if (boxLeftTime <= 0) {
                    resetBoxTimer();
                    isBoxAvailable = true;
                    updateBox(isBoxAvailable);
                    return;
                }
                boxLeftTime--;
                // The long countdown is narrowed to int for TimeUtils.getClockTime.
                tvBoxTime.setText(TimeUtils.getClockTime((int) boxLeftTime));
            }
        });
    }

    /**
     * Available shows the colored box image with its claim label; otherwise the grey image with
     * empty text, which the countdown later fills.
     */
    public void updateBox(boolean isAvailable) {
        if (isAvailable) {
            ivBox.setImageResource(R.drawable.apprentice_box_bg);
            tvBoxTime.setText("可领取");
        } else {
            ivBox.setImageResource(R.drawable.apprentice_box_gray_bg);
            tvBoxTime.setText("");
        }
    }

    /**
     * Sends the open request behind a loading dialog. On success it saves the reward token, shows
     * the reward popup when a reward came back, restarts the box state from the new remaining time
     * and broadcasts a BoxOpenEvent with the same box value and remaining time; on error it only
     * toasts.
     */
    private void openBox() {
        showLoadingDialog("正在打开宝箱");
        mBoxLogic.openBox(1, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                BoxInfoEntity boxInfoEntity = (BoxInfoEntity) result;
                onBoxOpened(boxInfoEntity);
            }

            private void onBoxOpened(BoxInfoEntity entity) {
                hideLoadingDialog();
                receiveRewardToken = entity.receiveRewardToken;
                if (entity.rewardInfo != null) {
                    // Built once and reused for later rewards.
                    if (mBoxRewardSuccessDialog == null) {
                        mBoxRewardSuccessDialog = new BoxRewardSuccessDialog();
                    }
                    mBoxRewardSuccessDialog.showReward(entity.rewardInfo);
                }
                // Runs even without a reward, so after each successful open the box display
                // follows the latest remaining time.
                checkBoxTimer(entity);
                EventBus.getDefault().post(new BoxOpenEvent(1, entity.nextActiveRemainTime));
            }

            @Override
            public void onError(int errorCode, String message) {
                hideLoadingDialog();
                ToastUtils.showToast(message);
            }
        });

    }

    /**
     * Full-size popup announcing the coins won from the box; its share button passes the stored
     * token on, while its close button only dismisses.
     */
    class BoxRewardSuccessDialog {

        private View contentView;

        @BindView(R.id.tv_money)
        TextView tvMoney;

        private CommonPopupWindow popupWindow;

        public BoxRewardSuccessDialog() {
            contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_box_reward_success, null);
            popupWindow = new CommonPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setType(2);
            ButterKnife.bind(this, contentView);
        }

        @OnClick(R.id.iv_share)
        public void onClickShare() {
            // onEvent claims the reward only for a ShareSuccessEvent whose extraInfo equals this
            // same token.
            Navigator.getInstance().gotoShareSceneCreate(mActivity, 1, receiveRewardToken);
            ReportUtil.reportEvent(mActivity, "master_awardbox_share");
            popupWindow.dismiss();
        }

        @OnClick(R.id.iv_close)
        public void hide() {
            popupWindow.dismiss();
            ReportUtil.reportEvent(mActivity, "master_awardbox_close");
        }

        public void showReward(RewardInfoEntity rewardInfoEntity) {
            // Example: a rewardCount of 50 produces the text +50 followed by the coin label.
            tvMoney.setText(String.format("+%d金币", rewardInfoEntity.rewardCount));
            popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private BoxRewardSuccessDialog mBoxRewardSuccessDialog;

    /**
     * Handles a ShareSuccessEvent posted on EventBus. Only an event whose extraInfo is non-empty
     * and equals receiveRewardToken triggers a claim, so before any box is opened, while the token
     * is null, every event is ignored. A successful claim that returns reward info shows the share
     * reward popup; a failure only toasts.
     */
    public void onEvent(ShareSuccessEvent event) {
        // 判断分享结果
        if (StringUtils.isNotEmpty(event.extraInfo) && event.extraInfo.equals(receiveRewardToken)) { // 分享成功回调
            mWalletLogic.receiveRewardByToken(receiveRewardToken, new LogicCallback() {
                @Override
                public void onFinish(Object result) {
                    WalletRewardInfoEntity walletRewardInfoEntity = (WalletRewardInfoEntity) result;
                    onRewardReceived(walletRewardInfoEntity);
                }

                private void onRewardReceived(WalletRewardInfoEntity entity) {
                    if (entity != null && entity.rewardInfo != null) {
                        showShareSuccessDialog(entity.rewardInfo);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    ToastUtils.showToast(message);
                }
            });
        }

    }

    /**
     * Built once with an automatic dismissal delay of 60 * 1000, that is 60000, and an empty
     * dismiss callback, then reused for every share reward.
     */
    private void showShareSuccessDialog(RewardInfoEntity rewardInfoEntity) {
        if (mShareSuccessDialog == null) {
            mShareSuccessDialog = new PopupRewardSuccess(mActivity);
            mShareSuccessDialog.setAutoDismissDelay(60 * 1000);
            mShareSuccessDialog.setActionListener(new PopupRewardSuccess.ActionListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        mShareSuccessDialog.showForShare(rewardInfoEntity);
    }

}
