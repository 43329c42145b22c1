/*
 * Binds the comment screen's five views onto its fields after the base toolbar binder has bound
 * its own, and clears them again on unbind. Each lookup is required, so with ButterKnife's Finder
 * a missing id or a view of another class fails at bind time with an error naming the field. The
 * layout ids and the field types must therefore stay in step.
 */
package com.quavovan.app.ui.activity.channel;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class PostCommentActivity$$ViewBinder<T extends PostCommentActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostCommentActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.editTextContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'editTextContent'", EditText.class);
      target.textViewContentLimit = finder.findRequiredViewAsType(source, R.id.tv_content_limit, "field 'textViewContentLimit'", TextView.class);
      target.textViewGiftPrice = finder.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'textViewGiftPrice'", TextView.class);
      target.spinnerGiftCount = finder.findRequiredViewAsType(source, R.id.sp_gift_count, "field 'spinnerGiftCount'", Spinner.class);
      target.viewGroupGift = finder.findRequiredViewAsType(source, R.id.ll_gift, "field 'viewGroupGift'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      // The target is read before the base unbind runs, so this level can still null its own
      // fields afterwards.
      T target = this.target;
      super.unbind();

      target.editTextContent = null;
      target.textViewContentLimit = null;
      target.textViewGiftPrice = null;
      target.spinnerGiftCount = null;
      target.viewGroupGift = null;
    }
  }
}
