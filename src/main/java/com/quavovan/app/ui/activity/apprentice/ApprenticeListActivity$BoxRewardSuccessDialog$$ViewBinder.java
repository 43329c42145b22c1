/*
 * Binds BoxRewardSuccessDialog's money label and its share and close buttons with Butter Knife.
 * The constructor assigns tvMoney and attaches debounced listeners that call onClickShare and
 * hide; unbind nulls tvMoney, detaches both listeners and clears target, throwing
 * IllegalStateException if it runs twice.
 */
package com.quavovan.app.ui.activity.apprentice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class ApprenticeListActivity$BoxRewardSuccessDialog$$ViewBinder<T extends com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity.BoxRewardSuccessDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity.BoxRewardSuccessDialog> implements Unbinder {
    protected T target;

    private View view2131821324;

    private View view2131821051;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Field only: if the view is absent or not a TextView, the lookup raises an error naming the
      // quoted field.
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
      view2131821324 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShare();
        }
      });
      // The close button maps to hide, which both dismisses the popup and reports a close event.
      view = finder.findRequiredView(source, R.id.iv_close, "method 'hide'");
      view2131821051 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMoney = null;

      view2131821324.setOnClickListener(null);
      view2131821324 = null;
      view2131821051.setOnClickListener(null);
      view2131821051 = null;

      // Clearing target last arms the repeat-call check above.
      this.target = null;
    }
  }
}
