/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served): a RecyclerView adapter
 * over a list that inflates the item layout and calls convert(), with item and child click
 * listeners, header views, an empty view and load-more (a footer row that asks the app's
 * RequestLoadMoreListener for the next page when it comes into view).
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    static final int HEADER_VIEW = 0x00000111;
    static final int LOADING_VIEW = 0x00000222;
    static final int EMPTY_VIEW = 0x00000555;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;

    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;

    private boolean loadMoreEnable;
    private boolean nextLoadEnable;
    private boolean loading;
    private boolean loadEndGone;
    private int loadMoreStatus = STATUS_DEFAULT;
    private RecyclerView recyclerView;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** The same callback under the name PayHistoryActivity uses. */
    public interface OnLoadMoreListener extends RequestLoadMoreListener {
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        nextLoadEnable = true;
        loading = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        this.recyclerView = recyclerView;
    }

    /**
     * The library notifies only the footer's insertion or removal here, and resets the footer to
     * loading when it reappears; this stub redraws the whole list with notifyDataSetChanged and
     * keeps the old footer status.
     */
    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        loadMoreEnable = enable;
        if (oldCount != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    /** The page asked for has arrived; the next scroll to the end asks again. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = true;
        loadMoreStatus = STATUS_DEFAULT;
        notifyItemChanged(getLoadMorePosition());
    }

    /** Loading the page failed; the footer offers a tap to retry. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        loadMoreStatus = STATUS_FAIL;
        notifyItemChanged(getLoadMorePosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages; gone true removes the footer, false shows the end text. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = false;
        loadEndGone = gone;
        loadMoreStatus = STATUS_END;
        if (gone) {
            notifyItemRemoved(getLoadMorePosition());
        } else {
            notifyItemChanged(getLoadMorePosition());
        }
    }

    public void addHeaderView(View header) {
        boolean first = headerLayout == null || headerLayout.getChildCount() == 0;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        headerLayout.addView(header);
        if (first) {
            notifyDataSetChanged();
        }
    }

    /** Replaces the first header view, or adds it when there is none. */
    public void setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) {
            addHeaderView(header);
            return;
        }
        headerLayout.removeViewAt(0);
        detach(header);
        headerLayout.addView(header, 0);
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** Shown in place of the rows while the list is empty. */
    public void setEmptyView(View emptyView) {
        boolean insert = false;
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            insert = true;
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        if (insert && getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getEmptyViewCount() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnable) {
            return 0;
        }
        if (!nextLoadEnable && loadEndGone) {
            return 0;
        }
        return data.isEmpty() ? 0 : 1;
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + getLoadMoreViewCount();
    }

    /**
     * This stub has no footer views, unlike the library with its addFooterView and FOOTER_VIEW, so
     * any position past the data rows is taken as the load-more row.
     */
    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (index < data.size()) {
            return getDefItemViewType(index);
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                detach(headerLayout);
                holder = (K) new BaseViewHolder(headerLayout);
                break;
            case EMPTY_VIEW:
                detach(emptyLayout);
                holder = (K) new BaseViewHolder(emptyLayout);
                break;
            case LOADING_VIEW:
                holder = (K) new BaseViewHolder(createLoadMoreView(parent));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindItemClick(holder);
        }
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(inflate(parent, layoutResId));
    }

    View inflate(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                autoLoadMore();
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    private void bindItemClick(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            }
        });
    }

    private void autoLoadMore() {
        if (loadMoreStatus != STATUS_DEFAULT || !nextLoadEnable || loading) {
            return;
        }
        loadMoreStatus = STATUS_LOADING;
        loading = true;
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        } else {
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /**
     * Unlike the library, which binds the footer through its LoadMoreView (SimpleLoadMoreView by
     * default) with a progress view and separate loading, failed and end layouts, this stub builds
     * one plain TextView and only swaps its text.
     */
    private View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void bindLoadMoreView(K holder) {
        TextView view = (TextView) holder.itemView;
        view.setOnClickListener(null);
        switch (loadMoreStatus) {
            case STATUS_FAIL:
                view.setText("加载失败，请点我重试");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreStatus = STATUS_DEFAULT;
                        notifyItemChanged(getLoadMorePosition());
                    }
                });
                break;
            case STATUS_END:
                view.setText("没有更多数据");
                break;
            default:
                view.setText("正在加载中...");
        }
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
