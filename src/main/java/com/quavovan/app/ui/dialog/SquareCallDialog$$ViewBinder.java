/*
 * Binds SquareCallDialog's topic TextView from the source view and clears it again in unbind.
 * Because target is nulled at the end of unbind, a second call throws.
 */
package com.quavovan.app.ui.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class SquareCallDialog$$ViewBinder<T extends SquareCallDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareCallDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This is a required lookup, so a layout without tv_topic makes binding fail.
      target.tvTopic = finder.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTopic = null;

      this.target = null;
    }
  }
}
