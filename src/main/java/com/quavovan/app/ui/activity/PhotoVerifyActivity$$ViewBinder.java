/*
 * Binds PhotoVerifyActivity's two views and two click handlers through ButterKnife's Finder, on
 * top of what the base toolbar binder already binds. bind returns an InnerUnbinder whose
 * constructor does every lookup and wires each listener, and whose unbind reverses that work after
 * the base unbind has run.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.WebImageView;

public class PhotoVerifyActivity$$ViewBinder<T extends PhotoVerifyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PhotoVerifyActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can detach the listener from the take-photo row; the other field does
     * the same for the submit row.
     */
    private View view2131820881;

    private View view2131820885;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.imageViewMine = finder.findRequiredViewAsType(source, R.id.iv_mine, "field 'imageViewMine'", WebImageView.class);
      target.viewGroupMine = finder.findRequiredViewAsType(source, R.id.rl_mine, "field 'viewGroupMine'", ViewGroup.class);
      // findRequiredView fails when the id is absent from source, and the quoted text names the
      // target member in that failure message.
      view2131820881 = finder.findRequiredView(source, R.id.rl_take_photo, "method 'takePhoto'");
      // DebouncingOnClickListener drops a click that follows another before its debounce resets,
      // so a quick double tap reaches takePhoto once.
      view2131820881.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.takePhoto();
        }
      });
      view2131820885 = finder.findRequiredView(source, R.id.rl_submit_photo, "method 'submit'");
      view2131820885.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.submit();
        }
      });
    }

    @Override
    public void unbind() {
      // The local copy keeps the activity reachable for the field clears below, whatever
      // super.unbind does to this.target.
      T target = this.target;

      super.unbind();
      target.imageViewMine = null;
      target.viewGroupMine = null;

      // Each listener is removed before its reference is dropped, so the views no longer hold
      // callbacks into the activity.
      view2131820881.setOnClickListener(null);
      view2131820881 = null;
      view2131820885.setOnClickListener(null);
      view2131820885 = null;
    }
  }
}
