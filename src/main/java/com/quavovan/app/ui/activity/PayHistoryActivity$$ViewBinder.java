/*
 * Binds PayHistoryActivity's one RecyclerView after the base toolbar binder has run, and sets that
 * field back to null on unbind once the base bindings are released.
 */
package com.quavovan.app.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class PayHistoryActivity$$ViewBinder<T extends PayHistoryActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayHistoryActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // If rv_pay_list is missing or is not a RecyclerView, findRequiredViewAsType fails with the
      // quoted description, so rvPayList is never left null after binding.
      target.rvPayList = finder.findRequiredViewAsType(source, R.id.rv_pay_list, "field 'rvPayList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.rvPayList = null;
    }
  }
}
