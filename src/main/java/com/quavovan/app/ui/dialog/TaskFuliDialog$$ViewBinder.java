/*
 * Wires the two click targets in TaskFuliDialog's layout through debouncing listeners: the share
 * image calls onClickShare and the close image calls hide. No fields are set on the target, so
 * unbind only detaches the two listeners and clears target. Running unbind twice throws.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class TaskFuliDialog$$ViewBinder<T extends TaskFuliDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskFuliDialog> implements Unbinder {
    protected T target;

    private View viewShare;

    private View viewClose;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the handler method and is used in the error raised when the
      // view is missing.
      viewShare = finder.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
      viewShare.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickShare();
        }
      });
      viewClose = finder.findRequiredView(source, R.id.iv_close, "method 'hide'");
      viewClose.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.hide();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Detaching the listeners stops the views from holding the anonymous classes that capture
      // target.
      viewShare.setOnClickListener(null);
      viewShare = null;
      viewClose.setOnClickListener(null);
      viewClose = null;

      this.target = null;
    }
  }
}
