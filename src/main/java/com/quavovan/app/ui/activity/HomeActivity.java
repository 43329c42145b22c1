/*
 * Hosts the main tabbed screen: it sets up the tab view over a fragment container, refreshes the
 * unread count or drives NewerRewardController in response to events and cloud messages, and
 * offers a daily sign-in popup. Lifecycle callbacks keep the controller in step, and the sign-in
 * check runs after each resume unless the controller reports a running process. The presenter and
 * the cloud listener are set up in onCreate and released in onDestroy.
 */
package com.quavovan.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.clientapi.DouHuaClientApi;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.event.ChatMessageEvent;
import com.quavovan.app.event.ClearConversationEvent;
import com.quavovan.app.event.FeedNewMsgCountEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.RefreshConversationEvent;
import com.quavovan.app.event.RegisterCompleteEvent;
import com.quavovan.app.event.SignInSuccessEvent;
import com.quavovan.app.event.newer.NewerRewardProcessEvent;
import com.quavovan.app.event.remind.AllMessageRemindEvent;
import com.quavovan.app.event.remind.IfNeedShowMineTipEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.message.CloudMessageHandler;
import com.quavovan.app.message.CloudMessageListener;
import com.quavovan.app.message.entity.NewerProcessMsg;
import com.quavovan.app.message.entity.SysRingMsg;
import com.quavovan.app.message.impl.CloudMessageListenerDefaultImpl;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.HomePresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.controller.NewerRewardController;
import com.quavovan.app.ui.helper.ReportPostLogHelper;
import com.quavovan.app.ui.popupwindow.PopupSignIn;
import com.quavovan.app.ui.view.custom.MainTabsView;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IHomeView;
import com.umeng.socialize.UMShareAPI;

import java.util.Date;
import java.util.List;

public class HomeActivity extends BaseActivity implements MainTabsView.TabListener, IHomeView {

    @BindView(R.id.view_main_tabs)
    MainTabsView viewMainTabs;
    @BindView(R.id.vg_newer_tips_container)
    ViewGroup vgNewerTipsContianer;

    private BaseActivity mActivity;
    private Handler mHandler = new Handler();
    /**
     * requestExit is set by the first back press and cleared by a delayed task two seconds later.
     */
    private boolean requestExit = false;
    private HomePresenter mPresenter;
    private UserLogic mUserLogic;

    /**
     * Holds the last sign-in popup shown, so the SignInSuccessEvent handler can close it.
     */
    private PopupSignIn mSignInDialog = null;

    private NewerRewardController mNewerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mActivity = this;
        // Views are bound before NewerRewardController receives vgNewerTipsContianer, which would
        // still be null otherwise.
        ButterKnife.bind(this);
        mPresenter = PresenterFactory.createHomePresenter(this);

        mNewerController = NewerRewardController.getInstance(this, vgNewerTipsContianer);
        DouHuaClientApi.getInstance().handle(this);
        // mCloudMessageListener is created by a field initialiser, so it already exists here;
        // onDestroy removes it again.
        CloudMessageHandler.getInstance().addListener(mCloudMessageListener);
        LogicFactory.getApiLogic(mActivity).getGeoLocationAsync(mActivity);
        initViews(savedInstanceState);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        // User info is refreshed only when the stored uid is above zero.
        if (getLocalUid() > 0) {
            mUserLogic.refreshUserInfo(null);
        }
        new ReportPostLogHelper().asyncUploadAppActive(getLocalUid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent switches the tabs back to index 0.
        viewMainTabs.changeTabByIndex(0);
    }

    private void initViews(Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(mActivity);
        viewMainTabs.setup(getSupportFragmentManager(), R.id.fl_container);
        viewMainTabs.setTabListener(this);
        viewMainTabs.setInitTab(savedInstanceState);
    }

