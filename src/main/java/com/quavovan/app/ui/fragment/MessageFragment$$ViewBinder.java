/*
 * Binds the message fragment's two view fields by looking up required views by ID in the given
 * source, and clears them on unbind. bind returns an unbinder that holds the target; unbind sets
 * both fields and that reference to null, so a second unbind throws IllegalStateException.
 */
package com.quavovan.app.ui.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MessageFragment$$ViewBinder<T extends com.quavovan.app.ui.fragment.MessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.fragment.MessageFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup returns the view with that ID cast to the given class, and the string names
      // the field for the error raised when the view is missing.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      target.ivNoMessage = finder.findRequiredViewAsType(source, R.id.iv_no_message, "field 'ivNoMessage'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvItemList = null;
      target.ivNoMessage = null;

      this.target = null;
    }
  }
}
