package com.quavovan.app.ui.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.quavovan.app.util.AndroidUtil;

/**
 * A fragment shown as one tab of the home screen's MainTabsView. MainTabsView creates it through
 * its public no-argument constructor and calls onShow / onHide when the tab is selected or left.
 */
public abstract class MainTabFragment extends BaseFragment {

    /**
     * Called each time this tab becomes the selected one, including a reselect. Nothing by
     * default.
     */
    public void onShow() {
    }

    /**
     * Called when another tab replaces this one. Nothing by default.
     */
    public void onHide() {
    }

    /**
     * The home screen draws under a transparent status bar, so a tab's top spacer view is given
     * the status bar's height to keep the tab's content below it.
     */
    protected void adjustTopView(Activity activity, View topView) {
        if (activity == null || topView == null) {
            return;
        }
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = AndroidUtil.calcStatusBarHeight(activity);
        topView.setLayoutParams(params);
    }
}
