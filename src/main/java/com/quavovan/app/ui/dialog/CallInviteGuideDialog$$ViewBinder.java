/*
 * Wires views from the guide dialog's inflated layout into the CallInviteGuideDialog's fields and
 * attaches its two click handlers, then undoes that wiring on unbind. bind hands everything to an
 * InnerUnbinder whose constructor performs every lookup at once. The unbinder keeps the clickable
 * views so their listeners can be removed later. Every lookup is required, so a layout missing one
 * of these ids makes construction fail instead of leaving a field null.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class CallInviteGuideDialog$$ViewBinder<T extends CallInviteGuideDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views between bind and unbind; nulling target at the end of
   * unbind is what makes a second unbind call fail.
   */
  protected static class InnerUnbinder<T extends com.quavovan.app.ui.dialog.CallInviteGuideDialog> implements Unbinder {
    protected T target;

    private View buttonPublishView;

    private View btnPublishInviteView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.viewGroupInvite = finder.findRequiredViewAsType(source, R.id.ll_invite, "field 'viewGroupInvite'", ViewGroup.class);
      // btn_publish is both a field and a click source, so it is found once as a plain View, cast
      // into the field, and kept here so its listener can be cleared.
      view = finder.findRequiredView(source, R.id.btn_publish, "field 'buttonPublish' and method 'gotoInvite'");
      target.buttonPublish = (Button) finder.castView(view, R.id.btn_publish, "field 'buttonPublish'");
      buttonPublishView = view;
      // Clicks reach gotoInvite through doClick; the debouncing listener drops rapid repeat
      // clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoInvite();
        }
      });
      target.imageViewArrow1 = finder.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'imageViewArrow1'", ImageView.class);
      target.viewGroupLoading = finder.findRequiredViewAsType(source, R.id.rl_loading, "field 'viewGroupLoading'", ViewGroup.class);
      target.imageViewLoading = finder.findRequiredViewAsType(source, R.id.iv_loading, "field 'imageViewLoading'", ImageView.class);
      // btn_publish_invite has no field on the target; its view is kept only so unbind can detach
      // the listener.
      view = finder.findRequiredView(source, R.id.btn_publish_invite, "method 'publishInvite'");
      btnPublishInviteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.publishInvite();
        }
      });
    }

    @Override
    public void unbind() {
      // Guards against a second unbind, since target is already null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.viewGroupInvite = null;
      target.buttonPublish = null;
      target.imageViewArrow1 = null;
      target.viewGroupLoading = null;
      target.imageViewLoading = null;

      // Clearing the listeners stops the views from holding the target through the anonymous
      // listeners after unbind.
      buttonPublishView.setOnClickListener(null);
      buttonPublishView = null;
      btnPublishInviteView.setOnClickListener(null);
      btnPublishInviteView = null;

      this.target = null;
    }
  }
}
