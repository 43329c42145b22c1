/*
 * Connects BaseUserStoryActivity's list field to its layout. bind returns an InnerUnbinder whose
 * constructor runs the parent binder first and then finds R.id.list as a SuperRecyclerView. Its
 * unbind releases the parent's bindings before setting mListView to null.
 */
package com.quavovan.app.ui.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class BaseUserStoryActivity$$ViewBinder<T extends BaseUserStoryActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseUserStoryActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SuperRecyclerView.class);
    }

    /**
     * Keeps its own reference to the target, so clearing mListView does not depend on this.target
     * after super.unbind() has run.
     */
    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.mListView = null;
    }
  }
}
