/*
 * Profile tab that shows the signed-in user's details, wallet figures and red-dot hints, with
 * entry points to related screens. When the view is created, the fragment loads the locally stored
 * account and shows either its profile or placeholders. Each resume or show then starts
 * asynchronous wallet and user-info requests whose callbacks update the views. The onEvent methods
 * handle login, logout, account and wallet changes by reloading the account and redrawing.
 * myAccount is the shared state: null means logged out, and each refresh path and callback checks
 * it. Most click handlers first pass the ActionRouter check and then navigate through Navigator.
 */
package com.quavovan.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.SignInSuccessEvent;
import com.quavovan.app.event.WalletUpdateEvent;
import com.quavovan.app.event.remind.IfNeedShowMineTipEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.ui.dialog.TaskFuliDialog;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.UrlUtils;
import com.quavovan.app.util.UserUtils;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Date;

public class MyProfileFragment extends MainTabFragment {
    @BindView(R.id.iv_avatar)
    CircularWebImageView ivIconAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.view_task_point)
    View viewTaskPoint;
    @BindView(R.id.view_apprentice_point)
    View viewApprenticePoint;

    @BindView(R.id.view_community_point)
    View viewCommunityPoint;

    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_apprentice_count)
    TextView tvApprenticeCount;
    @BindView(R.id.tv_mercy)
    TextView tvMercy;
    @BindView(R.id.ll_wallet)
    ViewGroup vgWallet;


    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.toobar_home_title)
    TextView tvHomeTitle;


    /**
     * Null means logged out. Logout can clear it while a request is in flight, which is why
     * callbacks check it again before touching the views.
     */
    private Account myAccount;

    /**
     * Money arrives in hundredths and is shown with exactly two decimals. For example, 1999 shows
     * as 19.99 and 5 shows as 0.05.
     */
    private DecimalFormat MONEY_DF = new DecimalFormat("0.00");

    private UserLogic mUserLogic;

    private WalletLogic mWalletLogic;

    private Activity mActivity;


    /**
     * Per-instance flag that is set only when an account exists. The daily dialog check therefore
     * runs at most once per fragment instance after login.
     */
    private boolean hasCheckFuliDialog = false;

    /**
     * Created on first need and reused afterwards.
     */
    private TaskFuliDialog mTaskFuliDialog;


    /**
     * Android calls onActivityCreated after onCreateView. By this point myAccount has been loaded,
     * so checkFuliDialog sees the real login state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkFuliDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_profile, container, false);

        // Must run before any bound view field is used below. Until it runs, fields such as
        // viewTop and tvHomeTitle are still null.
        ButterKnife.bind(this, view);
        mActivity = getActivity();
        Logger.d3(LOG_TAG, "[onCreateView]");


        adjustTopView(mActivity, viewTop);

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);
        // A null result means no stored account, which selects the logged-out branch below.
        myAccount = mUserLogic.loadLocalAccount();
        Logger.d2(LOG_TAG, "local account: " + myAccount);

        // showAccountProfile also starts the wallet and user-info requests. showNoLogin only fills
        // in placeholders.
        if (myAccount != null) {
            showAccountProfile();
        } else {
            showNoLogin();
        }
        tvHomeTitle.setText(R.string.square_title_mine);

        // The wallet entry is hidden only when the app's package name equals this one fixed value.
        // In every other case it is shown.
        if ("com.mhjy.app".equals(mActivity.getPackageName())) {
            vgWallet.setVisibility(View.GONE);
        } else {
            vgWallet.setVisibility(View.VISIBLE);
        }
        checkCommunityPoint();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onShow also calls doRefreshWallet, so a tab that becomes visible while resumed may send
        // two wallet requests.
        doRefreshWallet();
    }

    @Override
    public void onShow() {
        super.onShow();
        // onShow can be called while the fragment is not attached. In that case the views and
        // mActivity may not be usable, so nothing is refreshed.
        if (isAdded()) {
            doRefreshWallet();
            doRefreshUserInfo();
            checkTaskRedpoint();
            checkApprenticeRedPoint();
            checkFuliDialog();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * The stored flag is written when the dot is first shown, not when it is tapped. Later view
     * creations do not make the dot visible again.
     */
    private void checkCommunityPoint() {
        boolean hasShowCommunity = PrefUtil.getBoolean("has_show_community", false);
        if (!hasShowCommunity) {
            viewCommunityPoint.setVisibility(View.VISIBLE);
            PrefUtil.setBoolean("has_show_community", true);
        }
    }

    private void hideCommunityPoint() {
        viewCommunityPoint.setVisibility(View.GONE);
    }

    private void checkTaskRedpoint() {
        // When logged out, the dot is left as it is. showNoLogin is what hides it.
        if (myAccount == null) {
            return;
        }
        viewTaskPoint.setVisibility(UserCacheManager.getInstance().needShowMineTaskTip() ? View.VISIBLE : View.GONE);
    }

    private void checkApprenticeRedPoint() {
        if (myAccount == null) {
            return;
        }
        viewApprenticePoint.setVisibility(UserCacheManager.getInstance().needShowMineApprenticeTip() ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-reads both cached tip flags, so the dots follow changes made elsewhere without a network
     * request.
     */
    public void onEvent(IfNeedShowMineTipEvent event) {
        checkTaskRedpoint();
        checkApprenticeRedPoint();
    }

    /**
     * Shows the daily dialog when the stored date differs from today's date as formatted by
     * DateUtil. Today's date is then stored, so the dialog appears at most once per formatted date
     * across all fragment instances. The date is stored even when the dialog was already showing.
     */
    private void checkFuliDialog() {
        if (hasCheckFuliDialog || myAccount == null) {
            return;
        }
        hasCheckFuliDialog = true;

        String currentDate = DateUtil.formatDate(new Date());

        String showFuliDate = PreferenceUtils.getString("show_task_fuli_date", "");
        if (!currentDate.equals(showFuliDate)) {
            showTaskFuliDialog();
            PreferenceUtils.putString("show_task_fuli_date", currentDate);
        }

    }

    private void showTaskFuliDialog() {
        // The isShowing check below stops a second show() call on a dialog that is still open.
        if (mTaskFuliDialog == null) {
            mTaskFuliDialog = new TaskFuliDialog(mActivity);
        }
        if (!mTaskFuliDialog.isShowing()) {
            mTaskFuliDialog.show();
        }
    }

    /**
     * Resets every user-dependent view to a logged-out placeholder state with zero counts. It
     * makes no requests.
     */
    public void showNoLogin() {
        ivIconAvatar.setImageResource(R.drawable.avatar_no_login);
        tvNickName.setText("未登录");
        tvSign.setText("");
        tvSign.setVisibility(View.GONE);

        tvCoin.setText(String.valueOf(0));
        tvMoney.setText(String.valueOf(0));
        tvMercy.setText(String.valueOf(0));
        tvApprenticeCount.setText(String.valueOf(0));
        viewTaskPoint.setVisibility(View.GONE);
        viewApprenticePoint.setVisibility(View.GONE);
    }

    /**
     * Requires myAccount to be non-null, because its getters are called directly. Values cached in
     * the account appear at once, and the refresh calls at the end replace them when responses
     * arrive.
     */
    public void showAccountProfile() {
        tvNickName.setText(StringUtils.toString(myAccount.getNickName()));
        tvSign.setText(StringUtils.ensureNotEmpty(myAccount.getSign()));
        tvSign.setVisibility(View.VISIBLE);


        // The avatar is reset first so the previous account's picture does not remain when the new
        // account has no avatar URL.
        ivIconAvatar.setImageResource(R.drawable.avatar_no_login);
        if (!StringUtils.isEmpty(myAccount.getAvatarUrl())) {
            String avatarUrl = UserUtils.getAvatarUrl150(myAccount.getAvatarUrl());
            ivIconAvatar.setImageUrl(avatarUrl, R.drawable.headpic_default);
        }

        // Shows the cached mercy value. doRefreshUserInfo below may overwrite it with the server
        // value.
        tvMercy.setText(String.valueOf(myAccount.getMercy()));
        doRefreshWallet();
        doRefreshUserInfo();
        checkTaskRedpoint();
        checkApprenticeRedPoint();
    }

    /**
     * Does nothing when logged out. Otherwise the result is applied asynchronously, and onError
     * leaves the views showing their previous values.
     */
    private void doRefreshWallet() {
        if (myAccount == null) {
            return;
        }
        mWalletLogic.getWalletDetail(new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                WalletDetailEntity walletDetail = (WalletDetailEntity) result;
                // Logout may have happened during the request. A late result is dropped so it
                // cannot overwrite the placeholders.
                if (myAccount == null) {
                    return;
                }
                handleWalletDetail(walletDetail);
            }

            public void handleWalletDetail(WalletDetailEntity detailEntity) {
                refreshWallet(detailEntity);
            }

            @Override
            public void onError(int errno, String message) {

            }
        });
    }

    /**
     * Asks for the current user's info by uid. Errors are ignored, so the shown counts stay as
     * they were.
     */
    private void doRefreshUserInfo() {
        if (myAccount == null) {
            return;
        }
        mUserLogic.getUserInfo(myAccount.getUid(), new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                UserInfoResultEntity userInfoResult = (UserInfoResultEntity) result;
                handleUserInfo(userInfoResult);
            }


            public void handleUserInfo(UserInfoResultEntity resultEntity) {
                if (resultEntity == null || resultEntity.user == null || myAccount == null) {
                    return;
                }
                // The apprentice count has no cached copy, so it is set on every successful
                // response.
                tvApprenticeCount.setText(String.valueOf(resultEntity.user.apprenticeCount));

                // Mercy is written back to the stored account only when it changed. The next
                // loadLocalAccount then shows the server value without a request.
                if (myAccount.getMercy() != resultEntity.user.mercy) {
                    tvMercy.setText(String.valueOf(resultEntity.user.mercy));
                    myAccount.setMercy(resultEntity.user.mercy);
                    mUserLogic.saveLocalAccount(myAccount);
                }
            }

            @Override
            public void onError(int errno, String message) {
            }
        });
    }

    /**
     * The coin value is shown unchanged. Money is divided by 100 and formatted by MONEY_DF; for
     * example, 250 becomes 2.50.
     */
    private void refreshWallet(WalletDetailEntity walletDetailEntity) {
        tvCoin.setText(String.valueOf(walletDetailEntity.coin));
        double money = walletDetailEntity.money / 100D;
        tvMoney.setText(MONEY_DF.format(money));
    }


    /**
     * Reloads from storage instead of trusting the event, then redraws and refreshes from the
     * server.
     */
    public void onEvent(AccountUpdateEvent event) {
        myAccount = mUserLogic.loadLocalAccount();
        showAccountProfile();
    }

    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        myAccount = mUserLogic.loadLocalAccount();
        showAccountProfile();
    }

    /**
     * myAccount is cleared before the views are reset, so in-flight wallet and user-info callbacks
     * drop their results.
     */
    @Override
    public void onEvent(LogoutEvent event) {
        super.onEvent(event);
        myAccount = null;
        showNoLogin();
    }

    /**
     * Uses the wallet detail carried by the event, so no request is made.
     */
    public void onEvent(WalletUpdateEvent event) {
        if (event != null && event.detail != null) {
            refreshWallet(event.detail);
        }
    }

    public void onEvent(SignInSuccessEvent event) {
        doRefreshWallet();
    }


    /**
     * Bound to two separate views. When checkIfAllowAction returns false, the click does nothing.
     */
    @OnClick({R.id.vg_mercy, R.id.ll_my_mercy})
    void onClickMercy() {
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }
        Navigator.getInstance().gotoUserMercy(mActivity);
    }

    @OnClick(R.id.vg_apprentice_count)
    void onClickVgApprentice() {
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }
        Navigator.getInstance().gotoApprenticeList(mActivity);
    }

    /**
     * The report is sent before the ActionRouter check, so it is counted even when navigation is
     * blocked. The apprentice-count click opens the same list without reporting.
     */
    @OnClick(R.id.ll_apprentice)
    void onClickApprentice() {
        ReportUtil.reportEvent(mActivity, "master_goto_click");
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }
        Navigator.getInstance().gotoApprenticeList(mActivity);
    }

    /**
     * Logged-out users are sent to login. Otherwise the user page opens for the account's uid as a
     * long.
     */
    @OnClick(R.id.rl_account_profile)
    void gotoUserPofile() {
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }

        if (myAccount == null) {
            Navigator.getInstance().gotoLogin(mActivity);
        } else {
            Navigator.getInstance().gotoUserPage(mActivity, myAccount.getUid().longValue());
        }
    }

    /**
     * Setting and community clicks skip the ActionRouter check.
     */
    @OnClick(R.id.ll_setting)
    void onClickSetting() {
        Navigator.getInstance().gotoMyProfileSetting(mActivity);
    }

    @OnClick(R.id.ll_community)
    void onClickCommunity() {
        // The dot is hidden only for the current view. The stored flag was already set in
        // checkCommunityPoint.
        hideCommunityPoint();
        Navigator.getInstance().gotoWebPageForCommunity(mActivity);
    }

    @OnClick(R.id.ll_task)
    void gotoTask() {
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }
        Navigator.getInstance().gotoTaskList(mActivity);

        // Reported only after a permitted navigation.
        ReportUtil.reportEvent(mActivity, "mypage_mission_click");
    }

    @OnClick(R.id.ll_wallet)
    void gotoWallet() {
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }
        Navigator.getInstance().gotoMyWallet(mActivity);
    }

    /**
     * After the gate and the report, logged-out users go to login. Otherwise a form body is built
     * from the account's DNo, its URL-encoded nickname and its avatar URL passed through
     * UrlUtils.toHttp, and sent by POST to a fixed help page.
     */
    @OnClick(R.id.ll_feed_back)
    void gotoFeedBack() {
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }
        ReportUtil.reportEvent(mActivity, "help_page_click");

        if (myAccount == null) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        // If encoding or formatting throws, params stays empty and the page still opens, just
        // without user data.
        String params = "";
        if (myAccount != null) {
            try {
                String qqNickname = URLEncoder.encode(myAccount.getNickName(), "utf-8");
                String headUrl = URLEncoder.encode(UrlUtils.toHttp(myAccount.getAvatarUrl()), "utf-8");
                params = String.format("openid=%d&nickname=%s&avatar=%s", myAccount.getDNo(), qqNickname, headUrl);
            } catch (Exception ex) {
            }
        }
        Navigator.getInstance().gotoWebPageUsingPost(mActivity, "帮助与反馈",
                "https://support.qq.com/product/28500", params);
    }

}
