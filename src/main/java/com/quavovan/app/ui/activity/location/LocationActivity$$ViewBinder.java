/*
 * Binds the list view of a LocationActivity after the base toolbar binder has bound its own views,
 * and sets it back to null on unbind. The lookup runs in InnerUnbinder's constructor, so binding
 * happens while the unbinder that bind returns is being built.
 */
package com.quavovan.app.ui.activity.location;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LocationActivity$$ViewBinder<T extends LocationActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new LocationActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LocationActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Throws if the layout has no R.id.list view or that view is not a ListView; the quoted
      // field name is the label used in that error.
      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.mListView = null;
    }
  }
}
