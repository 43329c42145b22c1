/*
 * Fills PrivateChatSetPriceDialog's five view fields from the inflated layout and wires btn_cancel
 * to its doCancel method. unbind nulls those fields and removes the cancel listener. btn_send is
 * bound only as a field, because the dialog sets up its clicks itself.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PrivateChatSetPriceDialog$$ViewBinder<T extends PrivateChatSetPriceDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrivateChatSetPriceDialog> implements Unbinder {
    protected T target;

    private View view2131821014;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
      // so the layout must match these types exactly.
      target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
      target.spPrice = finder.findRequiredViewAsType(source, R.id.sp_price, "field 'spPrice'", Spinner.class);
      target.rlProgress = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
      target.tvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
      target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_cancel, "method 'doCancel'");
      view2131821014 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancel();
        }
      });
    }

    @Override
    public void unbind() {
      // The field is read once into a local, so the check and the clearing below both use the same
      // reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.ivImg = null;
      target.spPrice = null;
      target.rlProgress = null;
      target.tvProgress = null;
      target.btnSend = null;

      // Only btn_cancel was given a listener in the constructor, so it is the only listener
      // removed.
      view2131821014.setOnClickListener(null);
      view2131821014 = null;

      this.target = null;
    }
  }
}
