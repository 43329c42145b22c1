/*
 * Lists report menu entries in a RecyclerView, each shown as a text row styled by its type. Title
 * rows get a fixed height and smaller gray text, cancel rows get red text, and plain items keep
 * the layout's defaults. The entries are copied in at construction. A click listener, if set
 * before binding, receives the holder, its view and the bound position.
 */
package com.quavovan.app.ui.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.vo.ReportMenuItemVO;

import java.util.ArrayList;
import java.util.List;

public class ReportMenuAdapter extends RecyclerView.Adapter<ReportMenuAdapter.ViewHolder> {

    /**
     * Holds the adapter's own copy, so later changes to the list passed to the constructor are not
     * seen here.
     */
    private List<ReportMenuItemVO> itemList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Activity mActivity;

    /**
     * Compared with each item's type field in onBindViewHolder; a type other than title or cancel
     * gets no extra styling.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_CANCEL = 3;

    private OnItemClickListener mOnItemClickLitener;


    public ReportMenuAdapter(Activity activity, List<ReportMenuItemVO> items) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);

        // items must not be null, because addAll on a null collection throws.
        itemList.addAll(items);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMenuName;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_report_menu_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The text view is looked up once here and reused on every bind of this holder.
        holder.tvMenuName = (TextView) view.findViewById(R.id.tv_menu_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Positions past the end of the list are left unbound.
        if (position >= itemList.size()) {
            return;
        }
        ReportMenuItemVO item = itemList.get(position);
        holder.tvMenuName.setText(item.name);

        if (item.type == TYPE_TITLE) {
            // 35 dp is converted to pixels for the current screen density.
            int titleHeight = AndroidUtil.dipToPx(mActivity, 35);
            holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight));
            holder.tvMenuName.setTextSize(14);
            holder.tvMenuName.setTextColor(mActivity.getResources().getColor(R.color.gray));
        } else if (item.type == TYPE_CANCEL) {
            holder.tvMenuName.setTextColor(mActivity.getResources().getColor(R.color.red));
        }

        // The listener is read at bind time, so one set after rows are bound reaches them only
        // when they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, not getAdapterPosition at click
                    // time.
                    mOnItemClickLitener.onItemClick(holder, holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public ReportMenuItemVO getItem(int idx) {
        // Out-of-range indexes, including negative ones, give null instead of throwing.
        if (idx < 0 || idx >= itemList.size()) {
            return null;
        }
        return itemList.get(idx);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickLitener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, View view, int position);
    }


    public static class ItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, the first included, gets the gap above it.
            outRect.top = space;
        }
    }


}
