/*
 * Resets a forgotten password using a phone number, a new password and an SMS code. A tap on the
 * send button asks the presenter for a code unless the countdown is running, and the presenter's
 * callbacks start or reset that countdown. The reset button checks the inputs before calling the
 * presenter, which reports back through the IForgetPasswordView methods. A successful reset
 * restarts the app, and the presenter is stopped in onDestroy.
 */
package com.quavovan.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.ForgetPasswordPresenter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.SmsTimeControl;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IForgetPasswordView;

public class ForgetPasswordActivity extends BaseToolbarSwipBackActivity implements IForgetPasswordView {

  @BindView(R.id.et_write_phone)
  EditText mTextViewPhone;

  @BindView(R.id.et_write_password)
  EditText mEditTextPassword;

  @BindView(R.id.input_write_phone_code)
  EditText mEditTextVerifyCode;

  @BindView(R.id.resend_phone_verify_code_button)
  TextView mSendVerifyCode;

  @BindView(R.id.email_sign_in_button)
  TextView mRegisterButton;

  private ForgetPasswordPresenter mPresenter;
  private SmsTimeControl mSmsTimeControl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set up the setPassword form.
    setContentView(R.layout.activity_forget_password);
    mRegisterButton.setText(R.string.title_rest_password);
    mTextViewPhone.setText("");
    mTextViewPhone.requestFocus();
    mEditTextPassword.setText("");
    mEditTextVerifyCode.setText("");

    mPresenter = PresenterFactory.createForgetPasswordPresenter(this);
    mSmsTimeControl = new SmsTimeControl(this, mSendVerifyCode);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.stop();
  }

  @OnClick(R.id.debug)
  void doClickSystemSetting(final View view) {
    // The view's tag counts taps: taps one to seven raise it from 0 to 7, and the eighth tap,
    // seeing 7, opens system settings and resets it. Each counting tap also schedules a reset to 0
    // after 5000 ms, so all eight taps must come within five seconds of the first.
    Integer tag = (Integer) view.getTag();
    if (tag == null) {
      tag = 0;
    }

    if (tag < 7) {
      view.postDelayed(new Runnable() {
        @Override
        public void run() {
          view.setTag(0);
        }
      }, 5000);
      tag = tag + 1;
    } else {
      tag = 0;
      Navigator.getInstance().gotoSystemSetting(this);
    }
    view.setTag(tag);
  }

  @OnClick(R.id.resend_phone_verify_code_button)
  void sendVerifyCode() {
    // Ignored while the resend countdown runs, so a second code is not requested during it.
    if (mSmsTimeControl.isRunning()) {
      return;
    }

    sendSms();
  }
  @OnClick(R.id.iv_et_clear)
  void onClickEtClear(){
    mTextViewPhone.setText("");
  }

  @OnClick(R.id.email_sign_in_button)
  void onClickUpdatePassword(){
      String phone = mTextViewPhone.getText().toString();
      // Checks run in the order phone, password, code, and the first failure shows its own
      // message. A password passes only with six or more characters, so "abc12" is rejected.
      if (StringUtils.isEmpty(phone)||!MiscUtil.isMobile(phone)) {
        ToastUtils.showToast(this, R.string.error_invalid_telephone);
      }else {
        String password = mEditTextPassword.getText().toString();
        if (password.length() < 0 || password.length() >= 6) {
          if (mEditTextVerifyCode.getText().length() <= 0) {
            ToastUtils.showToast(this, R.string.error_invalid_verify_code);
          } else {
            showLoadingDialog(R.string.progress_validation_dialog);
            mPresenter.executeResetPassword(phone, password, mEditTextVerifyCode.getText().toString());
          }
        } else {
          ToastUtils.showToast(this, R.string.error_invalid_password);
        }
      }
  }

  private void sendSms() {
    // Whitespace anywhere in the number is removed, so "12 34" is sent as "1234"; no format check
    // is made here.
    String phone = mTextViewPhone.getText().toString().trim().replaceAll("\\s*","");
    mPresenter.executeSendSms(phone);
  }

  @Override
  public void showErrorView(String error) {
    // An error re-enables the send button and resets the countdown so the user can ask for a code
    // again at once.
    mSendVerifyCode.setEnabled(true);
    mSmsTimeControl.reset();
    hideLoadingDialog();
    ToastUtils.showToast(error);
  }

  @Override
  public void onStartLogin() {
    showLoadingDialog(R.string.forget_password_reset_success);
  }

  @Override
  public void showSendSmsCodeSuccessView() {
    // Starts the countdown with 60 once the presenter confirms the code was sent.
    mSmsTimeControl.start(60);
  }

  @Override
  public void showLoginSuccessView() {
    hideLoadingDialog();
    MyApplication.restartApp(this);
  }
}
