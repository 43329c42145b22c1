/*
 * Settings screen showing app cache size, login and Wechat-binding state, with entries for about,
 * profile, blacklist, update check and logout. onCreate reads the cache size on a background
 * thread and passes it to mHandler, which updates tvAppCacheSize on the main thread; clearing the
 * cache reuses the same handler. Logout goes through a confirm dialog to SettingPresenter and ends
 * in either a LogoutEvent or showErrorView. Wechat binding checks the router, the binding state,
 * login, the build and the install state, authenticates through WXAuth, then sends the first
 * returned string as openId to UserLogic and records the result in isBindWechat.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.BindWechatStatusEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.SettingPresenter;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.AppCache;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.thirdauth.IAuthListener;
import com.quavovan.app.util.thirdauth.WXAuth;
import com.quavovan.app.view.ISettingView;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends BaseToolbarSwipBackActivity implements ISettingView {
    @BindView(R.id.tv_appCacheSize)
    TextView tvAppCacheSize;
    @BindView(R.id.tv_about_debug)
    TextView tvAboutDebug;
    @BindView(R.id.btn_logout)
    TextView mLogoutView;
    @BindView(R.id.tv_bind_wechat_status)
    TextView tvBindWechatStatus;
    @BindView(R.id.ll_test_share)
    ViewGroup llTextShare;

    private SettingPresenter mPresenter;
    private Activity mActivity;
    private WXAuth mWXAuth;
    private UserLogic mUserLogic;
    /**
     * Set from loadBindWechatStatus or a successful bind; while true, gotoBindWechat returns at
     * once.
     */
    private boolean isBindWechat;

    /**
     * Created during field initialisation on the activity's thread, so handleMessage runs there:
     * what 0 shows 0KB after clearing, what 1 shows the size carried under key size, and any other
     * what is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Sent by cleanCache once clearing has finished.
                case 0:
                    tvAppCacheSize.setText("0KB");
                    break;
                // Sent from onCreate's background task with the size string in the bundle.
                case 1:
                    Bundle bundle = msg.getData();
                    String appCacheSize = bundle.getString("size");
                    tvAppCacheSize.setText(appCacheSize);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mActivity = this;
        mPresenter = PresenterFactory.createSettingPresenter(this);

        mUserLogic = LogicFactory.getUserLogic(this);

        // The size is computed off the main thread; any exception is only logged, and
        // tvAppCacheSize keeps its layout text.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    Logger.d2(LOG_TAG, " to get app cache size ... ");
                    String appCacheSize = AppCache.getAppCacheSize(SettingActivity.this);
                    Bundle bundle = new Bundle();
                    bundle.putString("size", appCacheSize);
                    Message message = new Message();
                    message.what = 1;
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }catch (Exception e){
                    Logger.d("Fail to get app cache size!");
                    e.printStackTrace();
                }
            }
        });

        // Starts the async status fetch; until it answers, isBindWechat stays false.
        loadBindWechatStatus();

        long localUid = getLocalUid();
        // A uid above 0 counts as logged in, and only then is logout offered; 0 or below hides it.
        if(localUid > 0){
            mLogoutView.setVisibility(View.VISIBLE);
        }else{
            mLogoutView.setVisibility(View.GONE);
        }

        // Debug API builds also show the debug label and the test-share row, which stay as the
        // layout sets them otherwise.
        if (ApiLogic.isApiDebug) {
            tvAboutDebug.setVisibility(View.VISIBLE);
            llTextShare.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_clear_cache)
    void cleanCache(){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Clears on a background thread, then signals the handler so the label changes on
                // the main thread.
                AppCache.clearAppCache(getApplicationContext());
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @OnClick(R.id.ll_about)
    void gotoAbout() {
        Navigator.getInstance().gotoAbout(mActivity);
    }

    @OnClick(R.id.ll_profile)
    void gotoProfile() {
        // Returns without navigating when the router rejects the action for this activity.
        if (!(ActionRouter.getInstance().checkIfAllowAction(this))) {
            return;
        }

        // Same uid rule as onCreate: logged-in users go to account settings, everyone else to
        // login.
        long localUid = getLocalUid();
        if (localUid > 0) {
            Navigator.getInstance().gotoAccountSetting(mActivity);
        } else {
            Navigator.getInstance().gotoLogin(mActivity);
        }
    }

    @OnClick(R.id.btn_logout)
    void onClickLogout() {
        showConfirmDialog();
    }

    @OnClick(R.id.ll_test_share)
    void onClickTestShare() {
        Navigator.getInstance().gotoShareSceneInput(mActivity);
    }

    /**
     * 点击应用更新
     */
    @OnClick(R.id.vg_app_update)
    void onClickAppUpdate() {
        // Hands the update check to the Beta upgrade library.
        Beta.checkUpgrade();
    }
    
    @OnClick(R.id.ll_my_black_list)
    void gotoBlackList(){
        Navigator.getInstance().gotoBlackList(this);
    }

    void logout() {
        // Disabled with a progress label so it can't be pressed again until a LogoutEvent or
        // showErrorView enables it.
        mLogoutView.setEnabled(false);
        mLogoutView.setText(R.string.setting_logouting);
        mPresenter.executeLogout();
    }

    @Override
    public void onEvent(LogoutEvent event) {
        // Logout finished: the button is restored before settings closes.
        mLogoutView.setText(R.string.setting_logout);
        mLogoutView.setEnabled(true);
        finish();
    }

    @Override
    public void onEvent(LoginEvent event) {
        // After a login, logout becomes available again.
        super.onEvent(event);
        mLogoutView.setVisibility(View.VISIBLE);
    }

    /**
     * Logout confirmation. Only the overridden onPositive callback calls logout; cancelling does nothing.
     */
    private void showConfirmDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(getString(R.string.content_logout_confirm))
                .positiveText(R.string.action_ok)
                .negativeText(R.string.action_cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        logout();
                    }
                })
                .show();
    }

    @Override
    public void showErrorView(String msg) {
        mLogoutView.setText(R.string.setting_logout);
        ToastUtils.showToast(msg);
        mLogoutView.setEnabled(true);
    }

    private void loadBindWechatStatus() {
        mUserLogic.getBindWechatStatus(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                showBindWechatStatus((BindWechatStatusEntity) data);
            }

            public void showBindWechatStatus(BindWechatStatusEntity data) {
                // Only a status value of 1 counts as bound; any other value sets the flag false
                // and clears the label.
                isBindWechat = data.bindWechatStatus == 1;

                tvBindWechatStatus.setText(isBindWechat ? "已经绑定" : "");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    private void bindWechat(String openId) {
        mUserLogic.bindWechat(openId, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                onWechatBound((EmptyDataEntity) data);
            }

            public void onWechatBound(EmptyDataEntity data) {
                // A successful bind sets the flag directly instead of fetching the status again.
                isBindWechat = true;

                tvBindWechatStatus.setText(isBindWechat ? "已经绑定" : "");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A bind error is shown to the user, and isBindWechat stays false so the row can
                // be tried again.
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    @OnClick(R.id.ll_bind_wechat)
    void gotoBindWechat() {
        // Checks run in order: router, already bound, logged in, debug build, app installed; the
        // first one that fails ends the attempt.
        if (!(ActionRouter.getInstance().checkIfAllowAction(this))) {
            return;
        }

        if (isBindWechat) {
            return;
        }

        long localUid = getLocalUid();
        if (localUid <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }

        // Debug builds refuse binding with a toast before any auth object is created.
        if (MyApplication.getApplication().isDebug()) {
            ToastUtils.showToast("debug版本不支持绑定微信");
            return;
        }

        // The WXAuth instance is fetched on the first bind attempt and reused after that.
        if(mWXAuth == null){
            mWXAuth = WXAuth.getInstance(SettingActivity.this);
        }
        boolean isInstalled = mWXAuth.isThirdAppInstalled();
        if (!isInstalled) {
            ToastUtils.showToast("请先安装微信");
            return;
        }

        mWXAuth.auth(SettingActivity.this, new IAuthListener() {
            @Override
            public void onAuthSuccess(String[] strings) {
                // The first element of the returned array is taken as the openId sent to
                // bindWechat.
                String openId = strings[0];
                bindWechat(openId);
            }

            @Override
            public void onAuthFailure() {

            }
        });
    }

}
