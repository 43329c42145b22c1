/*
 * Binds a NavigableViewPager's three view fields to views found by id in a source, and clears them
 * again on unbind. bind creates an InnerUnbinder, and its constructor does the lookups. The
 * returned Unbinder keeps the target until unbind sets it to null, so a second unbind throws
 * IllegalStateException.
 */
package com.quavovan.app.ui.view.custom;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class NavigableViewPager$$ViewBinder<T extends NavigableViewPager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NavigableViewPager> implements Unbinder {
      protected T target;

      protected InnerUnbinder(T target, Finder finder, Object source) {
          this.target = target;

          // The quoted field name is passed for use in the lookup's error text.
          target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
          target.mNavView = finder.findRequiredViewAsType(source, R.id.nav, "field 'mNavView'", LinearLayout.class);
          target.mContentView = finder.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentView'", RelativeLayout.class);
      }

      @Override
      public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");

          target.mViewPager = null;
          target.mNavView = null;
          target.mContentView = null;

          this.target = null;
      }
  }
}
