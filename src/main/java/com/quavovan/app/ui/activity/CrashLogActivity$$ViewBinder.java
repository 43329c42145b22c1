/*
 * Binds the crash-log text view of CrashLogActivity on top of whatever its parent binder binds,
 * and clears that field again on unbind.
 */
package com.quavovan.app.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CrashLogActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.CrashLogActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.CrashLogActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Binding fails at this point if the layout has no R.id.log view or if that view is not a
      // TextView.
      target.mLogView = finder.findRequiredViewAsType(source, R.id.log, "field 'mLogView'", TextView.class);
    }

    @Override
    public void unbind() {
      // The target is copied to a local before super.unbind() runs, so the null assignment below
      // does not depend on what the parent does with its own reference.
      T target = this.target;

      super.unbind();
      target.mLogView = null;
    }
  }
}
