/*
 * Shows the wallet balance, lets the user pick a withdrawal amount from a server-supplied grid,
 * and submits the withdrawal once WeChat is bound, the official account is followed, and a real
 * name and identity number are supplied. onCreate reads the balance in cents from the intent and
 * builds the views. loadMoneyItem fills mItemList and mWithdrawInfo, which both onClickWithDraw
 * and the grid adapter read, and refreshWallet reloads the balance. onClickWithDraw checks its
 * preconditions in order and, lacking identity data, opens the certification screen.
 * onActivityResult retries the withdrawal, and a successful withdrawal reloads both the amount
 * list and the balance.
 */
package com.quavovan.app.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletWithdrawInfoEntity;
import com.quavovan.app.event.WalletUpdateEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.util.thirdauth.IAuthListener;
import com.quavovan.app.util.thirdauth.WXAuth;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@NeedLogin
public class WalletWithdrawActivity extends BaseToolbarSwipBackActivity {


    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.gv_item_list)
    GridView gvItemList;
    @BindView(R.id.iv_bind_wechat)
    ImageView ivBindWechat;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.iv_withdraw)
    ImageView ivWithdraw;

    private Activity mActivity;
    /**
     * Balances are stored as integer cents and formatted with two decimals, e.g. 12345 shows as
     * 123.45.
     */
    private DecimalFormat MONEY_DF = new DecimalFormat("0.00");

    private UserLogic mUserLogic;
    private WalletLogic mWalletLogic;

    private WithdrawMoneyAdapter mAdapter;
    private List<MoneyItem> mItemList = new ArrayList<>();
    /**
     * Grid position of the chosen amount. -1 means none is chosen, and onItemClick sets it to the
     * tapped position.
     */
    private int selectedIndex = -1;

    private WXAuth mWXAuth;

    /**
     * Starts as an empty entity so boundWechat and followedMp can be read before the first server
     * reply. loadMoneyItem replaces it.
     */
    private WalletWithdrawInfoEntity mWithdrawInfo = new WalletWithdrawInfoEntity();
    /**
     * Amounts that came from firstList. The adapter shows the flag on any item whose amount is in
     * this set.
     */
    private Set<Long> mFirstMoneyItemSet = new HashSet<>();

    /**
     * Balance in cents. It is 0 until the intent extra or refreshWallet supplies it.
     */
    private long mMoney;

    /**
     * Filled only from the certification result and cleared after a failed withdrawal, so a
     * failure forces certification again.
     */
    private String mRealName;
    private String mIdentityNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw);

        mActivity = this;

        // A missing extra gives 0, which makes the check below fetch the balance from the server.
        mMoney = getIntent().getLongExtra("extra_money", 0);

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);

        initViews();

        if (mMoney <= 0) {
            // Passes false because this is only the initial fetch, so no WalletUpdateEvent is
            // posted.
            refreshWallet(false);
        }

    }

    private void initViews() {
        setTitle(R.string.title_withdraw);


        // With a missing extra this shows 0.00 until refreshWallet answers.
        double m = (double) mMoney / 100.00;
        tvMoney.setText(MONEY_DF.format(m));

        mAdapter = new WithdrawMoneyAdapter();
        gvItemList.setVisibility(View.VISIBLE);
        gvItemList.setAdapter(mAdapter);
        gvItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Redraws the grid so getView moves the highlight to the new position.
                mAdapter.notifyDataSetChanged();
            }
        });

        loadMoneyItem();

        // Withdraw clicks go through RxUtil.setupClicks rather than a plain OnClickListener, and
        // each call reaches onClickWithDraw.
        RxUtil.setupClicks(ivWithdraw, 5L, new Consumer() {
            @Override
            public void accept(Object o) {
                onClickWithDraw();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: result of the certification screen with the real name and identity number
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mRealName = data.getStringExtra("real_name");
                mIdentityNum = data.getStringExtra("identity_num");

                // Retries the whole withdrawal with the identity data now set, so every earlier
                // check runs again before the request.
                onClickWithDraw();
            }
        }
    }

    /**
     * Each failed check shows a toast and stops, in this order: a positive balance, a chosen
     * amount, WeChat bound, the official account followed, an amount within the balance, then
     * identity data.
     */
    public void onClickWithDraw() {
        if (mMoney <= 0) {
            ToastUtils.showToast("账户余额不足");
            return;
        }

        if (selectedIndex < 0) {
            ToastUtils.showToast("请选择提现金额");
            return;
        }

        if (!mWithdrawInfo.boundWechat) {
            ToastUtils.showToast("请先绑定微信");
            return;
        }

        if (!mWithdrawInfo.followedMp) {
            ToastUtils.showToast("请先关注微信公众号");
            return;
        }

        // loadMoneyItem can rebuild a shorter list after a selection, so the index is pulled back
        // to the last item. For example, 3 items with selectedIndex 5 gives 2, and an empty list
        // gives -1, which fails the check below.
        selectedIndex = Math.min(mItemList.size() - 1, selectedIndex);
        if (selectedIndex < 0) {
            ToastUtils.showToast("请选择提现金额");
            return;
        }
        long amount = mItemList.get(selectedIndex).amount;
        // Compared in cents, so choosing 10000 with a balance of 5000 is refused.
        if (amount > mMoney) {
            ToastUtils.showToast("账户余额不足以提现");
            return;
        }

        if (StringUtils.isEmpty(mRealName) || StringUtils.isEmpty(mIdentityNum)) {
            // Stops here. When a 1001 result carrying real_name and identity_num comes back,
            // onActivityResult fills them and calls this method again.
            Navigator.getInstance().gotoWalletCertification(mActivity);
            return;
        }

        showLoadingDialog("正在提现");
        mWalletLogic.makeWithdraw(amount, mRealName, mIdentityNum, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                EmptyDataEntity responseData = (EmptyDataEntity) data;
                hideLoadingDialog();

                // The amount list and balance are both reloaded from the server.
                // refreshWallet(true) posts a WalletUpdateEvent so subscribers receive the new
                // balance.
                loadMoneyItem();
                refreshWallet(true);
                SimpleDialogUtils.showSimpleMessageDialog(mActivity, "提现成功！官方将在3-5个工作日内处理您的提现需求，请耐心等候。");
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();

                // Clears the identity data so the next attempt goes back through certification.
                mRealName = null;
                mIdentityNum = null;

                ToastUtils.showToast("提现失败，" + StringUtils.ensureNotEmpty(msg));

            }
        });

    }

    @OnClick(R.id.iv_bind_wechat)
    public void onClickBindWechat() {

        // An account already marked bound, by a reload or a successful bind, returns before any
        // auth starts.
        if (mWithdrawInfo != null && mWithdrawInfo.boundWechat) {
            ToastUtils.showToast("已绑定");
            return;
        }


        if (mWXAuth == null) {
            // Created on the first click that reaches this point and reused afterwards.
            mWXAuth = WXAuth.getInstance(this);
        }

        if (!mWXAuth.isThirdAppInstalled()) {
            ToastUtils.showToast("请先安装微信");
            return;
        }

        mWXAuth.auth(this, new IAuthListener() {
            @Override
            public void onAuthSuccess(String[] params) {
                // The first element of params is passed on as the code for the server bind call.
                String wxCode = params[0];
                bindWechat(wxCode);

            }

            @Override
            public void onAuthFailure() {


            }
        });

    }


    private void bindWechat(String wxCode) {
        mUserLogic.bindWechat(wxCode, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                EmptyDataEntity responseData = (EmptyDataEntity) data;

                // Sets the local flag without a reload, so the button image and later withdrawal
                // checks see the bind at once.
                mWithdrawInfo.boundWechat = true;

                ivBindWechat.setImageResource(R.drawable.wallet_binded);
                checkWithdrawButton();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);

            }
        });
    }

    private void loadMoneyItem() {
        mWalletLogic.getWithdrawInfo(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                WalletWithdrawInfoEntity result = (WalletWithdrawInfoEntity) data;
                if (result == null) {
                    return;
                }
                // A null reply returns above, leaving the earlier info and list untouched.
                mWithdrawInfo = result;

                // Both collections are cleared before refilling, so a reload replaces the list
                // instead of appending to it. First-list amounts come before fixed ones in the
                // grid.
                mFirstMoneyItemSet.clear();
                mItemList.clear();
                if (result.firstList != null) {
                    for (Long i : result.firstList) {
                        mFirstMoneyItemSet.add(i);
                        mItemList.add(new MoneyItem(i.longValue()));
                    }
                }

                if (result.fixList != null && result.fixList.size() > 0) {
                    for (Long i : result.fixList) {
                        mItemList.add(new MoneyItem(i.longValue()));
                    }
                }
                mAdapter.notifyDataSetChanged();

                ivBindWechat.setImageResource(result.boundWechat ? R.drawable.wallet_binded : R.drawable.wallet_to_bind);
                ivFollow.setImageResource(result.followedMp ? R.drawable.wallet_followed : R.drawable.wallet_to_follow);

                // Runs after the images are set, so the withdraw image matches the new flags.
                checkWithdrawButton();

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);

            }
        });
    }

    private void checkWithdrawButton() {
        // Only changes the image. onClickWithDraw repeats these checks itself, and the click
        // handler stays attached even when the disabled image shows.
        if (mWithdrawInfo.boundWechat && mWithdrawInfo.followedMp) {
            ivWithdraw.setImageResource(R.drawable.wallet_withdraw_enable);
        } else {
            ivWithdraw.setImageResource(R.drawable.wallet_withdraw_disable);
        }
    }

    private void refreshWallet(final boolean needNotifyUpdateEvent) {
        mWalletLogic.getWalletDetail(new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                WalletDetailEntity walletDetailEntity = (WalletDetailEntity) data;

                // Replaces the balance used by onClickWithDraw and redraws it the same way
                // initViews does.
                mMoney = walletDetailEntity.money;
                double m = (double) mMoney / 100.00;
                tvMoney.setText(MONEY_DF.format(m));

                if (needNotifyUpdateEvent) {
                    EventBus.getDefault().post(new WalletUpdateEvent(walletDetailEntity));
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * One grid entry, holding an amount in cents.
     */
    class MoneyItem {
        public MoneyItem(long amount) {
            this.amount = amount;
        }

        public long amount;
    }


    class WithdrawMoneyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public WithdrawMoneyAdapter() {
            inflater = getLayoutInflater();
        }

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
            // Positions serve as ids because the items carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WithdrawItemHolder h;
            // New rows get a holder stored as the view tag, and recycled rows reuse it, so
            // findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_withdraw_money_item, null);
                h = new WithdrawItemHolder();
                h.container = (ViewGroup) convertView.findViewById(R.id.vg_container);
                h.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
                h.flagView = (ImageView) convertView.findViewById(R.id.iv_flag);
                convertView.setTag(h);
            } else {
                h = (WithdrawItemHolder) convertView.getTag();
            }

            MoneyItem item = mItemList.get(position);
            // Integer division drops the cents, so 150 shows as 1元 and 10000 as 100元.
            h.moneyText.setText((item.amount / 100) + "元");

            boolean selected = selectedIndex == position;
            if (selected) {
                h.container.setBackgroundResource(R.drawable.wallet_money_item_bg_selected);
                h.moneyText.setTextColor(mActivity.getResources().getColor(R.color.white));
            } else {
                h.container.setBackgroundResource(R.drawable.wallet_money_item_bg);
                h.moneyText.setTextColor(mActivity.getResources().getColor(R.color.mh_text_black));
            }

            // Looks up by amount, boxing the long to Long. A fixed item whose amount also appears
            // in firstList therefore gets the flag too.
            h.flagView.setVisibility(mFirstMoneyItemSet.contains(item.amount) ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView need not find them again.
     */
    class WithdrawItemHolder {
        public ViewGroup container;
        public TextView moneyText;
        public ImageView flagView;
    }
}
