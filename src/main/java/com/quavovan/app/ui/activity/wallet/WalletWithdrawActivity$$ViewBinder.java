/*
 * Connects WalletWithdrawActivity's view fields to layout views and wires the bind-WeChat image to
 * its click method, building on the base toolbar binder. bind creates an InnerUnbinder, and its
 * constructor does all the lookups. Calling unbind on that object clears those fields and detaches
 * the click listener, so unbind belongs after a completed bind.
 */
package com.quavovan.app.ui.activity.wallet;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class WalletWithdrawActivity$$ViewBinder<T extends WalletWithdrawActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WalletWithdrawActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the bind-WeChat view so unbind can remove its click listener. It is set to null after
     * unbind.
     */
    private View view2131820994;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first so its own fields are bound before this class adds the wallet
      // views. Each findRequired call fails if the id is absent from the layout.
      super(target, finder, source);

      target.tvToolbarAction = finder.findRequiredViewAsType(source, R.id.tv_toolbar_action, "field 'tvToolbarAction'", TextView.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.gvItemList = finder.findRequiredViewAsType(source, R.id.gv_item_list, "field 'gvItemList'", GridView.class);
      View view;
      // One lookup serves both the field and the click handler, so the view is fetched untyped and
      // then cast to ImageView.
      view = finder.findRequiredView(source, R.id.iv_bind_wechat, "field 'ivBindWechat' and method 'onClickBindWechat'");
      target.ivBindWechat = (ImageView) finder.castView(view, R.id.iv_bind_wechat, "field 'ivBindWechat'");
      view2131820994 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBindWechat();
        }
      });
      target.ivFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
      target.ivWithdraw = finder.findRequiredViewAsType(source, R.id.iv_withdraw, "field 'ivWithdraw'", ImageView.class);
    }

    @Override
    public void unbind() {
      // target is read into a local before the base unbind runs, and that local is then used to
      // clear this class's fields.
      T target = this.target;

      super.unbind();
      target.tvToolbarAction = null;
      target.tvMoney = null;
      target.gvItemList = null;
      target.ivBindWechat = null;
      target.ivFollow = null;
      target.ivWithdraw = null;

      view2131820994.setOnClickListener(null);
      view2131820994 = null;

    }
  }
}
