/*
 * Shows the signed-in user's wallet: a header with coin and money balances plus a paged list of
 * balance changes under pull-to-refresh and load-more. onCreate gets a WalletLogic, builds the
 * header and list, then starts the first page load while refreshWallet fills the header. The coin
 * count, money and exchange rate are kept in fields and updated by the detail reply, by a wallet
 * update event and by a completed exchange. The click handlers read these fields, so they only see
 * a server value once one has arrived. A sequence counter shared by refreshes and load-more
 * replies stops an old page from landing on a newly refreshed list.
 */
package com.quavovan.app.ui.activity.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.wallet.WalletChangeLogEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogListEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.event.WalletUpdateEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.ToastUtils;

import java.text.DecimalFormat;

@NeedLogin
public class MyWalletActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private Activity mActivity;
    private HeadViewHolder mHeadViewHolder;
    private WalletLogic mWalletLogic;
    private ItemListAdapter mAdapter;
    /**
     * Always prints two decimals; for example, 2.5 is formatted as "2.50".
     */
    private DecimalFormat MONEY_DF = new DecimalFormat("0.00");
    /**
     * This stays 0 until wallet detail arrives, so an early exchange prompt would show "0.00".
     */
    private double mExchangeRate = 0;
    private long mCoin;
    /**
     * The value is in units of one hundredth of the displayed amount; the header divides it by 100
     * before formatting.
     */
    private long mMoney;
    /**
     * Paging cursor taken from the last list reply and sent with the next request; null asks for
     * the first page.
     */
    private String requestContext = null;
    private int pageSize = 10;
    /**
     * Bumped by every refresh; a load-more reply from an earlier round is dropped.
     */
    private int mLoadSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_wallet);

        mActivity = this;
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);

        initViews();
        loadData(true);
    }

    private void initViews() {
        setTitle(R.string.title_wallet);
        tvToolbarAction.setVisibility(View.VISIBLE);
        tvToolbarAction.setText(R.string.title_pay_history);

        // The header must exist before refreshWallet, because its reply writes into
        // mHeadViewHolder.
        mHeadViewHolder = new HeadViewHolder();
        refreshWallet();
        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);
        // The header scrolls as the adapter's header view, above the change-log rows.
        mAdapter.setHeaderView(mHeadViewHolder.headerView);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        mAdapter.setEnableLoadMore(true);
        // Load-more passes false, so it keeps the current cursor and the current sequence number.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);
    }

    private void refreshWallet() {

        mWalletLogic.getWalletDetail(new LogicCallback<WalletDetailEntity>() {
            @Override
            public void onFinish(WalletDetailEntity result) {
                handleResult(result);
            }

            public void handleResult(WalletDetailEntity result) {
                // A null detail leaves the previous balances and header text unchanged.
                if (result == null) {
                    return;
                }

                mCoin = result.coin;
                mMoney = result.money;
                mExchangeRate = result.exchangeRate;

                mHeadViewHolder.bindDetail(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Logger.d2(LOG_TAG, "[getWalletDetail] error=" + errMsg);
            }
        });
    }

    /**
     * A refresh clears the cursor and clears the list when its reply comes; a load-more appends
     * the next page after the current cursor.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            requestContext = null;
        }
        // Refresh increments the counter, while load-more reuses it. For example, if a load-more
        // is sent with seq 4 and a refresh then raises the counter to 5, the load-more reply sees
        // 4 != 5 and is dropped. A refresh reply itself is never dropped.
        final int seq = refresh ? ++mLoadSeq : mLoadSeq;

        mWalletLogic.getChangeLogList(pageSize, requestContext, new LogicCallback<WalletChangeLogListEntity>() {
            @Override
            public void onFinish(WalletChangeLogListEntity result) {
                handleResult(result);
            }

            public void handleResult(WalletChangeLogListEntity result) {
                if (!refresh && seq != mLoadSeq) {
                    return;
                }
                // The spinner is stopped whichever kind of load finished, including a null reply.
                swipeRefresh.setRefreshing(false);
                if (result == null) {
                    // A null reply is treated as the end of the list, so load-more stops offering
                    // further pages.
                    mAdapter.loadMoreEnd();
                    return;
                }

                if (refresh) {
                    mAdapter.getData().clear();
                }
                // The cursor is saved from every accepted reply, so the next load-more continues
                // after this page.
                requestContext = result.context;
                mAdapter.getData().addAll(result.list);
                mAdapter.notifyDataSetChanged();

                // loadMoreComplete is always called first, and loadMoreEnd replaces it when the
                // server reports no more pages.
                mAdapter.loadMoreComplete();
                if (!result.hasMore) {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // The error toast is shown before the staleness check, so an outdated load-more
                // failure still shows a message.
                ToastUtils.showToast(errMsg);
                if (!refresh && seq != mLoadSeq) {
                    return;
                }
                swipeRefresh.setRefreshing(false);
                mAdapter.loadMoreFail();
            }
        });
    }

    private void doExchange() {
        mWalletLogic.exchangeMoney(new LogicCallback<WalletExchangeMoneyEntity>() {
            @Override
            public void onFinish(WalletExchangeMoneyEntity result) {
                handleResult(result);
            }

            public void handleResult(WalletExchangeMoneyEntity result) {
                // The header is adjusted locally from the exchange reply instead of fetching
                // detail again, and the list is then reloaded from its first page to pick up the
                // new entry.
                mHeadViewHolder.applyExchange(result);
                ToastUtils.showToast(R.string.wallet_exchange_success_tips);
                loadData(true);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showToast(mActivity.getString(R.string.wallet_exchange_fail_tips, StringUtils.ensureNotEmpty(errMsg)));
            }
        });
    }

    @OnClick(R.id.vg_exchange)
    public void onClickExchange() {
        // Fewer than 10 coins only shows an explanation dialog and never calls the server.
        if (mCoin < 10) {
            String content = mActivity.getString(R.string.wallet_exchange_unable_tips);
            SimpleDialogUtils.showSimpleMessageDialog(mActivity, content);
            return;
        }

        // For example, 25 coins at a rate of 0.1 gives 2.5, which the confirmation shows as
        // "2.50".
        double money = mCoin * mExchangeRate;
        String dialogContent = mActivity.getString(R.string.wallet_exchange_confirm_tips, mCoin, MONEY_DF.format(money));
        SimpleDialogUtils.showCustomConfirmDialog(mActivity, dialogContent, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The exchange request is sent only from the dialog's positive button.
                doExchange();
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.vg_withdraw)
    public void onClickWithdraw() {
        // The stored money is passed in its raw hundredth units, unchanged by any display
        // conversion.
        Navigator.getInstance().gotoWalletWithdraw(mActivity, mMoney);
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickToolbarAction() {
        Navigator.getInstance().gotoPayHistory(mActivity);
    }

    /**
     * A null event or detail is ignored. Otherwise the balances and rate are replaced exactly as
     * the detail reply does.
     */
    public void onEvent(WalletUpdateEvent event) {

        if (event == null || event.detail == null) {
            return;
        }

        mCoin = event.detail.coin;
        mMoney = event.detail.money;
        mExchangeRate = event.detail.exchangeRate;
        mHeadViewHolder.bindDetail(event.detail);
    }

    class HeadViewHolder {
        View headerView;

        @BindView(R.id.tv_coin_count)
        TextView tvCoinCount;
        @BindView(R.id.tv_money_count)
        TextView tvMoneyCount;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.tv_exchange_rate)
        TextView tvExchangeRate;

        HeadViewHolder() {
            // The header is inflated with no parent so the adapter can attach it as its header
            // view.
            headerView = getLayoutInflater().inflate(R.layout.layout_my_wallet_header, null, false);
            ButterKnife.bind(this, headerView);
        }

        void bindDetail(@NonNull WalletDetailEntity entity) {
            tvCoinCount.setText(String.valueOf(entity.coin));

            // For example, 12345 is shown as "123.45".
            double money = entity.money / 100d;
            tvMoneyCount.setText(MONEY_DF.format(money));

            // The tip shows what the whole coin balance would convert to at the current rate.
            double exMoney = entity.coin * entity.exchangeRate;
            tvTips.setText(Html.fromHtml(mActivity.getString(R.string.wallet_exchange_tips, MONEY_DF.format(exMoney))));
            tvExchangeRate.setText(mActivity.getString(R.string.wallet_exchange_rate, String.valueOf(entity.exchangeRate)));
        }

        /**
         * This works from the activity's stored balances rather than from a fresh detail. For
         * example, 30 coins minus 40 consumed would give -10, so it is clamped to 0. The
         * exchange-rate text is left as it was.
         */
        void applyExchange(WalletExchangeMoneyEntity entity) {
            mCoin = mCoin - entity.consumeCoin;
            mCoin = Math.max(0, mCoin);
            mMoney = mMoney + entity.incrMoney;
            tvCoinCount.setText(String.valueOf(mCoin));
            double money = mMoney / 100d;
            tvMoneyCount.setText(MONEY_DF.format(money));

            double exMoney = mCoin * mExchangeRate;
            tvTips.setText(Html.fromHtml(mActivity.getString(R.string.wallet_exchange_tips, MONEY_DF.format(exMoney))));
        }
    }

    public class ItemListAdapter extends BaseQuickAdapter<WalletChangeLogEntity, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_my_wallet_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletChangeLogEntity item) {
            // Empty text fields are replaced via ensureNotEmpty, and the change-detail color
            // string is passed through toColorHex before Color.parseColor reads it.
            helper.setText(R.id.tv_source_desc, StringUtils.ensureNotEmpty(item.sourceDesc))
                    .setText(R.id.tv_change_detail, StringUtils.ensureNotEmpty(item.changeDetail))
                    .setTextColor(R.id.tv_change_detail, Color.parseColor(StringUtils.toColorHex(item.changeDetailColor)));
        }
    }
}
