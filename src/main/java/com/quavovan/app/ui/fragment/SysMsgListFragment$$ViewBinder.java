/*
 * Binds and releases the two list views of SysMsgListFragment. bind hands the work to an
 * InnerUnbinder. Its constructor looks up the RecyclerView and SwipeRefreshLayout in source and
 * stores them on the fragment, and its unbind clears them again.
 */
package com.quavovan.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class SysMsgListFragment$$ViewBinder<T extends SysMsgListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SysMsgListFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, and the quoted string names the field so that a missing
      // or mismatched view can be reported.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvItemList = null;
      target.swipeRefresh = null;

      this.target = null;
    }
  }
}
