/*
 * Connects UserPlayListActivity's layout to its fields and click handlers through Butter Knife. On
 * construction, the base binder runs first. Then four views are looked up by id and stored in the
 * activity's fields. Two container views get debounced click listeners that call onClickCtrlPhone
 * and onClickBack. unbind undoes both, nulling the fields and detaching the listeners.
 */
package com.quavovan.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class UserPlayListActivity$$ViewBinder<T extends UserPlayListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the InnerUnbinder constructor; the returned Unbinder is what later
    // releases it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserPlayListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * The clicked views are kept here so unbind can remove their listeners.
     */
    private View view2131820987;

    private View view2131820986;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base class binds its own views before the ones below.
      super(target, finder, source);

      // Each lookup fails with the quoted description if the id is missing or the view has a
      // different type.
      target.ivCtrlPhone = finder.findRequiredViewAsType(source, R.id.iv_ctrl_phone, "field 'ivCtrlPhone'", ImageView.class);
      target.tvChannel = finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.rvpItemList = finder.findRequiredViewAsType(source, R.id.rvp_item_list, "field 'rvpItemList'", RecyclerViewPager.class);
      View view;
      view = finder.findRequiredView(source, R.id.vg_ctrl_phone, "method 'onClickCtrlPhone'");
      view2131820987 = view;
      // DebouncingOnClickListener ignores rapid repeat clicks, so one burst of taps triggers one
      // handler call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCtrlPhone();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_back, "method 'onClickBack'");
      view2131820986 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      // Nulling the fields and listeners stops the views from holding on to the activity after
      // unbinding.
      target.ivCtrlPhone = null;
      target.tvChannel = null;
      target.tvTitle = null;
      target.rvpItemList = null;

      view2131820987.setOnClickListener(null);
      view2131820987 = null;
      view2131820986.setOnClickListener(null);
      view2131820986 = null;
    }
  }
}
