/*
 * Login screen that collects a phone number and password and passes them to a LoginPresenter, and
 * also accepts WeChat and QQ logins through ThirdAuthView. The presenter answers through the
 * ILoginView callbacks, which switch the login button's state, show toasts and navigate home. If a
 * third-party login produced a newly registered account, the local account is reloaded. When its
 * avatar is a third-party URL, the image is downloaded, saved, compressed and uploaded before
 * completeRegister runs, which then opens the invite-code screen. The presenter is created in
 * initViews during onCreate and stopped in onDestroy.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.event.ChangeAvatarEvent;
import com.quavovan.app.event.EnterLoginEvent;
import com.quavovan.app.event.RegisterEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.LoginPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.activity.user.ForgetPasswordActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.view.custom.ThirdAuthView;
import com.quavovan.app.util.ChannelUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.ImageManageUtil;
import com.quavovan.app.util.image.ImageUtil;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.thirdauth.QQAuth;
import com.quavovan.app.view.ILoginView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;

public class LoginActivity extends BaseToolbarSwipBackActivity implements ILoginView{


    @BindView(R.id.et_write_phone)
    EditText mPhoneView;

    @BindView(R.id.password)
    EditText mPasswordView;

    @BindView(R.id.login_button)
    Button mLoginViewButton;

    @BindView(R.id.email_login_form)
    View mEmailLoginFormView;

    @BindView(R.id.third_auth_box)
    ThirdAuthView mThirdAuthView;

    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;

    /**
     * Set to this in onCreate so anonymous callbacks, such as the one in completeRegister, can
     * reach the activity.
     */
    private Activity mActivity;
    private UserLogic mUserLogic;
    private FileUploadLogic mFileUploadLogic;

    /**
     * Created in initViews, so it is null until onCreate reaches that call; onDestroy calls stop
     * on it.
     */
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before any use of the @BindView fields, such as tvToolbarAction
        // below and the listeners set up in initViews.
        ButterKnife.bind(this);
        mActivity = this;
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mFileUploadLogic = LogicFactory.getFileUploadLogic(mActivity);

        setTitle(R.string.title_login);
        tvToolbarAction.setVisibility(View.VISIBLE);
        tvToolbarAction.setText(getString(R.string.action_to_register));
        initInstallInvite();
        initViews();
        ReportUtil.reportEvent(this, "landing_page");
    }

    private void initViews() {
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is the action id that a hardware Enter key delivers, so pressing Enter
                // in the password box submits the form. Either match logs in and returns true to
                // consume the action; any other action falls through to the default handling.
                if (id == R.id.et_write_phone || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        mPresenter = PresenterFactory.createLoginPresenter(this);
        mThirdAuthView.setOnThirdAuthCallback(new ThirdAuthView.OnThirdAuthUICallback() {
            @Override
            public void onWXAuthFinish(String code) {
                // A saved invite channel takes priority. If it is missing or empty, the channel
                // from ChannelUtil is passed instead.
                SharedPreferences preferences = getSharedPreferences("system", Context.MODE_PRIVATE);
                String installInviteChannel = preferences.getString("invite_channel", "");
                if (StringUtils.isEmpty(installInviteChannel)) {
                    installInviteChannel = ChannelUtil.getChannel(LoginActivity.this);
                }
                mPresenter.executeWechatThirdLogin(code, installInviteChannel);
            }

            @Override
            public void onQQAuthFinish(String openId, String accessToken) {
                // Same channel choice as the WeChat path: the stored invite channel, otherwise the
                // one from ChannelUtil.
                SharedPreferences preferences = getSharedPreferences("system", Context.MODE_PRIVATE);
                String installInviteChannel = preferences.getString("invite_channel", "");
                if (StringUtils.isEmpty(installInviteChannel)) {
                    installInviteChannel = ChannelUtil.getChannel(LoginActivity.this);
                }
                mPresenter.executeQQThirdLogin(openId, accessToken, installInviteChannel);
            }

            @Override
            public void onOpeningThirdApp(String appName) {

                // This dialog stays up while the other app is in front; onResume hides it when the
                // user returns.
                showLoadingDialog(getString(R.string.login_third_waiting, appName));
            }

            @Override
            public void onDebugMode() {
                ToastUtils.showLongToast(R.string.third_auth_on_debug_mode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoadingDialog();
        // Posted on every resume, not only the first one, so subscribers hear about each return to
        // this screen.
        EventBus.getDefault().post(new EnterLoginEvent());
    }

    private void initInstallInvite() {
        SharedPreferences preferences = getSharedPreferences("system", Context.MODE_PRIVATE);
        if (!preferences.contains("invite_channel")) {
        }
    }


    /**
     * true shows the in-progress label and disables the button so a second tap cannot start
     * another login. false restores the normal label and enables the button again.
     */
    private void setLoginButtonView(boolean startLogin){
        if (startLogin){
            mLoginViewButton.setText(R.string.progress_login_dialog);
        }
        else{
            mLoginViewButton.setText(R.string.login_button_text);
        }
        mLoginViewButton.setEnabled(!startLogin);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }



    @OnClick(R.id.email_login_form)
    void clickEmailLoginForm() {
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(mEmailLoginFormView.getWindowToken(), 0);
    }

    @OnClick(R.id.tv_toolbar_action)
    void onClickRegister(){
        // finish() closes the login screen so the register screen replaces it instead of sitting
        // on top of it.
        Navigator.getInstance().gotoRegister(this);
        finish();
    }

    @OnClick(R.id.text_forget_password)
    void forgetPassword(){
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // Request code 0. onActivityResult below passes every result to QQAuth, not just this one.
        startActivityForResult(intent , 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the one from the forget-password screen, is handed to QQAuth so
        // the QQ login started from ThirdAuthView can receive its result.
        QQAuth.getInstance(this).invokeCallback(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_et_clear)
    void onClickEtClear(){
        mPhoneView.setText("");
    }

    @OnClick(R.id.login_button)
    void attemptLogin() {
        // Reset errors.
        mPhoneView.setError(null);
        // Old error markers are cleared before each attempt so they don't stay on screen after a
        // new try.
        mPasswordView.setError(null);
        String phone = mPhoneView.getText().toString();
        String password = mPasswordView.getText().toString();

        // The raw text, even if empty, goes to the presenter. The presenter answers through
        // showStartLoginView and then one of the error or success callbacks below.
        mPresenter.executeLogin(phone , password);
    }

    /**
     * EventBus calls methods named onEvent according to their parameter type; a RegisterEvent
     * closes this screen.
     */
    public void onEvent(RegisterEvent registerEvent) {
        finish();
    }


    @Override
    public void showStartLoginView() {
        setLoginButtonView(true);
    }

    @Override
    public void showPasswordErrorView(String errorMsg) {
        // Focus moves to the field that is wrong, and the button is enabled again so the user can
        // retry.
        mPasswordView.requestFocus();
        ToastUtils.showToast(errorMsg);
        setLoginButtonView(false);
    }

    @Override
    public void showPhoneErrorView(String errorMsg) {
        mPhoneView.requestFocus();
        ToastUtils.showToast(errorMsg);
        setLoginButtonView(false);
    }

    @Override
    public void showErrorView(String errorMsg) {
        setLoginButtonView(false);
        ToastUtils.showToast(this ,errorMsg);
    }

    @Override
    public void showLoginSuccessView(boolean completeInfo) {
        // completeInfo is not read here: every successful password login goes home and closes this
        // screen.
        setLoginButtonView(false);
        Navigator.getInstance().gotoHome(this , false);
        finish();
    }

    @Override
    public void showThirdLoginSuccessView(final AccountDataEntity accountData) {
        Logger.d2(LOG_TAG, "[showThirdLoginSuccessView] accountData=" + accountData);
        // An existing account (fromReg false) goes straight home. A newly registered one must
        // finish registration below first.
        if (!accountData.fromReg) {
            Navigator.getInstance().gotoHome(this, false);
            finish();
            return;
        }

        // completeRegister sends the nickname, sex, avatar, province and city of this locally
        // stored account.
        final Account account = mUserLogic.loadLocalAccount();
        if (account == null) {
            ToastUtils.showToast("登录失败！无法创建账号");
            return;
        }
        showLoadingDialog("正在创建账号...");
        String avatarUrl = account.getAvatarUrl();
        // Each failure exit after this point hides the loading dialog; the null-account exit above
        // returns before the dialog is shown.
        if (StringUtils.isEmpty(avatarUrl)) {
            hideLoadingDialog();
            ToastUtils.showToast("登录失败！无法获取头像");
            return;
        }
        if (UserUtils.isThirdIconUrl(avatarUrl)) {
            Logger.i(LOG_TAG, "[showLoginSuccessView] need upload avatar=" + avatarUrl);
            //需要获取第三方头像，上传头像，然后调完善注册接口
            try {
                // The chain is: download the avatar, save it as <uid>.jpg in temp storage,
                // compress it, upload it, then switch the account to the uploaded URL and complete
                // registration. Each failing step hides the dialog and shows a toast.
                ImageViewUtils.loadImgFromUrl(avatarUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        hideLoadingDialog();
                        ToastUtils.showToast("登录失败！无法获取头像");
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The bitmap is written to the temp path first, and that path is what
                        // compressImage receives. The first Consumer gets the compressed file and
                        // the second gets any error.
                        ImageUtil.compressImage(saveTempAvatar(loadedImage), new Consumer<File>() {
                            @Override
                            public void accept(File file) {
                                mFileUploadLogic.uploadAvatar(file.getPath(), new LogicCallback<String>() {
                                    @Override
                                    public void onFinish(String uploadUrl) {
                                        // The new URL is broadcast, set on the account and saved
                                        // before completeRegister reads account.getAvatarUrl(), so
                                        // registration sends the uploaded URL and not the
                                        // third-party one.
                                        EventBus.getDefault().post(new ChangeAvatarEvent(uploadUrl));
                                        account.setAvatarUrl(uploadUrl);
                                        mUserLogic.saveLocalAccount(account);
                                        completeRegister(account);
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        hideLoadingDialog();
                                        ToastUtils.showToast("登录失败！无法上传头像");
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideLoadingDialog();
                                ToastUtils.showToast("登录失败！无法上传头像");
                            }
                        });
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        hideLoadingDialog();
                        ToastUtils.showToast("登录失败！无法获取头像");
                    }
                });
            } catch (Exception e) {
                // This only catches exceptions thrown while the load is being started. Failures
                // that happen later arrive through onLoadingFailed or onLoadingCancelled.
                e.printStackTrace();
                hideLoadingDialog();
                ToastUtils.showToast("登录失败！");
            }
        } else {
            completeRegister(account);
        }

    }

    private void completeRegister(final Account account) {

        // The leading true is passed as given. On success the user goes to invite-code entry and
        // this screen closes; on error the returned message is shown and the user stays here.
        mUserLogic.completeRegister(true, account.getNickName(), account.getSex(),
                account.getAvatarUrl(), account.getProvince(), account.getCity(), new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity result) {
                        hideLoadingDialog();
                        Navigator.getInstance().gotoRegisterInputInviteCode(mActivity);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideLoadingDialog();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    private String saveTempAvatar(Bitmap avatar) {
        // The file is named after the local uid, so uid 42 gives <tempdir>/42.jpg. A later
        // registration with the same uid overwrites that file.
        Long uid = mUserLogic.getLocalUid();
        String path = MyApplication.getApplication().getTempStorageDir() + "/" + uid + ".jpg";
        ImageManageUtil.saveBitmap(avatar, path);
        return path;
    }
}
