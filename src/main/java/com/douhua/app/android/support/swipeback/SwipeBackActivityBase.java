package com.douhua.app.android.support.swipeback;

/**
 * What an activity with swipe-to-go-back offers.
 */
public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Slides the content out to the right and finishes the activity.
     */
    void scrollToFinishActivity();
}
