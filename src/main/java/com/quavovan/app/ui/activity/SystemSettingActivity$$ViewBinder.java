/*
 * ButterKnife binding for the settings screen. After the parent binder runs, the constructor looks
 * up the two switches and the two clickable rows, and unbind reverses this. The row views are kept
 * in fields so their listeners can be removed later.
 */
package com.quavovan.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quavovan.app.R;

public class SystemSettingActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.SystemSettingActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.SystemSettingActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View target1;

    private View target2;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // A view missing from the layout makes the lookup fail, and the quoted text names the field
      // in that error.
      target.sbtnApi = finder.findRequiredViewAsType(source, R.id.sbtn_api, "field 'sbtnApi'", SwitchButton.class);
      target.sbtnTimeLimit = finder.findRequiredViewAsType(source, R.id.sbtn_time_limit, "field 'sbtnTimeLimit'", SwitchButton.class);
      view = finder.findRequiredView(source, R.id.ll_clear_signin, "method 'onClickClearSignIn'");
      target1 = view;
      // The debouncing listener drops clicks that arrive in quick succession, so one tap triggers
      // the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickClearSignIn();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_clear_channel, "method 'onClickClearChannel'");
      target2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickClearChannel();
        }
      });
    }

    @Override public void unbind() {
      // The target is captured before the parent unbind so the fields below are cleared on the
      // same target.
      T target = this.target;
      super.unbind();

      target.sbtnApi = null;
      target.sbtnTimeLimit = null;

      // Detaching the listener drops the anonymous class's reference to the activity.
      target1.setOnClickListener(null);
      target1 = null;

      target2.setOnClickListener(null);
      target2 = null;
    }
  }
}