    /**
     * Shows the sign-in popup once per formatted date, and never to logged-out users. The date is
     * stored only after a successful fetch, so after an error the next resume tries again. For
     * example, the first resume today stores today's date, and a second resume today matches it
     * and returns early.
     */
    public void showSignIn() {
        if (!mUserLogic.isLogin()) {
            return;
        }
        final String today = DateUtil.formatDate(new Date());
        String lastTime = PreferenceUtils.getString("show_sign_in_latest_date", "");
        if (today.equals(lastTime)) {
            return;
        }
        // The loading dialog is hidden on both outcomes of signInInfo.
        showLoadingDialog();
        LogicFactory.getTaskLogic(mActivity).signInInfo(new LogicCallback<SignInInfoResultEntity>() {
            @Override
            public void onFinish(SignInInfoResultEntity obj) {
                showSignInDialog(obj);
            }

            public void showSignInDialog(final SignInInfoResultEntity data) {
                mSignInDialog = new PopupSignIn();
                mSignInDialog.show(HomeActivity.this, data, null);
                PreferenceUtils.putString("show_sign_in_latest_date", today);
                hideLoadingDialog();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // checkOnResume runs first on every resume, and the sign-in check is skipped while the
        // controller reports a running process.
        mNewerController.checkOnResume();
        if (!mNewerController.isRunningProcess()) {
            showSignIn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNewerController.checkOnPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UserCacheManager.getInstance().checkSysMsgUnreadCount(getLocalUid());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the presenter is stopped, the cloud listener is removed, and
        // the cache and the controller are notified.
        super.onDestroy();
        mPresenter.stop();
        CloudMessageHandler.getInstance().removeListener(mCloudMessageListener);
        UserCacheManager.getInstance().onDestroy();
        mNewerController.checkOnDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to the share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The first press sets requestExit, shows a toast and schedules a reset after 2000 ms. A
        // press while the flag is still set starts a home intent, which moves the app to the
        // background without finishing this activity. For example, presses at 0 s and 1.5 s go
        // home, while presses at 0 s and 2.5 s only show the toast twice.
        if (!requestExit) {
            requestExit = true;
            Toast.makeText(this, "双击回退退出程序", Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestExit = false;
                }
            }, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_add)
    void onClickPublish() {
        // The method stops here when ActionRouter refuses the action; otherwise it opens the
        // publish screen and reports the click.
        if (!ActionRouter.getInstance().checkIfAllowAction(mActivity)) {
            return;
        }
        Navigator.getInstance().gotoPostChannelAudio(mActivity);
        ReportUtil.reportEvent(mActivity, "send_post_click");
    }

    public void onEvent(FeedNewMsgCountEvent event) {
    }

    public void onEvent(ChatMessageEvent event) {
        // Chat, conversation-refresh and conversation-clear events all re-request the unread
        // message count from the presenter.
        mPresenter.executeGetUnReadMessageCount();
    }

    public void onEvent(RefreshConversationEvent event) {
        mPresenter.executeGetUnReadMessageCount();
    }

    public void onEvent(AllMessageRemindEvent event) {
        viewMainTabs.showMessageRemindForSysMsg();
    }

    public void onEvent(SignInSuccessEvent event) {
        try {
            // isAdded skips a popup that was never shown or is already gone.
            // dismissAllowingStateLoss still dismisses after the state has been saved, and any
            // other exception is only printed.
            if (mSignInDialog != null && mSignInDialog.isAdded()) {
                mSignInDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(RegisterCompleteEvent event) {
        mNewerController.checkOnRegisterComplete();
    }

    public void onEvent(ClearConversationEvent event) {
        mPresenter.executeGetUnReadMessageCount();
    }

    public void onEvent(IfNeedShowMineTipEvent event) {
        viewMainTabs.showOrHideMineTip(event.needShow);
    }

    @Override
    public void onEvent(LoginEvent event) {
        // super.onEvent runs first. The login is then reported and handed to the controller,
        // followed by an immediate unread-count check instead of the regular one.
        super.onEvent(event);
        ReportUtil.reportEvent(mActivity, "landing_counts");
        mNewerController.handleLoginEvent(event);
        UserCacheManager.getInstance().checkSysMsgUnreadCountImmediately(getLocalUid());
    }

    @Override
    public void onEvent(LogoutEvent event) {
        super.onEvent(event);
        UserCacheManager.getInstance().onLogout();
        viewMainTabs.onLogout();
    }

    public void onEvent(NewerRewardProcessEvent event) {
        Logger.d2(LOG_TAG, "onEvent ========> NewerRewardProcessEvent");
        mNewerController.handleProcessInfo(event.procInfo);
    }

    @Override
    public void showSayHelloResultView(List<UserInfoEntity> data) {
    }

    @Override
    public void showChatMessageCountView(int count) {
        viewMainTabs.showMessageRemindForPrivateChat(count);
    }

    @Override
    public void showSignInSuccessView(SignInEntity signInEntity) {
    }

    @Override
    public void onTabChanged(int place) {
        // On every tab change the cache is asked whether the system unread count needs checking,
        // and the message count is refreshed only if it says so.
        if (UserCacheManager.getInstance().checkSysMsgUnreadCount(getLocalUid())) {
            mPresenter.executeGetUnReadMessageCount();
        }
        switch (place) {
            default: {
                break;
            }
        }
    }

    @Override
    public boolean beforeTabChanged(int place) {
        // tab 3 requires a logged-in user
        if (place == 3) {
            // On the app's first start, ActionRouter decides whether the change is allowed.
            // Otherwise a uid of zero or below opens login and blocks the change. Every other tab,
            // and tab 3 with a valid uid, is allowed.
            if (ActionRouter.getInstance().isAppFirstStart()) {
                return ActionRouter.getInstance().checkIfAllowAction(mActivity);
            } else if (getLocalUid() <= 0) {
                Navigator.getInstance().gotoLogin(mActivity);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean needChangeStatusBar() {
        // Returns false; initViews already sets the status bar through
        // StatusBarUtil.transparencyBar.
        return false;
    }

    /**
     * System ring messages are ignored, and newer-process messages go straight to the controller.
     */
    CloudMessageListener mCloudMessageListener = new CloudMessageListenerDefaultImpl() {
        @Override
        public void onMessage(SysRingMsg msg) {
        }

        @Override
        public void onMessage(NewerProcessMsg msg) {
            mNewerController.handleProcessMsg(msg);
        }
    };
}
