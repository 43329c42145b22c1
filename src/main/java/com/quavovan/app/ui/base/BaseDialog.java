/*
 * MaterialDialog base that wraps any content view in a shared frame with a close button and
 * carries one data object to a listener. Callers set a DialogActionListener, then show(data)
 * stores the data, runs the onShow hook and shows the dialog. Subclasses report button presses
 * through onAction, which passes the action code and the data to the listener. hide also tells the
 * listener the dialog closed, while justHide and the close button only dismiss.
 */
package com.quavovan.app.ui.base;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;

public class BaseDialog<Data> extends MaterialDialog {

    public interface DialogActionListener<Data> {
        public void onAction(int action, Data data);
        public void onClosed();
    }

    private Data mData;
    private DialogActionListener<Data> mListener;

    public BaseDialog(Activity context) {
        super(new MaterialDialog.Builder(context).theme(Theme.LIGHT));
        getWindow().setBackgroundDrawableResource(R.drawable.md_transparent);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Funnels all overloads into the three-argument form so every content view gets the frame.
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View dialogContentView = getLayoutInflater().inflate(R.layout.dialog_base, null);
        View closeView = dialogContentView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout container = (LinearLayout) dialogContentView.findViewById(R.id.dialog_content);
        // Caller params, when given, replace the view's own layout params inside the frame.
        if (params != null) container.addView(view, params);
        else container.addView(view);
        setViewInternal(dialogContentView); // MaterialDialog refuses setContentView
    }

    /**
     * Looks in the content set above; MaterialDialog's own lookup only sees its built-in layout,
     * which that content replaces.
     */
    @Override
    public View findViewById(int id) {
        return getWindow().findViewById(id);
    }

    protected final void setCloseButtonVisible(boolean visible) {
        findViewById(R.id.close).setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    public final Data getData() {
        return mData;
    }

    /**
     * With no listener set nothing happens and the dialog stays open; otherwise the listener runs
     * before hide, so it sees the dialog still showing and then receives onClosed.
     */
    protected final void onAction(int actionType) {
        if (mListener != null) {
            mListener.onAction(actionType, mData);
            hide();
        }
    }

    /**
     * Same as onAction but closes without the onClosed callback.
     */
    protected final void onActionAndJustHide(int actionType) {
        if (mListener != null) {
            mListener.onAction(actionType, mData);
            justHide();
        }
    }

    public void setContentBackgroundColor(int color) {
        getWindow().findViewById(R.id.dialog_content).setBackgroundColor(color);
    }

    @Override
    public void hide() {
        // Calls super.dismiss so the dialog is removed, not just made invisible, then notifies the
        // listener.
        super.dismiss();
        if (mListener != null) mListener.onClosed();
    }

    public void justHide() {
        super.dismiss();
    }

    /**
     * Data is stored before onShow, so both the hook and later getData calls see the new value.
     */
    public final void show(Data data) {
        this.mData = data;
        onShow(this.mData);
        show();
    }

    protected final String getString(@StringRes int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    protected final String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public void setDialogActionListener(DialogActionListener<Data> listener) {
        this.mListener = listener;
    }

    protected void onShow(Data image) { }
}
