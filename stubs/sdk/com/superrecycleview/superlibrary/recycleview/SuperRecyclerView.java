/*
 * Stand-in for the SuperRecyclerView library (not served): a RecyclerView with pull-to-refresh
 * and load-more. setAdapter wraps the app's adapter between a refresh header row (it grows as
 * the list is pulled down at its top; released past 50dp it shows a spinner and calls
 * onRefresh) and a load-more footer row (shown when the list settles at its end and
 * onLoadMore is called; the default footer says when there is no more). The progress styles
 * of the real library are not drawn: both rows use a plain ProgressBar.
 */
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SuperRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
    private static final float DRAG_RATE = 2f;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private LoadingListener loadingListener;
    private float lastY = -1;

    private final LinearLayout refreshHeader;
    private final ImageView arrowView;
    private final ProgressBar refreshProgress;
    private final int refreshThreshold;

    private final FrameLayout footerRow;
    private final LinearLayout defaultFooter;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private View footView;

    private WrapAdapter wrapAdapter;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        refreshThreshold = (int) (50 * density);

        // The header is only an arrow image and a spinner. The real library's header also shows
        // status text and turns the arrow once the pull passes the threshold.
        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrowView = new ImageView(context);
        refreshHeader.addView(arrowView);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setVisibility(View.GONE);
        refreshHeader.addView(refreshProgress, new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));

        footerRow = new FrameLayout(context);
        footerRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        defaultFooter = new LinearLayout(context);
        defaultFooter.setGravity(Gravity.CENTER);
        int padding = (int) (10 * density);
        defaultFooter.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context);
        defaultFooter.addView(footerProgress, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        defaultFooter.addView(footerText);
        footerRow.addView(defaultFooter);
        updateFooter();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        updateFooter();
    }

    /** The real library picks an animated indicator by style; the stand-in keeps its ProgressBar. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The real library picks an animated indicator by style; the stand-in keeps its ProgressBar. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    /** Replaces the default footer; the view is shown while more is loading and hidden otherwise. */
    public void setLoadMoreFootView(View view) {
        footView = view;
        footerRow.removeAllViews();
        detach(view);
        footerRow.addView(view);
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /**
     * The header collapses at once here. The real library first shows the refresh as finished and
     * then scrolls the header away after a short delay.
     */
    public void refreshComplete() {
        refreshing = false;
        refreshProgress.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadMoreEnabled
                || loadingMore || noMore || refreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager can start onLoadMore
        // here. The real library also finds the last visible positions of a
        // StaggeredGridLayoutManager.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 2
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isOnTop() && refreshEnabled && !refreshing) {
                    int height = Math.max(0, headerHeight() + (int) (deltaY / DRAG_RATE));
                    setHeaderHeight(height);
                    if (height > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (isOnTop() && refreshEnabled && !refreshing) {
                    if (headerHeight() > refreshThreshold) {
                        refreshing = true;
                        arrowView.setVisibility(View.GONE);
                        refreshProgress.setVisibility(View.VISIBLE);
                        setHeaderHeight(refreshThreshold);
                        if (loadingListener != null) {
                            loadingListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
        }
        return super.onTouchEvent(e);
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    private int headerHeight() {
        return refreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
    }

    private void updateFooter() {
        if (footView != null) {
            footView.setVisibility(loadMoreEnabled && loadingMore ? View.VISIBLE : View.GONE);
            return;
        }
        if (!loadMoreEnabled || (!loadingMore && !noMore)) {
            defaultFooter.setVisibility(View.GONE);
            return;
        }
        defaultFooter.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(noMore ? View.GONE : View.VISIBLE);
        footerText.setText(noMore ? "没有更多了" : "正在加载...");
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** The app's adapter between the refresh header (position 0) and the load-more footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        /**
         * Only the item count, view types, holder creation and binding pass through this wrapper.
         * Unlike the real library's wrapper, it does not give the header and footer a full-width
         * span in a GridLayoutManager, and it does not forward stable ids.
         */
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                detach(refreshHeader);
                return new ViewHolder(refreshHeader) {
                };
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                detach(footerRow);
                return new ViewHolder(footerRow) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
