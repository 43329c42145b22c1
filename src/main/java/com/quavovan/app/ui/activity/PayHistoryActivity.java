/*
 * Shows the payment history as a paged list. onCreate sets up a BaseQuickAdapter over mData with
 * an empty view, a load-more listener and a copy button on each row, and then loadData fetches a
 * first page of 20. Each response carries a context token, kept in mPageContext, which
 * loadMoreData sends back to fetch the next page and add it to the list. A response with hasMore
 * false ends paging.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.data.entity.pay.PayHistoryEntity;
import com.quavovan.app.data.entity.pay.PayHistoryResultEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.pay.PayLogic;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@NeedLogin
public class PayHistoryActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.rv_pay_list)
    RecyclerView rvPayList;

    private Activity mActivity;
    private PayLogic mPayLogic;
    private PayHistoryAdapter mAdapter;
    /**
     * The adapter was built over this same list, so clearing or adding here changes what it shows
     * once it is notified.
     */
    private List<PayHistoryEntity> mData;
    /**
     * Paging token from the last response; loadData passes null instead to request the first page.
     */
    private String mPageContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_history);
        ButterKnife.bind(this);
        setTitle("支付记录");
        mPayLogic = LogicFactory.getPayLogic(this);
        mActivity = this;
        mData = new ArrayList<>();
        mAdapter = new PayHistoryAdapter(R.layout.layout_pay_history_item, mData);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无支付记录");
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, rvPayList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly, because it is the list the adapter shows; only
                // the copy button does anything.
                PayHistoryEntity entity = mData.get(position);
                if (view.getId() == R.id.btn_copy) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(entity.orderNo);
                    ToastUtils.showToast("复制成功");
                }
            }
        });
        rvPayList.setAdapter(mAdapter);
        rvPayList.setLayoutManager(new LinearLayoutManager(mActivity));
        loadData();
    }

    private void loadData() {
        mPayLogic.payHistory(20, null, new LogicCallback<PayHistoryResultEntity>() {
            @Override
            public void onFinish(PayHistoryResultEntity result) {
                mPageContext = result.context;
                // Clearing before adding makes this a full refresh, so calling loadData again
                // replaces the rows instead of adding them twice.
                mData.clear();
                mData.addAll(result.list);
                if (!result.hasMore) {
                    // loadMoreEnd(true) stops further load-more requests and hides the end footer.
                    // Otherwise load-more is switched on for the next scroll.
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.setEnableLoadMore(true);
                }
                // This resets the adapter's loading state so the next onLoadMoreRequested can
                // fire.
                mAdapter.loadMoreComplete();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                mAdapter.loadMoreFail();
            }
        });
    }


    private void loadMoreData() {
        mPayLogic.payHistory(20, mPageContext, new LogicCallback<PayHistoryResultEntity>() {
            @Override
            public void onFinish(PayHistoryResultEntity result) {
                mPageContext = result.context;
                // Rows are added without clearing. For example, a first page of 20 and a second
                // page of 20 leave 40 rows, with mPageContext holding the second response's token.
                mData.addAll(result.list);
                if (!result.hasMore) {
                    mAdapter.loadMoreEnd(true);
                }
                mAdapter.loadMoreComplete();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                // A failed page leaves mPageContext unchanged, so a retry asks for the same page
                // again.
                mAdapter.loadMoreFail();
            }
        });
    }

    public class PayHistoryAdapter extends BaseQuickAdapter<PayHistoryEntity, BaseViewHolder> {
        public PayHistoryAdapter(int layoutResId, @Nullable List<PayHistoryEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayHistoryEntity item) {
            // Each row shows the order number with a prefix, the amount description, the status
            // and the formatted time. addOnClickListener routes taps on btn_copy to the
            // onItemChildClick listener set in onCreate.
            helper.setText(R.id.tv_order_no, String.format("订单号：%s", item.orderNo))
                    .setText(R.id.tv_money, item.extDescription)
                    .setText(R.id.tv_status, item.statusDesc)
                    .setText(R.id.tv_time, TimeUtils.formatDateTimeShort(item.createTime))
                    .addOnClickListener(R.id.btn_copy);
        }
    }
}
