/*
 * Binds HomeActivity's tab view and tips container and routes clicks on the add button to
 * onClickPublish, then undoes all of it in unbind. The add button is kept in viewAdd so that
 * unbind can detach its listener.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.MainTabsView;

public class HomeActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.HomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.HomeActivity> implements Unbinder {
    protected T target;

    private View viewAdd;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.viewMainTabs = finder.findRequiredViewAsType(source, R.id.view_main_tabs, "field 'viewMainTabs'", MainTabsView.class);
      target.vgNewerTipsContianer = finder.findRequiredViewAsType(source, R.id.vg_newer_tips_container, "field 'vgNewerTipsContianer'", ViewGroup.class);
      view = finder.findRequiredView(source, R.id.iv_add, "method 'onClickPublish'");
      viewAdd = view;
      // The debouncing listener filters out rapid repeat taps, so a quick double tap does not call
      // onClickPublish twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickPublish();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call throws here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewMainTabs = null;
      target.vgNewerTipsContianer = null;

      viewAdd.setOnClickListener(null);
      viewAdd = null;

      this.target = null;
    }
  }
}
