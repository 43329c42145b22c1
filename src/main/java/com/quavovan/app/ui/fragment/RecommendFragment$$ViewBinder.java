/*
 * Wires the views of a RecommendFragment layout into its fields and routes their clicks to the
 * fragment's handler methods. bind creates an InnerUnbinder, and its constructor does every lookup
 * and listener setup at once. unbind undoes the same fields and listeners, so when a view is added
 * or removed, the constructor and unbind must be edited together.
 */
package com.quavovan.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only object that keeps the click-listened views, so it is what
    // must be called to detach them later.
    return new RecommendFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecommendFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the view found for R.id.iv_do_task.
     * The next three view fields do the same for vg_audit, vg_play_list and vg_ctrl_phone.
     */
    private View view2131821091;

    private View view2131821087;

    private View view2131821089;

    private View view2131820987;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookups fail at bind time when the id is missing instead of leaving the field
      // null. The description string names the field or method in that failure.
      target.ivCtrlPhone = finder.findRequiredViewAsType(source, R.id.iv_ctrl_phone, "field 'ivCtrlPhone'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_do_task, "field 'ivDoTask' and method 'onClickDoTask'");
      target.ivDoTask = finder.castView(view, R.id.iv_do_task, "field 'ivDoTask'");
      view2131821091 = view;
      // The debouncing listener drops a repeat click that arrives before the first one has been
      // handled, so a quick double tap runs onClickDoTask once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickDoTask();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_audit, "field 'vgAudit' and method 'onClickAudit'");
      target.vgAudit = finder.castView(view, R.id.vg_audit, "field 'vgAudit'");
      view2131821087 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAudit();
        }
      });
      target.viewAuditPoint = finder.findRequiredView(source, R.id.view_audit_point, "field 'viewAuditPoint'");
      target.rvpItemList = finder.findRequiredViewAsType(source, R.id.rvp_item_list, "field 'rvpItemList'", RecyclerViewPager.class);
      // This view has a click handler but no field on the fragment, so its only reference is kept
      // here.
      view = finder.findRequiredView(source, R.id.vg_play_list, "method 'onClickPlayList'");
      view2131821089 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPlayList();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_ctrl_phone, "method 'onClickCtrlPhone'");
      view2131820987 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCtrlPhone();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call fails here instead of
      // touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivCtrlPhone = null;
      target.ivDoTask = null;
      target.vgAudit = null;
      target.viewAuditPoint = null;
      target.rvpItemList = null;

      view2131821091.setOnClickListener(null);
      view2131821091 = null;
      view2131821087.setOnClickListener(null);
      view2131821087 = null;
      view2131821089.setOnClickListener(null);
      view2131821089 = null;
      view2131820987.setOnClickListener(null);
      view2131820987 = null;

      this.target = null;
    }
  }
}
