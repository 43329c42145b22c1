/*
 * Binds the tv_content TextView of a source view onto a CycleBroadcastView.ViewHolder and returns
 * an unbinder that later clears that field. bind only creates the unbinder, whose constructor does
 * the lookup.
 */
package com.quavovan.app.ui.view.custom;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class CycleBroadcastView$ViewHolder$$ViewBinder<T extends CycleBroadcastView.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target,finder,source);
  }

  protected static class InnerUnbinder<T extends CycleBroadcastView.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already nulled and throws, so each binding can be cleared
      // only once.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");
      
      target.tvContent = null;

      this.target = null;
    }
  }
}
