/*
 * Binds this activity's views by resource id and connects the record and reset buttons to doRecord
 * and doCancelRecord, on top of the views bound by the base toolbar binder through super. unbind
 * undoes both: it clears every bound field and detaches the two click listeners. To make that
 * possible, the clicked views are kept in view2131820821 and view2131820822.
 */
package com.quavovan.app.ui.activity.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.RecordWaveSurfaceView;

public class PostAudioActivity$$ViewBinder<T extends PostAudioActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call makes a new InnerUnbinder whose constructor does all the lookups; the
    // returned Unbinder is what later releases them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostAudioActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the record button only so unbind can remove its click listener.
     */
    private View view2131820821;

    private View view2131820822;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each required lookup fails with an exception when the id is missing from the layout or the
      // view has another type.
      target.vgPublish = finder.findRequiredViewAsType(source, R.id.rl_publish, "field 'vgPublish'", ViewGroup.class);
      target.tvPublish = finder.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.send_audio_title, "field 'textViewTitle'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.send_audio_button, "field 'imageViewRecord' and method 'doRecord'");
      target.imageViewRecord = finder.castView(view, R.id.send_audio_button, "field 'imageViewRecord'");
      view2131820821 = view;
      // The debouncing listener drops a rapid repeat tap, so one double tap cannot advance the
      // record state twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doRecord();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_reset, "field 'ivRest' and method 'doCancelRecord'");
      target.ivRest = finder.castView(view, R.id.iv_reset, "field 'ivRest'");
      view2131820822 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancelRecord();
        }
      });
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.recordWaveSurfaceView = finder.findRequiredViewAsType(source, R.id.sv_wave, "field 'recordWaveSurfaceView'", RecordWaveSurfaceView.class);
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind(), so the fields below can still be cleared whatever
      // the base unbind does to this.target.
      T target = this.target;

      super.unbind();

      target.vgPublish = null;
      target.tvPublish = null;
      target.textViewTitle = null;
      target.imageViewRecord = null;
      target.ivRest = null;
      target.tvTips = null;
      target.recordWaveSurfaceView = null;

      // The anonymous listeners hold target, so removing them ends the views' references to the
      // activity.
      view2131820821.setOnClickListener(null);
      view2131820821 = null;
      view2131820822.setOnClickListener(null);
      view2131820822 = null;
    }
  }
}
