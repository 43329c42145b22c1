/*
 * Binds PopupOptionV2 to its inflated view. bind creates an InnerUnbinder, whose constructor fills
 * listViewOption and sends taps on the cancel row to clickCancel; unbind undoes both. A non-null
 * target marks a live binding, and unbind clears it, so a second unbind throws.
 */
package com.quavovan.app.ui.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.NoScrollListView;

public class PopupOptionV2$$ViewBinder<T extends PopupOptionV2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupOptionV2> implements Unbinder {
    protected T target;

    /**
     * Holds the cancel view so that unbind can remove its click listener.
     */
    private View view2131821453;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.listViewOption = finder.findRequiredViewAsType(source, R.id.lv_options, "field 'listViewOption'", NoScrollListView.class);
      view = finder.findRequiredView(source, R.id.rl_cancel, "method 'clickCancel'");
      view2131821453 = view;
      // The debounced listener ignores a click that arrives before the main thread re-enables
      // clicks, so a quick double tap reaches clickCancel once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickCancel();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listViewOption = null;

      view2131821453.setOnClickListener(null);
      view2131821453 = null;

      this.target = null;
    }
  }
}
