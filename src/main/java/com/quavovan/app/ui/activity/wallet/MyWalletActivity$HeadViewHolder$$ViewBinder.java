/*
 * Binds the four TextViews of the wallet header to HeadViewHolder's fields, looking each one up
 * inside the inflated header view passed as source. Unbind nulls those fields and the stored
 * target.
 */
package com.quavovan.app.ui.activity.wallet;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class MyWalletActivity$HeadViewHolder$$ViewBinder<T extends MyWalletActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyWalletActivity.HeadViewHolder> implements Unbinder {
    /**
     * This is non-null from construction until the first unbind, and it is how unbind detects a
     * repeated call.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvCoinCount = finder.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
      target.tvMoneyCount = finder.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.tvExchangeRate = finder.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCoinCount = null;
      target.tvMoneyCount = null;
      target.tvTips = null;
      target.tvExchangeRate = null;

      // Clearing the reference last makes any later unbind hit the check above.
      this.target = null;
    }
  }
}
