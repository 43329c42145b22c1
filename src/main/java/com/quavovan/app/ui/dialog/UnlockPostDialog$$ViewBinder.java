/*
 * Binds UnlockPostDialog's message and price TextViews and wires the unlock and VIP controls to
 * onUnlockPost and onBeVip through debouncing listeners. All four lookups are required. unbind
 * clears the two fields, detaches both listeners and nulls target, so a second call throws.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class UnlockPostDialog$$ViewBinder<T extends UnlockPostDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UnlockPostDialog> implements Unbinder {
    protected T target;

    private View viewUnlock;

    private View viewVip;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Here mContentView is the dialog's message TextView, with id content, not the dialog's root
      // view.
      target.mContentView = finder.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
      target.mPostPriceView = finder.findRequiredViewAsType(source, R.id.post_price, "field 'mPostPriceView'", TextView.class);
      // Only the click listener is installed for this view; the view itself is kept solely so
      // unbind can detach the listener.
      viewUnlock = finder.findRequiredView(source, R.id.unlock, "method 'onUnlockPost'");
      viewUnlock.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onUnlockPost();
        }
      });
      viewVip = finder.findRequiredView(source, R.id.vip, "method 'onBeVip'");
      viewVip.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBeVip();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentView = null;
      target.mPostPriceView = null;

      // The listeners are removed before the references are dropped, so the views no longer
      // reference target.
      viewUnlock.setOnClickListener(null);
      viewUnlock = null;
      viewVip.setOnClickListener(null);
      viewVip = null;

      this.target = null;
    }
  }
}
