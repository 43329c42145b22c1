/*
 * Extends the parent binder for FollowActivity. After the parent's bindings, it looks up the list
 * and the toolbar title view. On unbind it lets the parent clean up first and then nulls both
 * fields.
 */
package com.quavovan.app.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FollowActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.FollowActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.FollowActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup fails at bind time if the id is missing from the layout or belongs to a view
      // of another type.
      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SuperRecyclerView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.toobar_home_title, "field 'mTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
      // The local copy keeps the target reachable for the two null assignments that follow
      // super.unbind().
      T target = this.target;

      super.unbind();
      target.mListView = null;
      target.mTitleView = null;
    }
  }
}
