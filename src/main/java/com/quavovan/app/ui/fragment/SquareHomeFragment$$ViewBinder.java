/*
 * Connects a SquareHomeFragment's view fields and click handlers to the views in its layout, and
 * later clears them. bind returns an InnerUnbinder, and its constructor does all the work: it
 * looks up each required view through the Finder, stores it on the target, and attaches debounced
 * click listeners that call the fragment's handlers. The unbinder keeps the three clickable views
 * so unbind can detach their listeners. unbind may run only once per bind, because a second call
 * throws.
 */
package com.quavovan.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class SquareHomeFragment$$ViewBinder<T extends SquareHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SquareHomeFragment> implements Unbinder {
    protected T target;

    private View ctrlPhoneView;

    private View publishView;

    private View voiceBonusView;

    /**
     * Each findRequiredView lookup reports an error if the id is absent from source. The quoted
     * description names the field or method in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'mToolbar'", Toolbar.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_ctrl_phone, "field 'ivCtrlPhone' and method 'onClickCtrlPhone'");
      target.ivCtrlPhone = (ImageView) finder.castView(view, R.id.iv_ctrl_phone, "field 'ivCtrlPhone'");
      ctrlPhoneView = view;
      // The debouncing listener turns rapid repeated taps into one doClick, so onClickCtrlPhone is
      // not fired several times by one gesture.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickCtrlPhone();
        }
      });
      target.vgCtrlPhone = finder.findRequiredViewAsType(source, R.id.vg_ctrl_phone, "field 'vgCtrlPhone'", ViewGroup.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      // vg_add has a click method but no field on the fragment, so this unbinder holds the only
      // reference needed to detach its listener.
      view = finder.findRequiredView(source, R.id.vg_add, "method 'onClickPublish'");
      publishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickPublish();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_voice_bonus, "method 'onClickVoiceBonus'");
      voiceBonusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickVoiceBonus();
        }
      });
    }

    @Override
    public void unbind() {
      // this.target is set to null at the end of unbind, so a repeat call reaches this check and
      // throws.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.ivCtrlPhone = null;
      target.vgCtrlPhone = null;
      target.rvItemList = null;
      target.swipeRefresh = null;

      // Clearing the listeners first stops the views from keeping the anonymous listeners alive,
      // and with them the captured target.
      ctrlPhoneView.setOnClickListener(null);
      ctrlPhoneView = null;
      publishView.setOnClickListener(null);
      publishView = null;
      voiceBonusView.setOnClickListener(null);
      voiceBonusView = null;

      this.target = null;
    }
  }
}
