/*
 * Binds MyWalletActivity's toolbar action text, change-log list and swipe-refresh layout to the
 * activity's fields, and routes clicks on three views to its click methods through debouncing
 * listeners. The base binder's InnerUnbinder runs first, so the toolbar bindings it owns exist
 * before these are added. On unbind, the base bindings are cleared first. Then the three fields
 * are nulled and each stored view has its listener removed, so no bound view keeps the activity
 * reachable.
 */
package com.quavovan.app.ui.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyWalletActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each clicked view is kept in its own field only so that unbind can detach its listener
     * later.
     */
    private View view2131821491;

    private View view2131820874;

    private View view2131820875;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The toolbar action view is looked up once and used both as a bound field and as a click
      // target, so its lookup message names both the field and the method.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickToolbarAction'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131821491 = view;
      // DebouncingOnClickListener forwards a click to doClick, which calls the activity method, so
      // only the target's handler needs to change if the behaviour changes.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickToolbarAction();
        }
      });
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      // The exchange and withdraw groups only receive click listeners and are not stored on the
      // activity, so the activity has no fields for them.
      view = finder.findRequiredView(source, R.id.vg_exchange, "method 'onClickExchange'");
      view2131820874 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickExchange();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_withdraw, "method 'onClickWithdraw'");
      view2131820875 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickWithdraw();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is held in a local so the fields below can still be nulled after super.unbind()
      // has run.
      T target = this.target;

      super.unbind();

      target.tvToolbarAction = null;
      target.rvItemList = null;
      target.swipeRefresh = null;

      // Each listener is removed before its view reference is dropped; setting the field to null
      // first would lose the only handle to the view.
      view2131821491.setOnClickListener(null);
      view2131821491 = null;
      view2131820874.setOnClickListener(null);
      view2131820874 = null;
      view2131820875.setOnClickListener(null);
      view2131820875 = null;
    }
  }
}
