/*
 * Runs a two-step phone registration screen and a third-party sign-in that can replace it. In step
 * one the phone number is validated, and mUserLogic checks whether it is already in use. If it is
 * free, step two is shown, where the user requests an SMS code and submits the password and code
 * through mPresenter. Results come back through viewCallback. A phone registration goes to the
 * invite-code screen. A login result not marked fromReg goes home. One marked fromReg has its
 * third-party avatar downloaded, compressed, uploaded and saved before completeRegister sends the
 * profile. The presenter, SMS countdown and logic objects created in onCreate are shared by all
 * these paths.
 */
package com.quavovan.app.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.newer.IsMobileUsedResultEntity;
import com.quavovan.app.event.ChangeAvatarEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.RegisterPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.SmsTimeControl;
import com.quavovan.app.ui.view.custom.ThirdAuthView;
import com.quavovan.app.util.ChannelUtil;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.ImageManageUtil;
import com.quavovan.app.util.image.ImageUtil;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.thirdauth.QQAuth;
import com.quavovan.app.view.IRegisterView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;

public class RegisterActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;

    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;

    @BindView(R.id.vg_step_one)
    ViewGroup vgStepOne;
    @BindView(R.id.vg_step_two)
    ViewGroup vgStepTwo;

    @BindView(R.id.third_auth_box)
    ThirdAuthView mThirdAuthView;

    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Always this activity; it is used as the Context inside anonymous callbacks, where this would
     * refer to the callback object.
     */
    private Activity mActivity;
    private RegisterPresenter mPresenter;
    /**
     * Countdown tied to tvResend; while it runs, doSendVerifyCode does nothing, and onSmsFail
     * stops it after a failed send.
     */
    private SmsTimeControl smsTimeControl;
    private UserLogic mUserLogic;
    private FileUploadLogic mFileUploadLogic;
    /**
     * Receives the presenter's results; it is created when the activity is constructed but only
     * handed to the presenter in onCreate.
     */
    private IRegisterView viewCallback = new IRegisterView() {
        @Override
        public void showStartLoginView() {
        }

        @Override
        public void showLoading() {
            showLoadingDialog();
        }

        @Override
        public void hideLoading() {
            hideLoadingDialog();
        }

        // Hides the loading dialog before the toast so a failed request does not leave the dialog
        // on screen.
        @Override
        public void showError(String message) {
            hideLoadingDialog();
            ToastUtils.showLongToast(message);
        }

        @Override
        public void onRegisterDone(Account account) {
            Navigator.getInstance().gotoRegisterInputInviteCode(mActivity);
            // Closing after navigating keeps Back on the invite-code screen from returning to
            // registration.
            finish();
        }

        @Override
        public void onSmsFail() {
            // Stops the countdown that doSendVerifyCode started for this request.
            if (smsTimeControl != null) {
                smsTimeControl.stop();
            }
        }

        // Unlike showError, this does not hide the loading dialog.
        @Override
        public void showErrorView(String message) {
            ToastUtils.showToast(message);
        }

        @Override
        public void showLoginSuccessView(AccountDataEntity accountData) {
            Logger.d2(LOG_TAG, "[showLoginSuccessView] accountData=" + accountData);
            if (!accountData.fromReg) {
                // 如果是已经注册的账号，直接去首页
                Navigator.getInstance().gotoHome(mActivity, false);
                finish();
                return;
            }

            // A new account is read back from local storage; without it nothing can be completed,
            // so the flow stops with a failure toast before any loading dialog is shown.
            final Account account = mUserLogic.loadLocalAccount();
            if (account == null) {
                ToastUtils.showToast("注册失败！无法创建账号");
                return;
            }

            // Every exit after this point hides the dialog: the empty-avatar check, each image and
            // upload failure callback, the catch block, and both completeRegister callbacks.
            showLoadingDialog("正在创建账号...");

            // 判断是否需要上传本地头像并且更新，或者直接设置到服务器端
            String avatarUrl = account.getAvatarUrl();
            if (StringUtils.isEmpty(avatarUrl)) {
                hideLoadingDialog();
                ToastUtils.showToast("注册失败！无法获取头像");
                return;
            }

            // A third-party avatar URL is re-hosted by downloading it, writing it to a temp file
            // named after the local uid, compressing it, and uploading it through
            // mFileUploadLogic; any other non-empty URL goes to completeRegister unchanged.
            if (UserUtils.isThirdIconUrl(avatarUrl)) {
                // 上传本地头像
                Logger.i(LOG_TAG, "[showLoginSuccessView] need upload avatar=" + avatarUrl);
                // Exceptions thrown while starting the load land in the catch below; load failures
                // reported through the listener are handled in its callbacks.
                try {
                    ImageViewUtils.loadImgFromUrl(avatarUrl, new ImageLoadingListener() {

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            hideLoadingDialog();
                            ToastUtils.showToast("注册失败！无法获取头像");
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // saveTempAvatar writes the bitmap and returns its path for
                            // compressImage; the first Consumer receives the compressed file and
                            // the second receives any error.
                            ImageUtil.compressImage(saveTempAvatar(loadedImage), new Consumer<File>() {
                                @Override
                                public void accept(File file) {
                                    mFileUploadLogic.uploadAvatar(file.getPath(), new LogicCallback() {
                                        @Override
                                        public void onFinish(Object entity) {
                                            // 上传头像成功
                                            onAvatarUploaded((String) entity);
                                        }

                                        @Override
                                        public void onError(int status, String msg) {
                                            hideLoadingDialog();
                                            ToastUtils.showToast("注册失败！无法上传头像");
                                        }

                                        // Order matters here: the avatar URL is replaced and saved
                                        // on the same account object before completeRegister,
                                        // which reads getAvatarUrl() from that object.
                                        public void onAvatarUploaded(String newAvatorUrl) {
                                            // 同步EventBus
                                            EventBus.getDefault().post(new ChangeAvatarEvent(newAvatorUrl));
                                            // 替换头像地址为新头像地址
                                            account.setAvatarUrl(newAvatorUrl);
                                            // 更新本地
                                            mUserLogic.saveLocalAccount(account);
                                            // 触发完善个人信息接口
                                            completeRegister(account);
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    hideLoadingDialog();
                                    ToastUtils.showToast("注册失败！无法上传头像");
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            hideLoadingDialog();
                            ToastUtils.showToast("注册失败！无法获取头像");
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingDialog();
                    ToastUtils.showToast("注册失败！");
                }
            } else {
                // 直接更新
                completeRegister(account);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The presenter, countdown and logic objects are all created before initViews, whose
        // listeners call into them.
        mActivity = this;
        mPresenter = PresenterFactory.createRegisterPresenter(viewCallback);
        smsTimeControl = new SmsTimeControl(this, tvResend);


        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mFileUploadLogic = LogicFactory.getFileUploadLogic(mActivity);

        initViews();
        // Two analytics events are sent on each creation; the step-two event is reported later
        // from onClickNext.
        ReportUtil.reportEvent(mActivity, "register_show");
        ReportUtil.reportEvent(mActivity, "register_step1_enter");
    }

    private void initViews() {
        tvRegister.setText(getText(R.string.action_register));
        tvToolbarAction.setVisibility(View.VISIBLE);
        tvToolbarAction.setText(getString(R.string.action_to_login));
        mThirdAuthView.setType(2);

        // These resets run before the watchers below are added, so they do not change btnNext or
        // tvRegister; those start in whatever enabled state the layout gives them.
        etPhone.setText("");
        etPhone.requestFocus();
        etPassword.setText("");
        etVerifyCode.setText("");

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only length is checked, and any characters count: "123 4567" (8 characters)
                // keeps btnNext disabled, while any 11 characters enable it, and onClickNext does
                // the real validation.
                if (s.length() >= 11) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // tvRegister needs both password and code to be non-empty; each watcher checks its
                // own text and reads the other field, so editing either keeps the state in sync.
                // For example, password "abc" with an empty code leaves it disabled, and typing
                // "1" into the code enables it.
                if (s.length() >= 1 && etVerifyCode.getText().length() > 0) {
                    tvRegister.setEnabled(true);
                } else {
                    tvRegister.setEnabled(false);
                }
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1 && etPassword.getText().length() > 0) {
                    tvRegister.setEnabled(true);
                } else {
                    tvRegister.setEnabled(false);
                }
            }
        });

        // Both third-party callbacks choose the channel the same way onClickRegister does: a
        // non-empty invite_channel in the "system" preferences wins, and an empty one falls back
        // to ChannelUtil.
        mThirdAuthView.setOnThirdAuthCallback(new ThirdAuthView.OnThirdAuthUICallback() {

            @Override
            public void onWXAuthFinish(String code) {
                String inviteChannel = getSharedPreferences("system", Context.MODE_PRIVATE).getString("invite_channel", "");
                String channel = StringUtils.isEmpty(inviteChannel) ? ChannelUtil.getChannel(mActivity) : inviteChannel;
                mPresenter.executeWechatThirdLogin(code, channel);
            }

            @Override
            public void onQQAuthFinish(String openId, String accesssToken) {
                String inviteChannel = getSharedPreferences("system", Context.MODE_PRIVATE).getString("invite_channel", "");
                String channel = StringUtils.isEmpty(inviteChannel) ? ChannelUtil.getChannel(mActivity) : inviteChannel;
                mPresenter.executeQQThirdLogin(openId, accesssToken, channel);
            }

            @Override
            public void onOpeningThirdApp(String platformName) {
                // This dialog is left showing; nothing in this method hides it.
                showLoadingDialog(getString(R.string.login_third_waiting, platformName));
            }

            @Override
            public void onDebugMode() {
                ToastUtils.showLongToast(R.string.third_auth_on_debug_mode);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter and the SMS countdown created in onCreate once the activity is
        // destroyed.
        mPresenter.stop();
        smsTimeControl.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to QQAuth without checking requestCode.
        QQAuth.getInstance(this).invokeCallback(requestCode, resultCode, data);
    }

    @OnClick(R.id.iv_et_clear)
    void onClickEtClear() {
        etPhone.setText("");
    }

    @OnClick(R.id.tv_toolbar_action)
    void onClickLogin() {
        Navigator.getInstance().gotoLogin(mActivity);
        finish();
    }

    @OnClick(R.id.btn_next)
    void onClickNext() {
        String phone = etPhone.getText().toString();
        if (phone != null) {
            // Strips all whitespace, not just the ends, so "123 4567 8901" becomes "12345678901"
            // before the empty and isMobile checks.
            phone = phone.trim().replaceAll("\\s*", "");
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号码");
            return;
        }
        if (!MiscUtil.isMobile(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }
        // The server check runs only after local validation passes; onError shows the message and
        // leaves the user on step one.
        mUserLogic.checkIfMobileUsed(phone, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                onMobileChecked((IsMobileUsedResultEntity) entity);
            }

            @Override
            public void onError(int status, String msg) {
                ToastUtils.showToast(msg);
            }

            public void onMobileChecked(IsMobileUsedResultEntity result) {
                // A used number clears the phone field, which through the watcher disables btnNext
                // again; otherwise step one and the login action are hidden and step two is shown.
                if (result.isMobileUsed) {
                    ToastUtils.showToast("手机号码已被使用");
                    etPhone.setText("");
                } else {
                    tvToolbarAction.setVisibility(View.GONE);
                    vgStepOne.setVisibility(View.GONE);
                    vgStepTwo.setVisibility(View.VISIBLE);
                    ReportUtil.reportEvent(mActivity, "register_step2_enter");
                }
            }
        });


    }

    @OnClick(R.id.tv_agreement)
    void onClickAgreement() {
        Navigator.getInstance().gotoAgreement(mActivity);
    }

    @OnClick(R.id.tv_resend)
    void doSendVerifyCode() {
        // Taps during the countdown are ignored, so at most one code request is made per
        // countdown.
        if (smsTimeControl.isRunning()) {
            return;
        }

        String phone = etPhone.getText().toString();
        if (phone != null) {
            phone = phone.trim().replaceAll("\\s*", "");
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号码");
            return;
        }
        if (!MiscUtil.isMobile(phone)) {
            ToastUtils.showToast(this, "请输入正确的手机号码");
            return;
        }
        // The countdown starts as soon as the request is handed to the presenter, without waiting
        // for a result; onSmsFail stops it if sending fails.
        mPresenter.executeSendSms(phone);
        smsTimeControl.start(60);
    }

    /**
     * Validates phone, password and code in that order, and stops at the first failure with that
     * input's error toast.
     */
    @OnClick(R.id.tv_register)
    public void onClickRegister() {
        String phone = etPhone.getText().toString();
        phone = phone.trim().replaceAll("\\s*", "");
        if (StringUtils.isEmpty(phone) || !MiscUtil.isMobile(phone)) {
            ToastUtils.showToast(this, R.string.error_invalid_telephone);
            return;
        }

        String password = etPassword.getText().toString();
        // Passwords shorter than 6 characters are rejected: "abc12" (5) fails and "abc123" (6)
        // passes; no upper limit is checked here.
        if (password.length() >= 0 && password.length() < 6) {
            ToastUtils.showToast(this, R.string.error_invalid_password);
            return;
        }

        String verCode = etVerifyCode.getText().toString();
        if (StringUtils.isEmpty(verCode)) {
            ToastUtils.showToast(this, R.string.error_invalid_verify_code);
            return;
        }

        String inviteChannel = getSharedPreferences("system", Context.MODE_PRIVATE).getString("invite_channel", "");
        String channel = StringUtils.isEmpty(inviteChannel) ? ChannelUtil.getChannel(this) : inviteChannel;

        // The presenter reports the outcome through viewCallback, which it was created with.
        mPresenter.executeRegister(phone, password, verCode, channel);
    }

    /**
     * Sends the account's profile fields, including any replaced avatar URL, to mUserLogic. Both
     * outcomes hide the loading dialog shown by showLoginSuccessView, and success opens the
     * invite-code screen and closes this one.
     */
    private void completeRegister(Account account) {
        mUserLogic.completeRegister(true, account.getNickName(), account.getSex(),
                account.getAvatarUrl(), account.getProvince(), account.getCity(), new LogicCallback() {

                    @Override
                    public void onFinish(Object entity) {
                        onCompleted((EmptyDataEntity) entity);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        hideLoadingDialog();
                        ToastUtils.showToast(msg);
                    }

                    public void onCompleted(EmptyDataEntity entity) {
                        hideLoadingDialog();
                        Navigator.getInstance().gotoRegisterInputInviteCode(mActivity);
                        finish();
                    }
                });
    }

    // 生成临时头像存储路径
    private String saveTempAvatar(Bitmap bitmap) {
        // The file name is the local uid, so the same path is reused for a given user; for
        // example, uid 42 gives the temp dir followed by "/42.jpg".
        Long uid = mUserLogic.getLocalUid();

        // 自定义存储路径
        String path = MyApplication.getApplication().getTempStorageDir() + "/" + uid + ".jpg";

        // The path is returned for compressImage to read.
        ImageManageUtil.saveBitmap(bitmap, path);
        return path;
    }

}
