/*
 * Binds the list activity's two views after the parent binder has bound its own: the pager list is
 * looked up by id and typed as a RecyclerViewPager, and the top spacer is taken as a plain View.
 * Unbinding runs the parent's unbind first and then nulls both fields.
 */
package com.quavovan.app.ui.activity.channel;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class PostAuditListActivity$$ViewBinder<T extends PostAuditListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostAuditListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // A required lookup throws if the bound layout lacks the id, so both views must exist in it.
      target.rvpItemList = finder.findRequiredViewAsType(source, R.id.rvp_item_list, "field 'rvpItemList'", RecyclerViewPager.class);
      target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.rvpItemList = null;
      target.viewTop = null;
    }
  }
}
