/*
 * Shows a recharge list in a RecyclerView: a balance header at adapter position 0, then one row
 * per RechargeEntity, so each adapter position after the header maps to data index position minus
 * one. getItemViewType picks the row kind, getItemCount adds the header, and getItem undoes the
 * shift, so these three must change together. setBalance stores the balance and redraws the
 * header. Clicks on either row kind go to the base adapter's mOnItemClickListener, with a null
 * item for the header.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.RechargeEntity;
import com.quavovan.app.ui.view.custom.WebImageView;
import com.quavovan.app.util.CommonUtil;

import java.util.ArrayList;

public class RechargeAdapter extends BaseRecyclerAdapter<RechargeEntity, RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;

    /**
     * Shown in the header; stays 0 until setBalance is called.
     */
    private long mBalance = 0;

    public RechargeAdapter(Context context) {
        // Starts with an empty list, so only the header row exists until items are added through
        // the base adapter.
        super(context, new ArrayList<>());
    }
    /**
     * 价格字符串
     */
    public String getPriceString(Context context, long price) {
        // Treats price as hundredths of the unit, so 1990 becomes 19.9 before it is formatted into
        // the string resource.
        return context.getString(R.string.super_vip_money_unit, CommonUtil.formatToMoney(price / 100f));
    }

    public void setBalance(long balance) {
        mBalance = balance;
        // Redraws every row so that the header picks up the new value.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_HEADER: {
                View view = mInflater.inflate(R.layout.recharge_view_header_layout, parent, false);
                return new RechargeHeaderViewHolder(view);
            }
            case ITEM_TYPE_CONTENT:
                return new RechargeItemViewHolder(mInflater.inflate(R.layout.layout_recharge_item, parent, false));
        }
        // Reached only for a view type other than the two defined, and getItemViewType returns
        // only those two.
        return null;
    }

    @Override
    public RechargeEntity getItem(int position) {
        if (getItemViewType(position) == ITEM_TYPE_CONTENT) {
            // Skips the header: adapter position 3 reads data index 2.
            return super.getItem(position - 1);
        }

        // The header position has no entity.
        return null;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty data list still shows the balance.
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_HEADER: {
                ((RechargeHeaderViewHolder) holder).balanceText.setText(CommonUtil.formatToMoney(mBalance));
                break;
            }
            case ITEM_TYPE_CONTENT: {
                RechargeItemViewHolder itemViewHolder = ((RechargeItemViewHolder) holder);
                RechargeEntity entity = getItem(position);
                // Empty tips are hidden rather than left showing text from a recycled row.
                if(StringUtils.isNotEmpty(entity.productDetailTips)) {
                    itemViewHolder.detailTipsText.setText(entity.productDetailTips);
                    itemViewHolder.detailTipsText.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.detailTipsText.setVisibility(View.GONE);
                }
                itemViewHolder.priceText.setText(getPriceString(mContext, entity.totalFee));
                itemViewHolder.descText.setText(entity.description);
                setIcon(itemViewHolder.iconView, entity.imgUrl);
                // Colors the tips by distance from the end. With five items the count is 6, so
                // position 5 gets the first fixed color, positions 4 and 3 get the second, and
                // positions 1 and 2 get the gray resource.
                if(position == getItemCount() - 1) {
                    itemViewHolder.detailTipsText.setTextColor(Color.parseColor("#ff6194"));
                } else  if(getItemCount()-2 == position || position == getItemCount() - 3) {
                    itemViewHolder.detailTipsText.setTextColor(Color.parseColor("#a93af7"));
                } else {
                    itemViewHolder.detailTipsText.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
                break;
            }
        }
    }

    private void setIcon(WebImageView iconView, String imgUrl) {
        // An empty URL shows the default star icon; otherwise the same icon is the placeholder
        // while the URL loads.
        if(StringUtils.isEmpty(imgUrl)) {
            iconView.setImageResource(R.drawable.ico_recharge_star);
        } else {
            iconView.setImageUrl(imgUrl, R.drawable.ico_recharge_star);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header.
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }

        return ITEM_TYPE_CONTENT;
    }

    class RechargeHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView balanceText;

        public RechargeHeaderViewHolder(View view) {
            super(view);
            balanceText = view.findViewById(R.id.balance);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the header's adapter position with no entity.
                    mOnItemClickListener.onItemClick(getAdapterPosition(), null);
                }
            });
        }
    }

    class RechargeItemViewHolder extends RecyclerView.ViewHolder {

        TextView priceText;
        TextView detailTipsText;
        TextView descText;
        WebImageView iconView; // 图标

        public RechargeItemViewHolder(View view) {
            super(view);
            priceText = view.findViewById(R.id.tv_item_price);
            detailTipsText = view.findViewById(R.id.tv_item_desc);
            descText = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getItem applies the header offset itself, so the raw adapter position is
                    // passed.
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            });
        }
    }
}
