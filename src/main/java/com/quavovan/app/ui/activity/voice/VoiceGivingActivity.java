/*
 * Takes a post from the intent, lets the user pick one of six fixed amounts and type an optional
 * message, then places an order for that post through the pay logic and pays it with WeChat. The
 * order number is kept, and the order is confirmed by polling the server. Polling starts when the
 * activity resumes or when a pay callback event reports payment, and it stops on success, on a
 * query error or after five polls. On success a popup is shown and a success event is posted, and
 * closing the popup ends the activity.
 */
package com.quavovan.app.ui.activity.voice;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.pay.GivingResultEntity;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.data.entity.pay.WechatParams;
import com.quavovan.app.event.PayCallbackEvent;
import com.quavovan.app.event.PaySuccessEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.pay.PayLogic;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.popupwindow.PopupPaySuccess;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NeedLogin
public class VoiceGivingActivity extends
        BaseToolbarSwipBackActivity {

    /**
     * Same object as this, used as the context inside the anonymous callbacks.
     */
    private Activity mActivity;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.gv_item_list)
    GridView gvItemList;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.iv_pay)
    ImageView ivPay;

    /**
     * Read from the intent in onCreate; the activity finishes at once if it is missing, so later
     * methods can assume it is set.
     */
    private PostEntity mPostInfo;

    /**
     * Amount in hundredths of the displayed unit; the grid shows it divided by 100.
     */
    private long mMoney = 0;

    private List<MoneyItem> mItemList = new ArrayList<>();

    /**
     * -1 means nothing has been picked yet, and onClickPay refuses to go on in that case.
     */
    private int selectedIndex = -1;

    private MoneyAdapter mAdapter;

    private PayLogic mPayLogic;

    /**
     * Set once WeChat is launched and emptied on confirmed success; a polling run only starts
     * while it is non-empty.
     */
    private String currOrderNo;

    /**
     * 2 after the WeChat request is sent, 1 after a pay callback reports payment, 3 after it
     * reports no payment; 3 stops a run from starting, and the value is passed to each server
     * query.
     */
    private int clientOrderStatus;

    /**
     * True from the start of a polling run; it blocks a second run until a new order or a query
     * error resets it.
     */
    private boolean isQueryingOrder;

    private Disposable querySubscription;

    /**
     * Queries made in the current run, reset when a run starts; it drives the countdown text and
     * the give-up check.
     */
    private int queryTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_giving);

        mActivity = this;

        mPostInfo = (PostEntity) getIntent().getSerializableExtra("post_entity");
        // Without the post there is nothing to pay for, so the screen closes before any view is
        // set up.
        if (mPostInfo == null) {
            finish();
            return;
        }

        mPayLogic = LogicFactory.getPayLogic(this);

        initViews();

        setupClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back from the WeChat app resumes the activity, and that is when a pending order
        // gets checked; the guards in queryOrder() make this call do nothing when no order is
        // pending.
        queryOrder();
    }

    private void initViews() {
        String title = mPostInfo.content;
        if (StringUtils.isEmpty(title)) {
            title = mActivity.getString(R.string.title_giving);
        } else if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        setTitle(title);

        String name = mPostInfo.nickName;
        // An empty nickname takes the fixed fallback even on an anonymous post; the anonymous
        // label only replaces a non-empty name, and only non-anonymous names are cut at ten
        // characters.
        if (StringUtils.isEmpty(name)) {
            name = "用户";
        } else {
            if (mPostInfo.isAnonymous()) {
                name = mActivity.getString(R.string.text_anonymous);
            } else if (name.length() > 10) {
                name = name.substring(0, 10) + "...";
            }
        }
        tvTitle.setText(mActivity.getString(R.string.voice_giving_title, name));

        // Caps the message at 140 characters as it is typed.
        etContent.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(140)
        });

        mAdapter = new MoneyAdapter();
        gvItemList.setAdapter(mAdapter);
        gvItemList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Records the pick and redraws the grid so getView highlights only the new
                // position.
                selectedIndex = position;
                mMoney = mItemList.get(selectedIndex).amount;
                mAdapter.notifyDataSetChanged();
            }
        });

        // Amounts are in hundredths, so these show as 1, 2, 5, 10, 20 and 100 in the grid.
        mItemList.add(new MoneyItem(100));
        mItemList.add(new MoneyItem(200));
        mItemList.add(new MoneyItem(500));
        mItemList.add(new MoneyItem(1000));
        mItemList.add(new MoneyItem(2000));
        mItemList.add(new MoneyItem(10000));
        mAdapter.notifyDataSetChanged();
    }

    private void setupClicks() {
        RxUtil.setupClicks(ivPay, 2L, new Consumer() {
            @Override
            public void accept(Object o) {
                onClickPay();
            }

        });
    }

    public void onClickPay() {
        if (selectedIndex == -1) {
            ToastUtils.showToast("请先选择打赏金额");
            return;
        }

        showLoadingDialog("订单处理中...");

        // The amount is read again from the selected item, so the order always matches the
        // highlighted cell.
        mMoney = mItemList.get(selectedIndex).amount;
        mPayLogic.givingOne(mPostInfo.uid, mPostInfo.postId, mMoney, etContent.getText().toString(), new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleGivingResult((GivingResultEntity) result);
            }

            private void handleGivingResult(GivingResultEntity result) {
                // Only payType 1 is acted on here: the WeChat parameters of the order are copied
                // field by field into a PayReq and sent through a WeChat API created with the same
                // app id.
                if (result.orderResult.order.payType == 1) {
                    WechatParams wp = result.orderResult.wechatParams;

                    PayReq request = new PayReq();
                    request.appId = wp.appId;
                    request.partnerId = wp.partnerId;
                    request.prepayId = wp.prepayId;
                    request.packageValue = wp.packageValue;
                    request.nonceStr = wp.nonceStr;
                    request.timeStamp = wp.timeStamp;
                    request.sign = wp.sign;

                    WXAPIFactory.createWXAPI(mActivity, request.appId, true).sendReq(request);

                    hideLoadingDialog();

                    // The order number is kept, the status set to 2 and the querying flag cleared,
                    // so the next queryOrder() call, from onResume or a pay callback, starts a
                    // fresh polling run.
                    currOrderNo = result.orderResult.order.orderNo;
                    clientOrderStatus = 2;
                    isQueryingOrder = false;
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On a failed order request the dialog is closed and no order number is stored, so
                // nothing gets polled.
                ToastUtils.showToast(errorMessage);
                hideLoadingDialog();
            }
        });

        // Reported once for each attempt that gets past the selection check, right after the
        // request is sent and before its result arrives.
        ReportUtil.reportEvent(mActivity, "giving_one_wxpay");
    }

    /**
     * Runs one server query for the given order and status; the polling run calls it once per
     * tick.
     */
    private void queryOrder(String orderNo, int status) {
        if (mPayLogic == null) {
            // Gets the pay logic again if it is not set.
            mPayLogic = LogicFactory.getPayLogic(this);
        }

        // The countdown reads the count before it is incremented, so successive polls show 5, 4,
        // 3, 2 and 1.
        showLoadingDialog(String.format("订单处理中 %d", (5 - queryTime)));

        queryTime++;
        Logger.d(LOG_TAG, "queryOrder count=" + queryTime);
        mPayLogic.queryOrder(status, orderNo, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleQueryResult((QueryOrderResultEntity) result);
            }

            private void handleQueryResult(QueryOrderResultEntity result) {
                // Status 3 counts as paid: the success popup is shown, the order number is cleared
                // so no new run can start, and polling stops.
                if (result.payOrder.status == 3) {
                    showPaySuccess();

                    currOrderNo = "";
                    stopQueryOrder();

                    hideLoadingDialog();
                } else if (queryTime >= 5) {
                    ToastUtils.showToast("打赏失败");
                    hideLoadingDialog();
                    stopQueryOrder();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);

                hideLoadingDialog();
                // Clearing the flag lets a later resume start a new run for the same order.
                isQueryingOrder = false;

                stopQueryOrder();
            }
        });
    }

    // Polls the pending order once a second, five times at most
    private synchronized void queryOrder() {
        // Nothing to do if the pay callback said unpaid, no order is pending, or a run is already
        // going; the method is synchronized, so two callers can't both pass this check.
        if (clientOrderStatus == 3 || StringUtils.isEmpty(currOrderNo) || isQueryingOrder) {
            return;
        }

        // Disposes any earlier interval before a new one starts.
        stopQueryOrder();

        isQueryingOrder = true;
        queryTime = 0;
        querySubscription = RxUtil.createInterval(1L, TimeUnit.SECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                queryOrder(currOrderNo, clientOrderStatus);

                // Ticks count from 0, so the run stops right after the query made at tick 4.
                if (tick >= 4) {
                    stopQueryOrder();
                }
            }
        });
    }

    private void stopQueryOrder() {
        RxUtil.destroyDisposable(querySubscription);
    }

    private void showPaySuccess() {
        PopupPaySuccess popup = new PopupPaySuccess();
        // Closing the popup finishes the activity, and the event carries the post id and the
        // amount to other listeners.
        popup.showForGivingOne(this, mPostInfo.getNickName(), mMoney, new PopupPaySuccess.ActionListener() {
            @Override
            public void onClose() {
                mActivity.finish();
            }
        });

        EventBus.getDefault().post(new PaySuccessEvent(mPostInfo.postId, mMoney, 1, true));
    }

    /**
     * Receives pay callback events by greenrobot EventBus's onEvent naming; a paid result sets
     * status 1 and starts polling, while an unpaid one sets status 3 so polling won't start.
     */
    public void onEvent(PayCallbackEvent event) {
        if (event.isPayed) {
            clientOrderStatus = 1;
            queryOrder();
        } else {
            clientOrderStatus = 3;
        }
    }

    class MoneyItem {
        public MoneyItem(long amount) {
            this.amount = amount;
        }

        long amount;
    }

    /**
     * Backs the amount grid straight from mItemList and reads selectedIndex on every bind, so
     * notifyDataSetChanged is what moves the highlight.
     */
    class MoneyAdapter extends BaseAdapter {

        private LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated and its child views are cached in a ViewHolder tag; a reused
            // cell takes the cached holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_withdraw_money_item, null);
                holder = new ViewHolder();
                holder.container = (ViewGroup) convertView.findViewById(R.id.vg_container);
                holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
                holder.flagView = (ImageView) convertView.findViewById(R.id.iv_flag);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MoneyItem item = mItemList.get(position);
            // Integer division, so 500 shows as 5 and any remainder below 100 is dropped.
            holder.moneyText.setText((item.amount / 100) + "元");

            boolean selected = selectedIndex == position;
            // Only the selected cell gets the selected background and white text; every other cell
            // is reset, which matters when a view is reused.
            if (selected) {
                holder.container.setBackgroundResource(R.drawable.wallet_money_item_bg_selected);
                holder.moneyText.setTextColor(mActivity.getResources().getColor(R.color.white));
            } else {
                holder.container.setBackgroundResource(R.drawable.wallet_money_item_bg);
                holder.moneyText.setTextColor(mActivity.getResources().getColor(R.color.mh_text_black));
            }
            // The flag icon of the shared item layout is always hidden on this screen.
            holder.flagView.setVisibility(View.GONE);

            return convertView;
        }

    }

    class ViewHolder {
        public ViewGroup container;
        public TextView moneyText;
        public ImageView flagView;
    }
}
