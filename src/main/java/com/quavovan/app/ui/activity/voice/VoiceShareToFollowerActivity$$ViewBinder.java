/*
 * Binds the share-to-follower screen's toolbar action text, follower list and select-all check
 * icon to fields of the target activity. It also routes clicks on the toolbar action and the check
 * row to onClickAction and onClickCheck through debouncing listeners. The base binder's
 * constructor runs first. unbind releases the base bindings before clearing these fields and
 * listeners.
 */
package com.quavovan.app.ui.activity.voice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class VoiceShareToFollowerActivity$$ViewBinder<T extends VoiceShareToFollowerActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VoiceShareToFollowerActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can detach the check row's click listener, since no activity field holds
     * this view.
     */
    private View view2131820810;

    private View view2131821491;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The description names both the field and the method. It is the text findRequiredView
      // reports when the id is absent from the layout.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickAction'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131821491 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAction();
        }
      });
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.ivCheck = finder.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
      view = finder.findRequiredView(source, R.id.vg_check, "method 'onClickCheck'");
      view2131820810 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCheck();
        }
      });
    }

    @Override
    public void unbind() {
      // Captured before super.unbind(), so the field clearing below does not depend on what the
      // base class does with this.target.
      T target = this.target;

      super.unbind();

      target.tvToolbarAction = null;
      target.rvItemList = null;
      target.ivCheck = null;

      view2131821491.setOnClickListener(null);
      view2131821491 = null;
      view2131820810.setOnClickListener(null);
      view2131820810 = null;
    }
  }
}
