/*
 * Gates both of the base manager's scroll checks behind one flag that starts true;
 * setScrollEnabled can flip it at any time, and the orientation still decides which axis scrolls
 * while it is on.
 */
package com.quavovan.app.ui.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off, e.g. while an item must stay in place.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // While the flag is false this is false even for a vertical manager, so drags are not
        // scrolled.
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
