/*
 * Connects ApprenticeListActivity's five view fields and four click handlers to its layout with
 * Butter Knife, on top of whatever the base toolbar binder sets up. bind builds an InnerUnbinder
 * whose constructor first lets the superclass bind, then finds each view in source and assigns the
 * typed field on the target. For clickable views it attaches a debounced listener that calls the
 * matching target method. Views with listeners are also kept in private fields, which are the only
 * link unbind has to them when it later detaches those listeners.
 */
package com.quavovan.app.ui.activity.apprentice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.CycleBroadcastView;

public class ApprenticeListActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131820794;

    private View view2131820791;

    private View view2131820792;

    private View view2131820797;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so its bindings exist before this class adds the activity's
      // own.
      super(target, finder, source);

      View view;
      target.cbvNotify = finder.findRequiredViewAsType(source, R.id.cbv_notify, "field 'cbvNotify'", CycleBroadcastView.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      // This view is both a field and a click target, so it is found once as a plain View, cast
      // for the field on the next line, and the same object is kept for unbind.
      view = finder.findRequiredView(source, R.id.vg_box_container, "field 'vgBoxContainer' and method 'onClickBox'");
      target.vgBoxContainer = finder.castView(view, R.id.vg_box_container, "field 'vgBoxContainer'");
      view2131820794 = view;
      // Butter Knife's debouncing listener drops a click that arrives before the previous
      // debounced click has been handled, so a quick double tap runs onClickBox once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBox();
        }
      });
      target.ivBox = finder.findRequiredViewAsType(source, R.id.iv_box, "field 'ivBox'", ImageView.class);
      target.tvBoxTime = finder.findRequiredViewAsType(source, R.id.tv_box_time, "field 'tvBoxTime'", TextView.class);
      // This view gets a listener but no target field, so unbind reaches it only through
      // view2131820791.
      view = finder.findRequiredView(source, R.id.vg_share_wechat, "method 'onClickShareWechat'");
      view2131820791 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShareWechat();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_share_wechat_circle, "method 'onClickShareWechatCirCle'");
      view2131820792 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShareWechatCirCle();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_menu_more, "method 'onClickMenuMore'");
      view2131820797 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMenuMore();
        }
      });
    }

    @Override public void unbind() {
      // The target is read before super.unbind runs, so the local copy stays usable for clearing
      // the fields below.
      T target = this.target;
      super.unbind();

      target.cbvNotify = null;
      target.rvItemList = null;
      target.vgBoxContainer = null;
      target.ivBox = null;
      target.tvBoxTime = null;

      // Removing each listener also releases the listener's hold on target; a second unbind would
      // reach these fields after they were nulled.
      view2131820794.setOnClickListener(null);
      view2131820794 = null;
      view2131820791.setOnClickListener(null);
      view2131820791 = null;
      view2131820792.setOnClickListener(null);
      view2131820792 = null;
      view2131820797.setOnClickListener(null);
      view2131820797 = null;
    }
  }
}
