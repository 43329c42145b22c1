/*
 * Binds the activity's message list and pull-to-refresh view after the base binder has bound its
 * own views, and clears both fields again on unbind. bind() does no lookups itself; it returns an
 * unbinder whose constructor does them.
 */
package com.quavovan.app.ui.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SysMsgListActivity$$ViewBinder<T extends SysMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SysMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType looks up the id in source and casts the view to the given class;
      // the quoted field name is only used in the failure message when the view cannot be found.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      // The target is held in a local so the two fields below are cleared on the same object after
      // the base unbind has run.
      T target = this.target;

      super.unbind();
      target.rvItemList = null;
      target.swipeRefresh = null;
    }
  }
}
