/*
 * Stand-in for the RecyclerViewPager library (not served): a RecyclerView that moves a page
 * at a time. A fling moves one page (or, without single-page fling, a number of pages scaled by
 * the fling factor); a drag that ends without a fling moves on when it went past the trigger
 * offset (a fraction of the page) and springs back otherwise. OnPageChanged(old, new) is called
 * when a move settles and after scrollToPosition has been laid out.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    private float triggerOffset = 0.25f;
    private float flingFactor = 0.15f;
    private boolean singlePageFling;
    private final List<OnPageChangedListener> listeners = new ArrayList<>();

    private int positionBeforeScroll = -1;
    private int targetPosition = -1;
    private boolean dragging;

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to RecyclerView: the real library also reads its trigger offset, fling
     * factor and single-page fling from XML attributes, while here they keep the field defaults
     * until the setters are called.
     */
    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    /** The page nearest the middle of the view, or the page being moved to. */
    public int getCurrentPosition() {
        View child = centerChild();
        int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
        return position == NO_POSITION ? targetPosition : position;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (getScrollState() == SCROLL_STATE_IDLE) {
            positionBeforeScroll = getCurrentPosition();
        }
        targetPosition = position;
        super.smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(final int position) {
        positionBeforeScroll = getCurrentPosition();
        targetPosition = position;
        super.scrollToPosition(position);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (getAdapter() != null && position >= 0 && position < getAdapter().getItemCount()) {
                    int current = getCurrentPosition();
                    for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
                        listener.OnPageChanged(positionBeforeScroll, current);
                    }
                    positionBeforeScroll = current;
                    targetPosition = -1;
                }
            }
        });
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int velocity = isVertical() ? velocityY : velocityX;
        int current = dragging ? positionBeforeScroll : getCurrentPosition();
        if (Math.abs(velocity) < getMinFlingVelocity() || current < 0 || getAdapter() == null) {
            return false;
        }
        dragging = false;
        int pages = Integer.signum(velocity);
        // The page count is velocity times the fling factor divided by the page size, rounded,
        // with at least one page. The real library subtracts the trigger offset before rounding
        // up, so a weak fling there can move no page at all, where here it always moves one.
        if (!singlePageFling) {
            int size = Math.max(1, pageSize());
            pages = Math.round(velocity * flingFactor / size);
            if (pages == 0) {
                pages = Integer.signum(velocity);
            }
        }
        smoothScrollToPosition(clamp(current + pages));
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            if (!dragging) {
                positionBeforeScroll = getCurrentPosition();
            }
            dragging = true;
            targetPosition = -1;
        } else if (state == SCROLL_STATE_IDLE) {
            if (dragging) {
                dragging = false;
                int target = settleTarget();
                if (target >= 0 && !isAligned(target)) {
                    targetPosition = target;
                    super.smoothScrollToPosition(target);
                    return;
                }
                targetPosition = target;
            }
            int now = targetPosition >= 0 ? targetPosition : getCurrentPosition();
            if (now >= 0 && now != positionBeforeScroll) {
                for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
                    listener.OnPageChanged(positionBeforeScroll, now);
                }
            }
            positionBeforeScroll = now;
            targetPosition = -1;
        }
    }

    /** After a drag: the next or previous page once the drag passed the trigger offset. */
    private int settleTarget() {
        if (positionBeforeScroll < 0) {
            return getCurrentPosition();
        }
        View view = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(positionBeforeScroll);
        if (view == null) {
            return getCurrentPosition();
        }
        int moved = isVertical() ? view.getTop() - getPaddingTop() : view.getLeft() - getPaddingLeft();
        float trigger = triggerOffset * pageSize();
        if (moved < -trigger) {
            return clamp(positionBeforeScroll + 1);
        }
        if (moved > trigger) {
            return clamp(positionBeforeScroll - 1);
        }
        return positionBeforeScroll;
    }

    private boolean isAligned(int position) {
        View view = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (view == null) {
            return false;
        }
        return isVertical() ? view.getTop() == getPaddingTop() : view.getLeft() == getPaddingLeft();
    }

    private View centerChild() {
        int center = isVertical() ? getHeight() / 2 : getWidth() / 2;
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = isVertical() ? (child.getTop() + child.getBottom()) / 2 : (child.getLeft() + child.getRight()) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private boolean isVertical() {
        return getLayoutManager() != null && getLayoutManager().canScrollVertically();
    }

    private int pageSize() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int clamp(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        return Math.max(0, Math.min(position, count - 1));
    }
}
