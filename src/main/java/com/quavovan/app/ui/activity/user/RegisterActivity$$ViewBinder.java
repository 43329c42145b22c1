/*
 * Binds the register screen's views from the given source into the activity's fields and attaches
 * click handlers that forward to the activity's methods. The constructor lets the base binder do
 * its own binding first, then looks up each view by id. Six views get a debounced click listener,
 * and each is kept in a field of this unbinder so unbind can detach the listener later. Two of
 * them, the clear icon and the agreement text, get only a listener and no activity field. unbind
 * reverses the work by clearing the activity's fields and the listeners.
 */
package com.quavovan.app.ui.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.ThirdAuthView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * All binding happens in the InnerUnbinder constructor; the returned object is what later
   * releases the views.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the next-button view, assigned when btn_next is bound, so unbind can remove its click
     * listener; the other five view fields do the same for their own clicked views.
     */
    private View view2131820905;

    private View view2131820909;

    private View view2131820910;

    private View view2131820870;

    private View view2131821491;

    private View view2131820770;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each required lookup fails with the given description if the id is missing from the layout
      // or the view has the wrong type, so dropping any of these ids from the layout breaks
      // binding for the whole screen.
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.etPassword = finder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
      target.etVerifyCode = finder.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
      // For views that need both a field and a click handler, the view is looked up once, cast
      // into the activity field, and the same reference is kept here for unbind.
      View view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClickRegister'");
      target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
      view2131820910 = view;
      // DebouncingOnClickListener ignores a click that arrives before the previous click has been
      // reset, so a fast double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRegister();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'doSendVerifyCode'");
      target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
      view2131820909 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendVerifyCode();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickLogin'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131821491 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLogin();
        }
      });
      target.vgStepOne = finder.findRequiredViewAsType(source, R.id.vg_step_one, "field 'vgStepOne'", ViewGroup.class);
      target.vgStepTwo = finder.findRequiredViewAsType(source, R.id.vg_step_two, "field 'vgStepTwo'", ViewGroup.class);
      target.mThirdAuthView = finder.findRequiredViewAsType(source, R.id.third_auth_box, "field 'mThirdAuthView'", ThirdAuthView.class);
      view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
      target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
      view2131820905 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNext();
        }
      });
      // No activity field is bound here; the reference exists only so unbind can remove the
      // listener.
      view = finder.findRequiredView(source, R.id.iv_et_clear, "method 'onClickEtClear'");
      view2131820870 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickEtClear();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClickAgreement'");
      view2131820770 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAgreement();
        }
      });
    }

    @Override
    public void unbind() {
      // target is read into a local before super.unbind() runs, and that local is used for all the
      // clearing below.
      T target = this.target;

      super.unbind();

      target.etPhone = null;
      target.etPassword = null;
      target.etVerifyCode = null;
      target.tvRegister = null;
      target.tvResend = null;
      target.tvToolbarAction = null;
      target.vgStepOne = null;
      target.vgStepTwo = null;
      target.mThirdAuthView = null;
      target.btnNext = null;

      // Every listener set in the constructor is removed here and its view reference dropped, so
      // the views stop holding handlers that call into the activity.
      view2131820910.setOnClickListener(null);
      view2131820910 = null;
      view2131820909.setOnClickListener(null);
      view2131820909 = null;
      view2131821491.setOnClickListener(null);
      view2131821491 = null;
      view2131820905.setOnClickListener(null);
      view2131820905 = null;
      view2131820870.setOnClickListener(null);
      view2131820870 = null;
      view2131820770.setOnClickListener(null);
      view2131820770 = null;
    }
  }
}
