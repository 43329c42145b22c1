/*
 * Binds RechargeFooterView's mListLayout to the view with id list in a source, and clears it on
 * unbind. The InnerUnbinder returned by bind keeps the target until unbind nulls it, and another
 * unbind after that throws IllegalStateException.
 */
package com.quavovan.app.ui.view.custom;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class RechargeFooterView$$ViewBinder<T extends RechargeFooterView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RechargeFooterView> implements Unbinder {
      protected T target;

      protected InnerUnbinder(T target, Finder finder, Object source) {
          this.target = target;

          // The quoted field name is passed for use in the lookup's error text.
          target.mListLayout = finder.findRequiredViewAsType(source, R.id.list, "field 'mListLayout'", LinearLayout.class);
      }

      @Override
      public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");

          target.mListLayout = null;

          this.target = null;
      }
  }
}
