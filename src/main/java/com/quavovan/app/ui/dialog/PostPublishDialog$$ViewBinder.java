/*
 * Connects five clickable views of the publish popup to PostPublishDialog's handler methods. The
 * InnerUnbinder constructor looks up each view in source by resource id and keeps it in a field.
 * It then sets a click listener on that view which calls one handler on target. bind returns that
 * InnerUnbinder, and its unbind later detaches every listener, so the caller must keep the
 * returned Unbinder to release them.
 */
package com.quavovan.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PostPublishDialog$$ViewBinder<T extends PostPublishDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and every view that was given a listener; once unbind has run, target is null
   * and a second unbind throws.
   */
  protected static class InnerUnbinder<T extends PostPublishDialog> implements Unbinder {
    protected T target;

    private View view2131821030;

    private View view2131821033;

    private View view2131821032;

    private View view2131821031;

    private View view2131821034;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the layout lacks this id, using the quoted method name in the
      // message, so all five ids must exist in the inflated layout.
      view = finder.findRequiredView(source, R.id.vg_action_container, "method 'doHide'");
      view2131821030 = view;
      // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so a
      // quick double tap triggers the handler only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_post_image, "method 'doPostImage'");
      view2131821033 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doPostImage();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_post_video, "method 'doPostVideo'");
      view2131821032 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doPostVideo();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_post_voice, "method 'doPostVoice'");
      view2131821031 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doPostVoice();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_post_poster, "method 'doPostPoster'");
      view2131821034 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doPostPoster();
        }
      });
    }

    @Override
    public void unbind() {
      // Each anonymous listener captures target, so clearing the listeners here stops the views
      // from referencing the dialog.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      view2131821030.setOnClickListener(null);
      view2131821030 = null;
      view2131821033.setOnClickListener(null);
      view2131821033 = null;
      view2131821032.setOnClickListener(null);
      view2131821032 = null;
      view2131821031.setOnClickListener(null);
      view2131821031 = null;
      view2131821034.setOnClickListener(null);
      view2131821034 = null;

      target = null;
    }
  }
}
