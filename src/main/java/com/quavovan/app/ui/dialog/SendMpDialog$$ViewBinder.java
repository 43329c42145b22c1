/*
 * Connects a SendMpDialog to its layout. It stores four text views in the dialog's fields and
 * attaches click listeners that call hide, doGetMp and doSendMp. unbind clears those fields,
 * detaches the three listeners and marks the unbinder as used.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class SendMpDialog$$ViewBinder<T extends SendMpDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendMpDialog> implements Unbinder {
    protected T target;

    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View view2131821379;

    private View view2131821456;

    private View view2131821458;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvMpCount = finder.findRequiredViewAsType(source, R.id.tv_mp_count, "field 'tvMpCount'", TextView.class);
      target.tvMpCardCount = finder.findRequiredViewAsType(source, R.id.tv_mp_card_count, "field 'tvMpCardCount'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.etMpSendCount = finder.findRequiredViewAsType(source, R.id.et_mp_send_count, "field 'etMpSendCount'", EditText.class);
      // ll_empty has no field on the dialog. Only its listener, which closes the popup, is
      // attached.
      view = finder.findRequiredView(source, R.id.ll_empty, "method 'hide'");
      view2131821379 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.hide();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_get_mp, "method 'doGetMp'");
      view2131821456 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doGetMp();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_send_mp, "method 'doSendMp'");
      view2131821458 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendMp();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one has already cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMpCount = null;
      target.tvMpCardCount = null;
      target.tvTips = null;
      target.etMpSendCount = null;

      // Detaching each listener drops its reference to the target held by the view.
      view2131821379.setOnClickListener(null);
      view2131821379 = null;
      view2131821456.setOnClickListener(null);
      view2131821456 = null;
      view2131821458.setOnClickListener(null);
      view2131821458 = null;

      this.target = null;
    }
  }
}
