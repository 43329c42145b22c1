/*
 * Binds the channel list RecyclerView onto rvItemList on top of the base toolbar binding and nulls
 * it on unbind. The lookup is required, so a layout without rv_channel_list, or with another view
 * type under that id, fails when binding.
 */
package com.quavovan.app.ui.activity.channel;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SelectChannelActivity$$ViewBinder<T extends SelectChannelActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectChannelActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_channel_list, "field 'rvItemList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      // Read before the base unbind so the field can still be cleared afterwards.
      T target = this.target;
      super.unbind();

      target.rvItemList = null;
    }
  }
}
