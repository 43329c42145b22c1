/*
 * Binds PopupPaySuccess to its inflated view. The InnerUnbinder constructor fills the title,
 * description and amount TextViews and sends taps on the close icon to onClickClose. unbind clears
 * those fields and the click listener, then nulls target, so unbinding twice throws
 * IllegalStateException.
 */
package com.quavovan.app.ui.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PopupPaySuccess$$ViewBinder<T extends PopupPaySuccess> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupPaySuccess> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the close icon's click listener.
     */
    private View view2131821051;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails, naming the quoted field in its message, if the layout lacks
      // the id or the view has another type.
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
      view2131821051 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClose();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDesc = null;
      target.tvTitle = null;
      target.tvMoney = null;

      view2131821051.setOnClickListener(null);
      view2131821051 = null;

      this.target = null;
    }
  }
}
