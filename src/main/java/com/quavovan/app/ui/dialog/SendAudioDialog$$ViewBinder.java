/*
 * Connects a SendAudioDialog to its inflated layout and undoes that connection later. bind does
 * all the work in the InnerUnbinder constructor. That constructor stores five views in the
 * dialog's fields and attaches four click listeners, which call doRecord, doHide, doSendRecord and
 * doCancelRecord. The unbinder keeps the clicked views itself, so unbind can detach their
 * listeners and clear the dialog's fields.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class SendAudioDialog$$ViewBinder<T extends SendAudioDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built with the target first, then the finder and the source, so every lookup
    // and listener is in place by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SendAudioDialog> implements Unbinder {
    /**
     * A null target means unbind has already run, and the check in unbind relies on that.
     */
    protected T target;

    /**
     * These four view fields hold only the views that got a click listener. They are not read
     * again until unbind clears those listeners.
     */
    private View view2131820821;

    private View view2131821540;

    private View view2131821379;

    private View view2131821541;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.send_audio_title, "field 'textViewTitle'", TextView.class);
      // One lookup serves both the field and the click handler. castView then narrows the same
      // view to the field's type.
      view = finder.findRequiredView(source, R.id.send_audio_button, "field 'imageViewRecord' and method 'doRecord'");
      target.imageViewRecord = finder.castView(view, R.id.send_audio_button, "field 'imageViewRecord'");
      view2131820821 = view;
      // Butterknife's DebouncingOnClickListener filters out rapid repeated clicks, so a fast
      // double tap calls doRecord once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doRecord();
        }
      });
      target.viewGroupOperation = finder.findRequiredViewAsType(source, R.id.operation, "field 'viewGroupOperation'", ViewGroup.class);
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'viewEmpty' and method 'doHide'");
      target.viewEmpty = view;
      view2131821379 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
      view = finder.findRequiredView(source, R.id.send_audio, "field 'textViewSendAudio' and method 'doSendRecord'");
      target.textViewSendAudio = finder.castView(view, R.id.send_audio, "field 'textViewSendAudio'");
      view2131821541 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendRecord();
        }
      });
      // cancel_record has no field on the dialog, so this view is only kept here for detaching its
      // listener.
      view = finder.findRequiredView(source, R.id.cancel_record, "method 'doCancelRecord'");
      view2131821540 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancelRecord();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws instead of dereferencing the fields that the first
      // call set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewTitle = null;
      target.imageViewRecord = null;
      target.viewGroupOperation = null;
      target.viewEmpty = null;
      target.textViewSendAudio = null;

      // Removing each listener drops the anonymous listener, and with it the target it captured,
      // from the view.
      view2131820821.setOnClickListener(null);
      view2131820821 = null;
      view2131821379.setOnClickListener(null);
      view2131821379 = null;
      view2131821541.setOnClickListener(null);
      view2131821541 = null;
      view2131821540.setOnClickListener(null);
      view2131821540 = null;

      this.target = null;
    }
  }
}
