package com.quavovan.app.ui.activity.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * @generated
 */
@SuppressWarnings("ALL")
public class ChannelPlayListActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.channel.ChannelPlayListActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.channel.ChannelPlayListActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131820987;

    private View view2131820986;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.ivCtrlPhone = finder.findRequiredViewAsType(source, R.id.iv_ctrl_phone, "field 'ivCtrlPhone'", ImageView.class);
      target.tvChannel = finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.rvpItemList = finder.findRequiredViewAsType(source, R.id.rvp_item_list, "field 'rvpItemList'", RecyclerViewPager.class);
      view = finder.findRequiredView(source, R.id.vg_ctrl_phone, "method 'onClickCtrlPhone'");
      view2131820987 = view;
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
