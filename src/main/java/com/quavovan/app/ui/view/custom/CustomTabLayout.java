package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A row of equal-width text tabs; the selected one is dark and bold. Tapping a tab selects it and
 * tells the listener (onTabReselect when it was already selected). Tab 0 starts selected.
 */
public class CustomTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;

    private OnTabSelectListener mListener;
    private int mCurrentTab = 0;

    public CustomTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Sets the tab titles. With the same number of tabs only the texts change (e.g. counts in
     * them) and the selection stays; otherwise the tabs are built again and the selection is kept
     * where it still exists. The listener is not called.
     */
    public void setTitles(String[] titles) {
        if (titles == null) {
            titles = new String[0];
        }
        if (titles.length != getChildCount()) {
            removeAllViews();
            for (int i = 0; i < titles.length; i++) {
                addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            if (mCurrentTab >= titles.length) {
                mCurrentTab = 0;
            }
        }
        for (int i = 0; i < titles.length; i++) {
            ((TextView) getChildAt(i)).setText(titles[i]);
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private TextView createTab(final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        tab.setPadding(0, padding, 0, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        return tab;
    }

    private void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        mCurrentTab = position;
        updateTabStyles();
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
