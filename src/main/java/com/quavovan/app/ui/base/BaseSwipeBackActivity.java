/*
 * Adds swipe-back behaviour by delegating to SwipeBackActivityHelper, which is created in onCreate
 * after the base setup and completed in onPostCreate. The SwipeBackActivityBase methods all
 * forward to the helper's layout.
 */
package com.quavovan.app.ui.base;

import android.os.Bundle;
import android.view.View;

import com.douhua.app.android.support.swipeback.SwipeBackActivityBase;
import com.douhua.app.android.support.swipeback.SwipeBackActivityHelper;
import com.douhua.app.android.support.swipeback.SwipeBackLayout;
import com.douhua.app.android.support.swipeback.SwipeBackUtils;

/**
 * 给Activity添加滑动返回功能
 */
public class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    /**
     * 找不到时交给滑动返回辅助类查找
     * @param id
     * @return
     */
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper is still null while super.onCreate runs, so lookups made then return only the
        // activity's own result.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate, since mHelper is assigned there.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is switched to translucent before the layout starts its finishing scroll.
        SwipeBackUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
