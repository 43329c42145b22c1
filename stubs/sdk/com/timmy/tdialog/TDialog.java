/*
 * Stand-in for the TDialog library (not served): a DialogFragment that shows a given view with
 * the size (pixels, or a fraction of the screen) and gravity set on its Builder, reports clicks
 * on the registered view ids to an OnViewClickListener and tells a dismiss listener when it
 * closes. A dialog recreated by the system without its Builder closes itself.
 */
package com.timmy.tdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {

    private FragmentManager fragmentManager;
    private View dialogView;
    private int width;
    private int height;
    private int gravity;
    private int[] clickIds;
    private OnViewClickListener onViewClickListener;
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dialogView == null) {
            dismissAllowingStateLoss();
            return null;
        }
        ViewParent parent = dialogView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(dialogView);
        }
        return dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder holder = new BindViewHolder(view);
        if (clickIds != null && onViewClickListener != null) {
            for (int id : clickIds) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onViewClickListener.onViewClick(holder, v, TDialog.this);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        if (gravity != 0) {
            params.gravity = gravity;
        }
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /** Shows the dialog; a dialog already shown stays as it is. */
    public TDialog show() {
        if (!isAdded()) {
            show(fragmentManager, "TDialog");
        }
        return this;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public static class Builder {

        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setDialogView(View view) {
            dialog.dialogView = view;
            return this;
        }

        public Builder setWidth(int widthPx) {
            dialog.width = widthPx;
            return this;
        }

        public Builder setHeight(int heightPx) {
            dialog.height = heightPx;
            return this;
        }

        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            dialog.width = (int) (screen(context).widthPixels * widthAspect);
            return this;
        }

        public Builder setScreenHeightAspect(Context context, float heightAspect) {
            dialog.height = (int) (screen(context).heightPixels * heightAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.onViewClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.onDismissListener = listener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }

        private static DisplayMetrics screen(Context context) {
            return context.getResources().getDisplayMetrics();
        }
    }
}
