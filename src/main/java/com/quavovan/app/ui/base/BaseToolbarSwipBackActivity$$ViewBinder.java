/*
 * ButterKnife binder for BaseToolbarSwipBackActivity: bind looks up the optional toolbar and title
 * views in source and assigns them to the target, and the returned unbinder clears both fields
 * again.
 */
package com.quavovan.app.ui.base;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class BaseToolbarSwipBackActivity$$ViewBinder<T extends BaseToolbarSwipBackActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends BaseToolbarSwipBackActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // Optional lookups assign null instead of failing when a layout lacks the view, which is why
      // the activity checks these fields before use.
      target.mToolbar = finder.findOptionalViewAsType(source, R.id.activity_movies_toolbar, "field 'mToolbar'", Toolbar.class);
      target.mTitleView = finder.findOptionalViewAsType(source, R.id.toobar_home_title, "field 'mTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind call throws, since target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mToolbar = null;
      target.mTitleView = null;
      this.target = null;
    }
  }

}
