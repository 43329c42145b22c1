/*
 * Binds this screen's notice bar and task RecyclerView by resource id. It first runs the base
 * swipe-back toolbar activity's binder, and clears both fields again on unbind.
 */
package com.quavovan.app.ui.activity.task;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.CycleBroadcastView;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The base binder runs first, so inherited views are bound before this screen's own two
      // fields. Required lookups throw if a view is missing or has the wrong type.
      super(target, finder, source);

      target.cbvNotify = finder.findRequiredViewAsType(source, R.id.cbv_notify, "field 'cbvNotify'", CycleBroadcastView.class);
      target.rvTaskList = finder.findRequiredViewAsType(source, R.id.rv_task_list, "field 'rvTaskList'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      // this.target is read into a local before super.unbind(), which may clear it, so the two
      // fields below can still be nulled.
      super.unbind();

      target.cbvNotify = null;
      target.rvTaskList = null;
    }
  }
}
