/*
 * Renders an HTML string as styled text and makes its links respond to touch. setTextHtml parses
 * the string with Html.fromHtml and installs LinkMovementMethod only on its first call, which a
 * flag records.
 */
package com.quavovan.app.ui.view.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class HtmlTextView extends TextView {
    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HtmlTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only setTextHtml reads or sets this flag, so calling plain setText alone never installs link
     * handling.
     */
    private boolean hasSetMovementMethod = false;
    public void setTextHtml(String text) {
        super.setText(Html.fromHtml(text));
        if (!hasSetMovementMethod) {
            super.setMovementMethod(LinkMovementMethod.getInstance());
            hasSetMovementMethod = true;
        }
    }
}
