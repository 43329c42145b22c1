/*
 * Standalone ButterKnife binder for the video screen, with no parent binder. The constructor
 * assigns the container, player and controller fields and the delete icon, which is both a field
 * and the click target for doDelete. unbind nulls those fields and detaches the click listener.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class VideoPlayActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.VideoPlayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.VideoPlayActivity> implements Unbinder {
    protected T target;

    private View view;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.layoutVideoContainer = finder.findRequiredViewAsType(source, R.id.layout_video_container, "field 'layoutVideoContainer'", FrameLayout.class);
      target.uvvVideo = finder.findRequiredViewAsType(source, R.id.uvv_video, "field 'uvvVideo'", UniversalVideoView.class);
      target.umcVideo = finder.findRequiredViewAsType(source, R.id.umc_video, "field 'umcVideo'", UniversalMediaController.class);
      // The icon is looked up once as a plain view, then cast for the field and reused for the
      // listener, since one view serves both bindings.
      view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'doDelete'");
      target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
      this.view = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.doDelete();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.layoutVideoContainer = null;
      target.uvvVideo = null;
      target.umcVideo = null;
      target.ivDelete = null;

      // Removing the listener releases its reference to the activity, held through the final
      // target.
      view.setOnClickListener(null);
      view = null;

      this.target = null;
    }
  }
}
