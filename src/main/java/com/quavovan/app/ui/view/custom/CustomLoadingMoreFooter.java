/*
 * Builds its content in code, without a layout file: a horizontal row with 12 dp top and bottom
 * padding, holding a 20 dp small spinner and a grey 14 sp label 8 dp to its right.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer a list shows while it loads more rows: a small spinner and a loading text, centred.
 */
public class CustomLoadingMoreFooter extends LinearLayout {

    public CustomLoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        // Spans the list's full width; its height is the row plus padding.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(dp(20), dp(20)));

        TextView textView = new TextView(context);
        textView.setText("正在加载…");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xFF999999);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        addView(textView, textParams);
    }

    private int dp(int value) {
        // Rounds dp to the nearest pixel: at density 2.75, 12 dp gives 12 × 2.75 + 0.5 = 33.5,
        // truncated to 33 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
