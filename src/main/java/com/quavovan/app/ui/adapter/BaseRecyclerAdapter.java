/*
 * Holds the rows for a RecyclerView in one list and gives subclasses position-checked lookup,
 * append, remove and clear helpers that each trigger a full data-set refresh. Subclasses create
 * and bind their own view holders, and the row count comes from the list size. It also carries the
 * item-click callback type, a second click callback that takes a request code, and a decoration
 * that adds even spacing around rows.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<ItemData, Holder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<Holder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The list passed to the constructor is stored by reference, so the caller and the adapter
     * share one list and later edits on either side show up in both.
     */
    private List<ItemData> mDataList = new ArrayList<>();
    protected BaseRecyclerAdapter.OnRecyclerItemClickListener<ItemData> mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, List<ItemData> dataList) {
        mContext = context;
        // A null list leaves the empty ArrayList in place, so the append methods can add to it
        // straight away.
        if (dataList != null) {
            mDataList = dataList;
        }
        mInflater = LayoutInflater.from(mContext);
    }

    public final void setOnItemClickListener(BaseRecyclerAdapter.OnRecyclerItemClickListener<ItemData> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns null rather than throwing for an out-of-range position, e.g. with 3 items, position
     * 3 or -1 gives null.
     */
    public ItemData getItem(int position) {
        if (position < 0 || position >= getItemCount())
            return null;
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return getDataListSize();
    }

    /**
     * Counts zero when the list is null, so the row count never dereferences a missing list.
     */
    protected final int getDataListSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    protected String getString(int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    /**
     * Adds without notifying, so the caller must call a notify method afterwards or the
     * RecyclerView keeps showing the old rows.
     */
    protected final void appendItemWithoutNotify(ItemData item) {
        if (item != null) {
            mDataList.add(item);
        }
    }

    /**
     * Returns the live list, not a copy, so edits made through it bypass the notify calls.
     */
    public List<ItemData> getDataList() {
        return mDataList;
    }

    public void appendItems(List<ItemData> itemList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * The whole batch goes in ahead of the current first item and keeps its own order, e.g. [C]
     * plus [A, B] becomes [A, B, C].
     */
    public void appendItemsInHead(List<ItemData> itemList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(0, itemList);
        notifyDataSetChanged();
    }

    public void appendItem(ItemData item) {
        if (item != null) {
            mDataList.add(item);
            notifyDataSetChanged();
        }
    }

    public void appendItemInHead(ItemData item) {
        if (item != null) {
            mDataList.add(0, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first element equal to the item, and notifies even when nothing matched.
     */
    public void removeItem(ItemData item) {
        mDataList.remove(item);
        notifyDataSetChanged();
    }

    public final void clear() {
        if (mDataList == null)
            return;
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the caller must refresh the view before it lays out
     * again.
     */
    public final void clearDataOnly() {
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    /**
     * 添加监听器
     */
    public interface OnRecyclerItemClickListener<ItemData> {
        /**
         * @param position 所点击的条目的位置
         * @param data 点击位置对应的条目数据
         */
        void onItemClick(int position, ItemData data);
    }



    /**
     * Puts the given pixel space on the left, right and bottom of every row, and above the first
     * row only.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;

            // Add top margin only for the first item to avoid double space between items
            if(parent.getChildLayoutPosition(view) == 0) {
                outRect.top=space;
            } else {
                outRect.top=0;
            }
        }
    }

    /**
     * Click callback that also carries the clicked view and a request code.
     */
    public interface OnRecyclerViewItemClickListenerAdvance {
        /**
         * @param position 所点击的条目的位置
         * @param requestCode 请求的类型
         */
        void onItemClick(View view, int position, int requestCode);
    }
}
