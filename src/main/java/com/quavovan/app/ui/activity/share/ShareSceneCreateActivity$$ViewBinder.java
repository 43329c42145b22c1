/*
 * Attaches the two views ShareSceneCreateActivity needs, the background image and the container
 * that holds the template items, on top of the views the base binder attaches, and clears them
 * again on unbind.
 */
package com.quavovan.app.ui.activity.share;

import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ShareSceneCreateActivity$$ViewBinder<T extends ShareSceneCreateActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens in the InnerUnbinder constructor, so the returned object is also the handle
    // that later releases the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareSceneCreateActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The base constructor runs first, so the base activity's views are bound before this
      // class's views.
      super(target, finder, source);

      target.ivBgImg = finder.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'ivBgImg'", ImageView.class);
      target.vgContainer = finder.findRequiredViewAsType(source, R.id.vg_container, "field 'vgContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      // Keeps a local reference so that clearing the fields below does not depend on this.target
      // after the base unbind has run.
      T target = this.target;

      super.unbind();

      target.ivBgImg = null;
      target.vgContainer = null;
    }
  }
}
