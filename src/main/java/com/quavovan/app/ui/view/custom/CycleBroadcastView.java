/*
 * Shows a vertical pager of text lines, one page per fling, that steps forward by itself every
 * four seconds when it has more than one line. startShow copies the list into the adapter. The
 * adapter reports a fixed 100 pages and maps each page to a line by position modulo list size, so
 * the pages repeat the list. A repeating timer then moves one page forward and jumps back to page
 * 0 after the last page. startShow, stop and onDetachedFromWindow share that timer's Disposable,
 * and startShow cancels any earlier timer before it starts a new one.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CycleBroadcastView extends RecyclerViewPager {
    private Context mContext;

    public CycleBroadcastView(Context context) {
        super(context);
        initViews(context);
    }

    public CycleBroadcastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CycleBroadcastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private BroadcastAdapter mAdapter;

    /**
     * Every constructor runs this, so each instance gets the same paging tuning, a vertical
     * non-reversed layout and its own adapter.
     */
    private void initViews(Context context) {
        this.mContext = context;
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        setTriggerOffset(0.15f);
        setFlingFactor(0.25f);
        setLayoutManager(manager);
        setSinglePageFling(true);

        mAdapter = new BroadcastAdapter();
        setAdapter(mAdapter);

    }

    public void startShow(List<String> list) {
        RxUtil.destroyDisposable(scriptTimer);
        // A null or empty list hides the view and leaves the adapter's old items untouched, with
        // the old timer already cancelled above.
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mAdapter.items.clear();
            mAdapter.items.addAll(list);
            mAdapter.notifyDataSetChanged();
            // With only one line every page shows the same text, so no timer is started.
            if (mAdapter.items.size() > 1) {
                scriptTimer = RxUtil.createInterval(4L, TimeUnit.SECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        int currentTabIndex = getCurrentPosition();
                        // Wraps at the adapter's fixed count, e.g. (99 + 1) % 100 = 0; at that
                        // point scrollToPosition jumps straight back to page 0 instead of a
                        // smooth scroll.
                        int nextTabIndex = (currentTabIndex + 1) % mAdapter.getItemCount();
                        if (nextTabIndex == 0) {
                            scrollToPosition(0);
                        } else {
                            smoothScrollToPosition(nextTabIndex);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds the current auto-advance timer so the next startShow, stop or detach can cancel it.
     */
    private Disposable scriptTimer = null;

    public void stop() {
        RxUtil.destroyDisposable(scriptTimer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer once the view leaves the window, so it no longer scrolls a detached
        // pager.
        stop();
    }

    class BroadcastAdapter extends RecyclerView.Adapter {

        /**
         * The page count does not depend on items.size(). For example, 3 items give pages 0 to 99
         * showing items 0, 1, 2, 0 and so on, so page 99 shows item 0.
         */
        private final int cycleItemCount = 100;
        public List<String> items = new ArrayList<>();
        private LayoutInflater inflater;


        public BroadcastAdapter() {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getItemCount() {
            return cycleItemCount;
        }

        public ViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_cycle_broadcast_item, parent, false);
            return new ViewHolder(view);
        }

        public void bindItem(ViewHolder holder, int position) {
            // Picks the line by position modulo size; for example, position 7 with 3 items shows
            // items.get(1).
            holder.setContent(items.get(position % items.size()));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setContent(String text) {
            tvContent.setText(StringUtils.ensureNotEmpty(text));
        }
    }

}
