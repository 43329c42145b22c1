/*
 * Serializable callback whose one method, convertView, receives a ViewHolder and a BaseNiceDialog.
 */
package com.quavovan.app.ui.dialog.nicedialog;

import java.io.Serializable;

public interface ViewConvertListener extends Serializable{
    long serialVersionUID = System.currentTimeMillis();
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
