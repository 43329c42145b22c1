/*
 * Binds the voice play list screen's header views and its two header click targets, after the base
 * toolbar activity's binder has done its own binding. bind returns an InnerUnbinder whose
 * constructor does all the work: it calls the parent constructor first, then fills the activity's
 * four view fields from source and attaches debounced click listeners that call onClickCtrlPhone
 * and onClickBack. unbind undoes both, nulling the fields and detaching the listeners.
 */
package com.quavovan.app.ui.activity.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;

public class VoicePlayListActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.voice.VoicePlayListActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.voice.VoicePlayListActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keeps the vg_ctrl_phone view so unbind can remove the listener set on it; view2131820986
     * does the same for vg_back.
     */
    private View view2131820987;

    private View view2131820986;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.ivCtrlPhone = finder.findRequiredViewAsType(source, R.id.iv_ctrl_phone, "field 'ivCtrlPhone'", ImageView.class);
      target.tvChannel = finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.rvpItemList = finder.findRequiredViewAsType(source, R.id.rvp_item_list, "field 'rvpItemList'", RecyclerViewPager.class);
      view2131820987 = finder.findRequiredView(source, R.id.vg_ctrl_phone, "method 'onClickCtrlPhone'");
      view2131820987.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickCtrlPhone();
        }
      });
      view2131820986 = finder.findRequiredView(source, R.id.vg_back, "method 'onClickBack'");
      view2131820986.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickBack();
        }
      });
    }

    @Override public void unbind() {
      // target is read before super.unbind, so the nulling below still reaches the activity even
      // if the parent unbind clears its own reference.
      T target = this.target;
      super.unbind();

      target.ivCtrlPhone = null;
      target.tvChannel = null;
      target.tvTitle = null;
      target.rvpItemList = null;

      view2131820987.setOnClickListener(null);
      view2131820987= null;
      view2131820986.setOnClickListener(null);
      view2131820986= null;
    }
  }
}
