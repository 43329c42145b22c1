/*
 * Binds the gift dialog's pager, page indicator, coin label and count spinner into
 * GiftDonateDialog and connects three clickable views to doHide, doRecharge and doDonate. The
 * InnerUnbinder constructor performs every required lookup, failing if an id is absent. unbind
 * nulls the fields and removes the listeners, and it may run only once.
 */
package com.quavovan.app.ui.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class GiftDonateDialog$$ViewBinder<T extends GiftDonateDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.dialog.GiftDonateDialog> implements Unbinder {
    protected T target;

    /**
     * Only the clickable views are kept, because their listeners must be removed in unbind.
     */
    private View llEmptyView;

    private View btnRechargeView;

    private View btnDonateView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.vpItems = finder.findRequiredViewAsType(source, R.id.vp_items, "field 'vpItems'", ViewPager.class);
      target.llNav = finder.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
      target.tvCoin = finder.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
      target.spCount = finder.findRequiredViewAsType(source, R.id.sp_count, "field 'spCount'", Spinner.class);
      // ll_empty binds only a method; it has no field on the target.
      view = finder.findRequiredView(source, R.id.ll_empty, "method 'doHide'");
      llEmptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_recharge, "method 'doRecharge'");
      btnRechargeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doRecharge();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_donate, "method 'doDonate'");
      btnDonateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doDonate();
        }
      });
    }

    @Override
    public void unbind() {
      // Fails on a repeated unbind, because target was nulled by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vpItems = null;
      target.llNav = null;
      target.tvCoin = null;
      target.spCount = null;

      // Detaching each listener drops the reference back to the target held by the anonymous
      // listener.
      llEmptyView.setOnClickListener(null);
      llEmptyView = null;
      btnRechargeView.setOnClickListener(null);
      btnRechargeView = null;
      btnDonateView.setOnClickListener(null);
      btnDonateView = null;

      this.target = null;
    }
  }
}
