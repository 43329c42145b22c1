/*
 * Stand-in for the TDialog library (not served): told when one of the registered views in the
 * dialog is clicked.
 */
package com.timmy.tdialog.listener;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface OnViewClickListener {

    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
