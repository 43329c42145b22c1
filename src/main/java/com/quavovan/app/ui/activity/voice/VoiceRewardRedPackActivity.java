/*
 * Lets the user pick a red-packet count from a spinner and an amount from a fixed grid, shows a
 * tips line built from both, and on tapping pay asks PayLogic to create an order. When the order's
 * payType is 1, the returned parameters become a WeChat SDK PayReq, and the order number is kept
 * in currOrderNo. A PayCallbackEvent, or any later onResume, then queries that order's status,
 * passing clientOrderStatus along. A query whose payOrder status is 3 clears currOrderNo, which
 * ends the re-queries on resume.
 */
package com.quavovan.app.ui.activity.voice;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.pay.GivingResultEntity;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.data.entity.pay.WechatParams;
import com.quavovan.app.event.PayCallbackEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.pay.PayLogic;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 定音红包
 */
public class VoiceRewardRedPackActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.sp_count)
    Spinner spCount;
    @BindView(R.id.gv_item_list)
    GridView gvItemList;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Parsed from the spinner's selected text; stays 1 until the spinner reports a selection.
     */
    private int mCount = 1;
    /**
     * Amount in hundredths of a yuan, since the display divides it by 100. It stays 0 until a grid
     * cell is tapped.
     */
    private long mMoney = 0l;
    private List<RewardItem> mItemList = new ArrayList();
    /**
     * -1 means no grid cell is highlighted.
     */
    private int selectedIndex = -1;
    private RewardItemAdapter mAdapter;
    private PayLogic mPayLogic;
    private String currOrderNo; // 当前付款处理中的订单号
    /**
     * Set to 2 once the WeChat request is sent, 1 when the pay event reports success and 3 when it
     * reports failure. onResume skips its query only on 3.
     */
    private int clientOrderStatus; // 客户端订单状态

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_reward_redpack);

        mActivity = this;
        initViews();
    }

    /**
     * 初始化显示内容
     */
    private void initViews() {
        setTitle(R.string.title_add_redpack);

        String[] list = mActivity.getResources().getStringArray(R.array.voice_reward_redpack_list);
        // Backed by a new ArrayList, so the add calls below can grow it; an adapter built on the
        // raw array could not be added to.
        ArrayAdapter<String> spAdapter = new ArrayAdapter(this, R.layout.spinner_voice_redpack_count_item, R.id.sp_item_text, new ArrayList<String>());
        for (String s : list) {
            spAdapter.add(s);
        }
        spAdapter.setDropDownViewResource(R.layout.spinner_voice_redpack_count_item_dropdown);

        spCount.setAdapter(spAdapter);
        spCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selected text rather than the position, so the count is whatever
                // number the array entry holds.
                String countStr = (String) spCount.getSelectedItem();
                mCount = MiscUtil.parseInt(countStr);
                showTips();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mAdapter = new RewardItemAdapter();
        gvItemList.setAdapter(mAdapter);
        gvItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged makes getView redraw every cell against the new
                // selectedIndex. Tapping the third cell, for example, sets mMoney to 500, which
                // the tips show as 5.
                selectedIndex = position;
                mMoney = mItemList.get(selectedIndex).money;
                mAdapter.notifyDataSetChanged();
                showTips();
            }
        });

        // The adapter reads mItemList directly, so the six amounts appear only after the notify
        // below.
        mItemList.add(new RewardItem(100l));
        mItemList.add(new RewardItem(200l));
        mItemList.add(new RewardItem(500l));
        mItemList.add(new RewardItem(1000l));
        mItemList.add(new RewardItem(2000l));
        mItemList.add(new RewardItem(10000l));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 显示文字说明
     */
    private void showTips() {
        // Integer division turns hundredths into whole yuan, e.g. 1000 gives 10. Html.fromHtml
        // renders any markup in the string resource.
        String tips = mActivity.getString(R.string.voice_add_redpack_tips, mCount, (mMoney / 100));

        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(Html.fromHtml(tips));
    }

    @OnClick(R.id.iv_pay)
    public void onClickPay() {
        if (mPayLogic == null) {
            mPayLogic = LogicFactory.getPayLogic(this);
        }

        // Every outcome hides this dialog again: onError does, and handleGivingResult hides it in
        // both of its branches.
        showLoadingDialog();
        mPayLogic.givingOne(108, 115, mMoney, "", new LogicCallback() {
            @Override
            public void onFinish(Object res) {
                GivingResultEntity entity = (GivingResultEntity) res;

                handleGivingResult(entity);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
                hideLoadingDialog();
            }
        });
    }

    private void handleGivingResult(GivingResultEntity entity) {
        // Only payType 1 launches a payment; any other type just closes the dialog and leaves
        // currOrderNo unchanged.
        if (entity.orderResult.order.payType == 1) {
            WechatParams params = entity.orderResult.wechatParams;
            PayReq req = new PayReq();
            req.appId = params.appId;
            req.partnerId = params.partnerId;
            req.prepayId = params.prepayId;
            req.packageValue = params.packageValue;
            req.nonceStr = params.nonceStr;
            req.timeStamp = params.timeStamp;
            req.sign = params.sign;

            // Sends the request through the WeChat SDK using the appId from the server's
            // parameters.
            WXAPIFactory.createWXAPI(mActivity, req.appId, true).sendReq(req);
            hideLoadingDialog();

            // Saved so onEvent and onResume can query this order afterwards.
            currOrderNo = entity.orderResult.order.orderNo;
            clientOrderStatus = 2;
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * 检测订单状态
     */
    private void queryOrder(String orderNo, final int clientOrderStatus) {
        if (mPayLogic == null) {
            mPayLogic = LogicFactory.getPayLogic(this);
        }

        showLoadingDialog();
        mPayLogic.queryOrder(clientOrderStatus, orderNo, new LogicCallback() {
            @Override
            public void onFinish(Object res) {
                QueryOrderResultEntity queryOrderResultEntity = (QueryOrderResultEntity) res;
                handleQueryResult(queryOrderResultEntity);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
                hideLoadingDialog();
            }
        });
    }

    private void handleQueryResult(QueryOrderResultEntity queryOrderResultEntity) {
        // Only status 3 is reported as success and clears currOrderNo. Any other status keeps it,
        // so the next onResume queries again.
        if (queryOrderResultEntity.payOrder.status == 3) {
            ToastUtils.showToast("定单成功");
            currOrderNo = "";
        } else {
            ToastUtils.showToast("定音失败");
        }
        hideLoadingDialog();
    }

    /**
     * Success stores status 1 and queries at once. Failure stores 3, which keeps onResume from
     * querying while currOrderNo is still set.
     */
    public void onEvent(PayCallbackEvent event) {
        if (event.isPayed) {
            clientOrderStatus = 1;
            queryOrder(currOrderNo, clientOrderStatus);
        } else {
            clientOrderStatus = 3;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a pending order is re-queried each time until
        // a successful query clears currOrderNo.
        if (clientOrderStatus != 3 && StringUtils.isNotEmpty(currOrderNo)) {
            queryOrder(currOrderNo, clientOrderStatus);
        }
    }

    /**
     * One selectable amount, in hundredths of a yuan.
     */
    class RewardItem {
        public long money;

        public RewardItem(long money) {
            this.money = money;
        }
    }

    /**
     * 红包金额选择列表
     */
    class RewardItemAdapter extends BaseAdapter {
        /**
         * Taken from the enclosing activity when the adapter is created.
         */
        private LayoutInflater inflater = getLayoutInflater();

        public RewardItemAdapter() {
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int i) {
            return mItemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id; the list is fixed, so positions stay stable.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Inflates and caches child views only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_withdraw_money_item, null);
                holder = new ItemViewHolder();
                holder.container = (ViewGroup) convertView.findViewById(R.id.vg_container);
                holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
                holder.flagImage = (ImageView) convertView.findViewById(R.id.iv_flag);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            RewardItem item = mItemList.get(position);

            // Shows whole yuan, e.g. 2000 becomes "20元".
            holder.moneyText.setText((item.money / 100) + "元");

            boolean selected = (selectedIndex == position);
            // Both branches set the background and the text color, because a recycled row may
            // still carry the other state's styling.
            if (selected) {
                holder.container.setBackgroundResource(R.drawable.wallet_money_item_bg_selected);
                holder.moneyText.setTextColor(mActivity.getResources().getColor(R.color.white));
            } else {
                holder.container.setBackgroundResource(R.drawable.wallet_money_item_bg);
                holder.moneyText.setTextColor(mActivity.getResources().getColor(R.color.mh_text_black));
            }
            // The flag image is hidden for every row.
            holder.flagImage.setVisibility(View.GONE);

            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView does not look them up again.
     */
    class ItemViewHolder {
        public ViewGroup container;
        public TextView moneyText;
        public ImageView flagImage;
    }
}
