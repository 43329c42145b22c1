/*
 * Attaches the scene-id and template-id input fields of ShareSceneInputActivity and wires its
 * action button to onClickAction. On unbind it clears those fields and detaches the click
 * listener.
 */
package com.quavovan.app.ui.activity.share;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ShareSceneInputActivity$$ViewBinder<T extends ShareSceneInputActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShareSceneInputActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keeps the clicked button so unbind can remove its listener.
     */
    private View view2131820932;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.etSceneId = finder.findRequiredViewAsType(source, R.id.et_scene_id, "field 'etSceneId'", EditText.class);
      target.etTemplateId = finder.findRequiredViewAsType(source, R.id.et_template_id, "field 'etTemplateId'", EditText.class);
      view2131820932 = finder.findRequiredView(source, R.id.btn_action, "method 'onClickAction'");
      // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
      // succession, so one tap opens the create screen only once.
      view2131820932.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAction();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.etSceneId = null;
      target.etTemplateId = null;

      // The listener is removed before the reference is dropped, so the button no longer holds the
      // target activity.
      view2131820932.setOnClickListener(null);
      view2131820932 = null;
    }
  }
}
