/*
 * Binds the views of a ViewPhotoActivity to its fields and routes clicks on the delete view to
 * onDeleteClick. bind returns an InnerUnbinder whose constructor first lets the base binder handle
 * the toolbar activity's own views, then looks up each required view by id. unbind runs the base
 * unbind, then nulls every field it set and detaches the delete listener, so the target keeps no
 * references to its views.
 */
package com.quavovan.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ViewPhotoActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.ViewPhotoActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.ViewPhotoActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Second reference to the delete view, so unbind can still remove its click listener after
     * target.mDeleteView has already been nulled.
     */
    private View view2131820865;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mMediaThumb = finder.findRequiredViewAsType(source, R.id.media_thumb, "field 'mMediaThumb'", ImageView.class);
      target.mDownloadingPb = finder.findRequiredView(source, R.id.downloading_pb, "field 'mDownloadingPb'");
      View view = finder.findRequiredView(source, R.id.image_delete, "field 'mDeleteView' and method 'onDeleteClick'");
      target.mDeleteView = view;
      view2131820865 = view;
      // DebouncingOnClickListener passes clicks to doClick, which calls onDeleteClick on the
      // target captured at bind time.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDeleteClick();
        }
      });
      target.mCounterIndicator = finder.findRequiredViewAsType(source, R.id.counter_indicator, "field 'mCounterIndicator'", TextView.class);
      target.mFlagLockView = finder.findRequiredView(source, R.id.flag_lock, "field 'mFlagLockView'");
    }

    @Override public void unbind() {
      // The target is copied to a local before super.unbind() runs, so the fields below can still
      // be cleared afterwards.
      T target = this.target;

      super.unbind();

      target.mViewPager = null;
      target.mMediaThumb = null;
      target.mDownloadingPb = null;
      target.mDeleteView = null;
      target.mCounterIndicator = null;
      target.mFlagLockView = null;

      view2131820865.setOnClickListener(null);
      view2131820865 = null;
    }
  }
}
