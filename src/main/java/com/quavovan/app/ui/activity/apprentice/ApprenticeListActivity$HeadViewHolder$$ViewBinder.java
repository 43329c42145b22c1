/*
 * Binds HeadViewHolder's nine view fields and six click handlers to the inflated list header with
 * Butter Knife. Fields without clicks are found with a typed lookup; iv_top_share and
 * tv_invite_code serve as both field and click target, so each is found once, cast for the field
 * and kept for unbind. The guide images and the list share text only get listeners. unbind throws
 * if called twice, then nulls the nine fields, detaches the six listeners and clears target last.
 */
package com.quavovan.app.ui.activity.apprentice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.CustomTabLayout;

public class ApprenticeListActivity$HeadViewHolder$$ViewBinder<T extends com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.apprentice.ApprenticeListActivity.HeadViewHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind; it is the flag that guards against a second unbind.
     */
    protected T target;

    private View view2131820975;

    private View view2131821268;

    private View view2131821277;

    private View view2131821271;

    private View view2131821272;

    private View view2131821273;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ivTopDesc = finder.findRequiredViewAsType(source, R.id.iv_top_desc, "field 'ivTopDesc'", ImageView.class);
      // The description string names both bindings, so a missing view reports the field and the
      // method together.
      view = finder.findRequiredView(source, R.id.iv_top_share, "field 'ivTopShare' and method 'onClickTopShare'");
      target.ivTopShare = finder.castView(view, R.id.iv_top_share, "field 'ivTopShare'");
      view2131820975 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTopShare();
        }
      });
      // The typed lookup fails when the view is absent or not a CustomTabLayout, rather than
      // leaving tlTabs null.
      target.tlTabs = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CustomTabLayout.class);
      target.vgDescContainer = finder.findRequiredViewAsType(source, R.id.vg_desc_container, "field 'vgDescContainer'", ViewGroup.class);
      target.ivDesc = finder.findRequiredViewAsType(source, R.id.iv_desc, "field 'ivDesc'", ImageView.class);
      // Same pattern as iv_top_share: one lookup feeds the tvInviteCode field and the
      // onClickInviteCode listener.
      view = finder.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode' and method 'onClickInviteCode'");
      target.tvInviteCode = finder.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'");
      view2131821268 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickInviteCode();
        }
      });
      target.ivBottomDesc = finder.findRequiredViewAsType(source, R.id.iv_bottom_desc, "field 'ivBottomDesc'", ImageView.class);
      target.vgListHeader = finder.findRequiredViewAsType(source, R.id.vg_list_header, "field 'vgListHeader'", ViewGroup.class);
      target.vgListEmpty = finder.findRequiredViewAsType(source, R.id.vg_list_empty, "field 'vgListEmpty'", ViewGroup.class);
      // This view gets a listener but no field, so unbind reaches it only through view2131821277.
      view = finder.findRequiredView(source, R.id.tv_list_to_share, "method 'onClickListToShare'");
      view2131821277 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickListToShare();
        }
      });
      // The three guide images each open a different web page through HeadViewHolder's
      // onClickGuide methods.
      view = finder.findRequiredView(source, R.id.iv_guide_1, "method 'onClickGuide1'");
      view2131821271 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickGuide1();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_guide_2, "method 'onClickGuide2'");
      view2131821272 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickGuide2();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_guide_3, "method 'onClickGuide3'");
      view2131821273 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickGuide3();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here, before any view field is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Field references are dropped first so HeadViewHolder no longer holds the header's views.
      target.ivTopDesc = null;
      target.ivTopShare = null;
      target.tlTabs = null;
      target.vgDescContainer = null;
      target.ivDesc = null;
      target.tvInviteCode = null;
      target.ivBottomDesc = null;
      target.vgListHeader = null;
      target.vgListEmpty = null;

      // Each stored view loses its listener, which also releases the listener's hold on target.
      view2131820975.setOnClickListener(null);
      view2131820975 = null;
      view2131821268.setOnClickListener(null);
      view2131821268 = null;
      view2131821277.setOnClickListener(null);
      view2131821277 = null;
      view2131821271.setOnClickListener(null);
      view2131821271 = null;
      view2131821272.setOnClickListener(null);
      view2131821272 = null;
      view2131821273.setOnClickListener(null);
      view2131821273 = null;

      // Cleared only after all listeners are gone, so the guard above trips on any later call.
      this.target = null;
    }
  }
}
