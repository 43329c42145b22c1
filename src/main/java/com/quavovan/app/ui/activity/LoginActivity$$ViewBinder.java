/*
 * Wires LoginActivity's views and click handlers after the base toolbar binder has run, and undoes
 * that wiring on unbind. bind returns an InnerUnbinder whose constructor looks up each required
 * view in source through the Finder, stores it in the target's fields, and attaches debouncing
 * click listeners that forward to the target's handler methods. The five view fields keep every
 * view that got a listener so unbind can detach it later. unbind clears the base bindings first,
 * then this class's fields and listeners.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.ThirdAuthView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the returned object is both the result of binding
    // and the handle used to release it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each of these five fields keeps a view that has a click listener set below. Two of those
     * views, text_forget_password and iv_et_clear, go into no target field, so these fields are
     * the only references this binder keeps to them.
     */
    private View view2131820872;

    private View view2131820868;

    private View view2131821491;

    private View view2131820873;

    private View view2131820870;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so the activity's inherited views are bound before the
      // login-specific ones.
      super(target, finder, source);

      View view;
      target.mPhoneView = finder.findRequiredViewAsType(source, R.id.et_write_phone, "field 'mPhoneView'", EditText.class);
      target.mPasswordView = finder.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
      // findRequiredView is used here instead of findRequiredViewAsType because the same view also
      // gets a handler. The description names both the field and the method, so a missing id is
      // reported against either.
      view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginViewButton' and method 'attemptLogin'");
      target.mLoginViewButton = (Button) finder.castView(view, R.id.login_button, "field 'mLoginViewButton'");
      view2131820872 = view;
      // DebouncingOnClickListener ignores further clicks until a re-enable post has run on the
      // main thread, so a fast double tap calls attemptLogin only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.attemptLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.email_login_form, "field 'mEmailLoginFormView' and method 'clickEmailLoginForm'");
      target.mEmailLoginFormView = view;
      view2131820868 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickEmailLoginForm();
        }
      });
      target.mThirdAuthView = finder.findRequiredViewAsType(source, R.id.third_auth_box, "field 'mThirdAuthView'", ThirdAuthView.class);
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickRegister'");
      target.tvToolbarAction = (TextView) finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131821491 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRegister();
        }
      });
      // Only a handler is bound for this view, no field, so view2131820873 is the only place it is
      // kept.
      view = finder.findRequiredView(source, R.id.text_forget_password, "method 'forgetPassword'");
      view2131820873 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetPassword();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_et_clear, "method 'onClickEtClear'");
      view2131820870 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEtClear();
        }
      });
    }

    @Override
    public void unbind() {
      // Copied to a local first so the target's fields can still be cleared after super.unbind()
      // has run.
      T target = this.target;

      super.unbind();

      target.mPhoneView = null;
      target.mPasswordView = null;
      target.mLoginViewButton = null;
      target.mEmailLoginFormView = null;
      target.mThirdAuthView = null;
      target.tvToolbarAction = null;

      // Removing the listeners drops the anonymous listeners, which hold the target, so the views
      // no longer keep the activity reachable.
      view2131820872.setOnClickListener(null);
      view2131820872 = null;
      view2131820868.setOnClickListener(null);
      view2131820868 = null;
      view2131821491.setOnClickListener(null);
      view2131821491 = null;
      view2131820873.setOnClickListener(null);
      view2131820873 = null;
      view2131820870.setOnClickListener(null);
      view2131820870 = null;
    }
  }
}
