/*
 * Wires ForgetPasswordActivity's phone, password and code inputs and its two buttons to the
 * layout. It also attaches click handlers for sending the code, resetting the password, the debug
 * view and the clear icon. Each handler is a DebouncingOnClickListener that forwards to the
 * activity method, so quick repeat taps are dropped. The clicked views are kept in fields so
 * unbind can detach their listeners before the references are dropped.
 */
package com.quavovan.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * These are the views that carry listeners, kept only so unbind can remove them.
     */
    private View sendVerifyCodeView;
    private View updatePasswordView;
    private View doClickSystemSettingView;
    private View etClearView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.mTextViewPhone = finder.findRequiredViewAsType(source, R.id.et_write_phone, "field 'mTextViewPhone'", EditText.class);
      target.mEditTextPassword = finder.findRequiredViewAsType(source, R.id.et_write_password, "field 'mEditTextPassword'", EditText.class);
      target.mEditTextVerifyCode = finder.findRequiredViewAsType(source, R.id.input_write_phone_code, "field 'mEditTextVerifyCode'", EditText.class);
      // One lookup serves both the field and the click handler, so the view is found once and then
      // cast.
      view = finder.findRequiredView(source, R.id.resend_phone_verify_code_button, "field 'mSendVerifyCode' and method 'sendVerifyCode'");
      target.mSendVerifyCode = finder.castView(view, R.id.resend_phone_verify_code_button, "field 'mSendVerifyCode'");
      sendVerifyCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.sendVerifyCode();
        }
      });
      view = finder.findRequiredView(source, R.id.email_sign_in_button, "field 'mRegisterButton' and method 'onClickUpdatePassword'");
      target.mRegisterButton = finder.castView(view, R.id.email_sign_in_button, "field 'mRegisterButton'");
      updatePasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickUpdatePassword();
        }
      });
      // The debug view has no field in the activity, only a click handler. The handler passes the
      // view itself so the activity can count taps in its tag.
      view = finder.findRequiredView(source, R.id.debug, "method 'doClickSystemSetting'");
      doClickSystemSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.doClickSystemSetting(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_et_clear, "method 'onClickEtClear'");
      etClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickEtClear();
        }
      });
    }

    /**
     * Releases the parent bindings first, then sets the fields to null and clears each listener.
     * After that the views no longer hold the activity through the handlers.
     */
    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.mTextViewPhone = null;
      target.mEditTextPassword = null;
      target.mEditTextVerifyCode = null;
      target.mSendVerifyCode = null;
      target.mRegisterButton = null;

      sendVerifyCodeView.setOnClickListener(null);
      sendVerifyCodeView = null;
      updatePasswordView.setOnClickListener(null);
      updatePasswordView = null;
      doClickSystemSettingView.setOnClickListener(null);
      doClickSystemSettingView = null;
      etClearView.setOnClickListener(null);
      etClearView = null;
    }
  }
}
