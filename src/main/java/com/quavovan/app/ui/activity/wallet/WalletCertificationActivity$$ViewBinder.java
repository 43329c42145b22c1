/*
 * Binds WalletCertificationActivity's toolbar action view and its two text inputs, and routes
 * toolbar clicks to onClickAction through a debouncing listener. The base binder is constructed
 * first for the shared toolbar bindings. Unbind clears the base bindings before nulling these
 * three fields and removing the listener.
 */
package com.quavovan.app.ui.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class WalletCertificationActivity$$ViewBinder<T extends WalletCertificationActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WalletCertificationActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can remove the click listener from the toolbar action view.
     */
    private View view2131821491;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // A single lookup supplies both the bound field and the click target, so the message names
      // both of them.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickAction'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131821491 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAction();
        }
      });
      // The inputs only get bound to fields and have no listeners, so they need no stored view.
      target.etRealName = finder.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
      target.etIdentityNum = finder.findRequiredViewAsType(source, R.id.et_identity_num, "field 'etIdentityNum'", EditText.class);
    }

    @Override
    public void unbind() {
      // The target is held locally so its fields can still be cleared after super.unbind() runs.
      T target = this.target;

      super.unbind();

      target.tvToolbarAction = null;
      target.etRealName = null;
      target.etIdentityNum = null;

      // The listener is detached before its view reference is dropped.
      view2131821491.setOnClickListener(null);
      view2131821491 = null;
    }
  }
}
