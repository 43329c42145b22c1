/*
 * Binds the recycler list and the swipe-refresh layout of InteractMsgListActivity on top of the
 * views bound by the base toolbar binder, and sets both to null on unbind. Both lookups run in
 * InnerUnbinder's constructor after the base constructor has run. Each lookup throws if its id is
 * missing from the layout or the view there is of another type.
 */
package com.quavovan.app.ui.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class InteractMsgListActivity$$ViewBinder<T extends InteractMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InteractMsgListActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InteractMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      // Cleared after the base unbind, so the activity keeps no reference to either view.
      target.rvItemList = null;
      target.swipeRefresh = null;
    }
  }
}
