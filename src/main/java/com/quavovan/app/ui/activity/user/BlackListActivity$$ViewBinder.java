/*
 * Binds BlackListActivity's recyclerView to R.id.rv_black_list on top of the parent binder's work.
 * On unbind it releases the parent's bindings first, then sets recyclerView to null so the view is
 * no longer referenced.
 */
package com.quavovan.app.ui.activity.user;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class BlackListActivity$$ViewBinder<T extends BlackListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BlackListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // The quoted text names the field when the required view cannot be found.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_black_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.recyclerView = null;
    }
  }
}
