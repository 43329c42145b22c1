/*
 * Stand-in for the TDialog library (not served): the holder of the dialog's view that click
 * callbacks receive.
 */
package com.timmy.tdialog.base;

import android.view.View;

public class BindViewHolder {

    public final View bindView;

    public BindViewHolder(View view) {
        this.bindView = view;
    }
}
