package com.quavovan.app.ui.dialog.nicedialog;

import android.support.v4.app.DialogFragment;

/**
 * Base of the small dialog framework in this package: the dialog a ViewConvertListener is given
 * together with the ViewHolder of the dialog's views, e.g. to dismiss it from a click handler.
 */
public abstract class BaseNiceDialog extends DialogFragment {
}
