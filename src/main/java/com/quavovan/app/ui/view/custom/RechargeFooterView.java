/*
 * A vertical footer that lays out recharge options in rows of three and reports a tapped option to
 * a listener. setDataList hides the view for null or empty input. Otherwise it rebuilds all rows
 * inside mListLayout, filling each cell from the entity's description and formatted totalFee, and
 * addEmptyView pads a short last row. The listener may be set before or after the data, since each
 * click reads mOnItemClickListener when it happens.
 */
package com.quavovan.app.ui.view.custom;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.RechargeEntity;
import com.quavovan.app.util.CommonUtil;

import java.util.List;

public class RechargeFooterView extends LinearLayout {

    /**
     * Shorthands for the match_parent and wrap_content layout sizes.
     */
    private final static int MP = LinearLayout.LayoutParams.MATCH_PARENT, WC = LinearLayout.LayoutParams.WRAP_CONTENT;

    @BindView(R.id.list)
    LinearLayout mListLayout;

    private OnRechargeItemClickListener mOnItemClickListener;

    public RechargeFooterView(Context context) {

        super(context);
        initView();
    }

    public RechargeFooterView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView();
    }

    public RechargeFooterView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RechargeFooterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnItemClickListener(OnRechargeItemClickListener listener) {

        mOnItemClickListener = listener;
    }

    private void initView() {

        this.setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.view_normal_recharge_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * 加载充值数据，每行三个
     * 
     * @param list
     */
    public void setDataList(List<RechargeEntity> list) {

        // Returns before clearing, so rows from an earlier list stay in place, only hidden.
        if (list == null || list.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        mListLayout.removeAllViews();

        LinearLayout itemLayout = null;
        for (int i = 0; i < list.size(); i++) {

            // A new horizontal row starts at indexes 0, 3, 6 and so on, and itemLayout keeps
            // pointing at the latest row.
            if (i % 3 == 0) {
                itemLayout = new LinearLayout(getContext());
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                mListLayout.addView(itemLayout, new LinearLayout.LayoutParams(MP, WC));
            }

            View itemView = inflate(getContext(), R.layout.recharge_view_normal_item, null);
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(MP, WC);
            // Equal weight splits each row's width among its cells.
            lllp.weight = 1;
            final RechargeEntity entity = list.get(i);
            TextView doudouText = (TextView) itemView.findViewById(R.id.doudou);
            TextView priceText = (TextView) itemView.findViewById(R.id.price);

            doudouText.setText(entity.description);
            priceText.setText(CommonUtil.formatToMoneyWithUnit(getContext(), entity.totalFee));

            itemLayout.addView(itemView, lllp);
            // entity is final per iteration, so each click reports its own item.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }

        // 最后一行不满三个时做对齐处理
        int emptyCount = (list.size()) % 3;
        // For 7 items, 7 % 3 is 1, so 2 blank cells are added to the last row. A count that is a
        // multiple of three adds none.
        if (emptyCount > 0 && emptyCount < 3) {
            addEmptyView(itemLayout, 3-emptyCount);
        }
    }

    /**
     * 添加空view做对齐处理
     * 
     * @param parentLayout
     * @param emptyCount
     */
    private void addEmptyView(LinearLayout parentLayout, int emptyCount) {

        // Guards the case where no row was created.
        if (parentLayout == null) {
            return;
        }

        for (int i = 0; i < emptyCount; i++) {
            // Blank views with the same weight take the places of the missing cells, so the last
            // row's items keep the width of full rows' items.
            View emptyView = new View(getContext());
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(MP, WC);
            lllp.weight = 1;
            parentLayout.addView(emptyView, lllp);
        }
    }

    public interface OnRechargeItemClickListener {
        public void onItemClick(RechargeEntity data);
    }
}
