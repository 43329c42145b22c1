/*
 * Lets a logged-in user add a red-pack reward to a post. A spinner sets how many packs, a grid
 * offers six fixed amounts in cents, and the pay button asks PayLogic.givingMore for an order. For
 * pay type 1 it hands the returned parameters to the WeChat SDK and remembers the order number.
 * When a PayCallbackEvent reports payment, or the activity resumes with an order pending,
 * queryOrder() polls the order once per second. An answer with status 3 shows a success popup and
 * posts a PaySuccessEvent.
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
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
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
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NeedLogin
public class VoiceRewardReplyActivity extends BaseToolbarSwipBackActivity {

  @BindView(R.id.tv_toolbar_action) TextView tvToolbarAction;
  @BindView(R.id.sp_count) Spinner spCount;
  @BindView(R.id.gv_item_list) GridView gvItemList;
  @BindView(R.id.tv_tips) TextView tvTips;
  @BindView(R.id.iv_pay) ImageView ivPay;

  private Activity mActivity;
  private PayLogic mPayLogic;
  /**
   * Pack count parsed from the selected spinner entry; stays 1 until a spinner selection is
   * delivered.
   */
  private int mCount = 1;
  /**
   * Chosen amount in cents; 0 means nothing picked, which onClickPay rejects.
   */
  private long mMoney = 0;
  private MoneyAdapter mAdapter;
  private List<MoneyItem> mItemList = new ArrayList<>();
  /**
   * Grid position drawn as selected; -1 leaves every cell in the normal style.
   */
  private int selectedIndex = -1;
  private long mTargetUid;
  private long mPostId;
  private Disposable querySubscription;

  /**
   * Disposes the running poll and clears isQueryingOrder, so a later queryOrder() call can start a
   * new round.
   */
  private void stopQueryOrder() {
    RxUtil.destroyDisposable(querySubscription);
    isQueryingOrder = false;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_voice_reward_reply);
    mActivity = this;
    mTargetUid = getIntent().getLongExtra("extra_uid", 0L);
    mPostId = getIntent().getLongExtra("extra_postId", 0L);
    // A missing or non-positive post id finishes the activity before PayLogic and the views are
    // set up.
    if (mPostId <= 0) {
      finish();
      return;
    }
    mPayLogic = LogicFactory.getPayLogic(this);
    initViews();
  }

  @Override protected void onResume() {
    super.onResume();
    // Returning from the payment app lands here; queryOrder() itself decides whether an order
    // still needs polling.
    queryOrder();
  }

  private void initViews() {
    setTitle(R.string.title_reward_reply);
    tvToolbarAction.setVisibility(View.VISIBLE);
    tvToolbarAction.setText(R.string.action_finish);
    // Spinner entries come from a string-array resource; each one is parsed with MiscUtil.parseInt
    // when selected.
    String[] countList = mActivity.getResources().getStringArray(R.array.voice_reward_redpack_list);
    ArrayAdapter<String> countAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_voice_redpack_count_item, R.id.sp_item_text, new ArrayList<String>());
    for (String item : countList) {
      countAdapter.add(item);
    }
    countAdapter.setDropDownViewResource(R.layout.spinner_voice_redpack_count_item_dropdown);
    spCount.setAdapter(countAdapter);
    spCount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = (String) spCount.getSelectedItem();
        mCount = MiscUtil.parseInt(selectedItem);
        showTips();
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    mAdapter = new MoneyAdapter();
    gvItemList.setAdapter(mAdapter);
    gvItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection stores the amount, redraws the grid so getView restyles the chosen cell, and
        // refreshes the tips.
        selectedIndex = position;
        mMoney = mItemList.get(selectedIndex).amount;
        mAdapter.notifyDataSetChanged();
        showTips();
      }
    });
    // Amounts are cents, so 100 shows as 1元 and 10000 as 100元.
    mItemList.add(new MoneyItem(100));
    mItemList.add(new MoneyItem(200));
    mItemList.add(new MoneyItem(500));
    mItemList.add(new MoneyItem(1000));
    mItemList.add(new MoneyItem(2000));
    mItemList.add(new MoneyItem(10000));
    mAdapter.notifyDataSetChanged();
    // Pay clicks go through RxUtil.setupClicks instead of a plain listener and end in onClickPay.
    RxUtil.setupClicks(ivPay, 2, new Consumer() {
      @Override public void accept(Object o) throws Exception {
        onClickPay();
      }
    });
  }

  private void showTips() {
    // mMoney / 100 is integer division from cents to yuan, e.g. 2000 gives 20; the string is
    // rendered with Html.fromHtml, so markup in the resource is honoured.
    String tips = mActivity.getString(R.string.voice_add_redpack_tips, mCount, mMoney / 100);
    tvTips.setVisibility(View.VISIBLE);
    tvTips.setText(Html.fromHtml(tips));
  }

  @OnClick(R.id.tv_toolbar_action) public void onClickActionFinish() {
    mActivity.finish();
  }

  public void onClickPay() {
    // With no amount chosen, a toast is shown and no order is requested.
    if (mMoney <= 0) {
      ToastUtils.showToast("请选择金额");
      return;
    }

    showLoadingDialog("订单处理中...");
    // Requests an order for this post, amount in cents and pack count; the callback receives the
    // order with its payment parameters.
    mPayLogic.givingMore(mPostId, mMoney, mCount, new LogicCallback<GivingResultEntity>() {
      @Override public void onFinish(GivingResultEntity result) {
        // Only payType 1 is acted on: its wechatParams are copied field by field into a PayReq and
        // sent through the SDK.
        if (result.orderResult.order.payType == 1) {
          // 微信支付
          WechatParams params = result.orderResult.wechatParams;

          PayReq req = new PayReq();
          req.appId = params.appId;
          req.partnerId = params.partnerId;
          req.prepayId = params.prepayId;
          req.packageValue = params.packageValue;
          req.nonceStr = params.nonceStr;
          req.timeStamp = params.timeStamp;
          req.sign = params.sign;

          IWXAPI api = WXAPIFactory.createWXAPI(mActivity, req.appId, true);
          api.sendReq(req);
          hideLoadingDialog();
          // Storing the order number and status 2 arms queryOrder(): the next onResume or
          // PayCallbackEvent will poll this order.
          currOrderNo = result.orderResult.order.orderNo;
          clientOrderStatus = 2;
          isQueryingOrder = false;

        }
      }

      @Override public void onError(int code, String msg) {
        ToastUtils.showToast(msg);
        hideLoadingDialog();
      }
    });
    // Reported as soon as the request is issued, regardless of how the callback turns out.
    ReportUtil.reportEvent(mActivity, "giving_more_wxpay");

  }

  /**
   * One poll. The dialog counts down as 5 - queryTime, showing 5 on the first call and 1 on the
   * fifth; queryTime is incremented before the request. channel receives clientOrderStatus from
   * the timer.
   */
  private void queryOrder(String orderNo, int channel) {
    showLoadingDialog(String.format("订单处理中 %d", 5 - queryTime));
    queryTime++;
    Logger.d(LOG_TAG, "queryOrder count=" + queryTime);
    mPayLogic.queryOrder(channel, orderNo, new LogicCallback<QueryOrderResultEntity>() {
      @Override public void onFinish(QueryOrderResultEntity result) {

        // Status 3 counts as paid: show success, blank the order so onResume won't poll again, and
        // stop the timer.
        if (result.payOrder.status == 3) {
          showPaySuccess();
          currOrderNo = "";
          stopQueryOrder();
          hideLoadingDialog();
        } else if (queryTime >= 5) {
          // Reached once five queries have come back unpaid.
          ToastUtils.showToast("添加红包失败");
          hideLoadingDialog();
          stopQueryOrder();
        }
      }

      @Override public void onError(int code, String msg) {
        ToastUtils.showToast(msg);
        hideLoadingDialog();
        stopQueryOrder();
      }
    });
  }

  /**
   * Order awaiting confirmation; empty or null means there is nothing to poll.
   */
  private String currOrderNo;
  /**
   * 2 after the pay request is sent, 1 when the pay callback reports payment, 3 when it reports
   * failure; 3 blocks polling.
   */
  private int clientOrderStatus;
  /**
   * Number of poll requests made in the current round.
   */
  private int queryTime;
  /**
   * True while a polling round is active, so resume and event triggers don't start a second one.
   */
  private boolean isQueryingOrder;

  /**
   * Polls only when an order number exists, payment isn't marked failed and no round is running;
   * synchronized keeps the check and start together.
   */
  private synchronized void queryOrder() {
    if (clientOrderStatus != 3 && !StringUtils.isEmpty(currOrderNo)
        && !isQueryingOrder) {// 订单未完成支付
      // Clears any leftover timer before starting a fresh round with queryTime reset to 0.
      stopQueryOrder();
      isQueryingOrder = true;
      queryTime = 0;

      querySubscription = RxUtil.createInterval(1, TimeUnit.SECONDS, new Consumer<Long>() {
        @Override public void accept(Long aLong) throws Exception {
          queryOrder(currOrderNo, clientOrderStatus);
          // The tick whose value reaches 4 also disposes the interval; the query just issued still
          // completes.
          if (aLong >= 4) {
            stopQueryOrder();
          }
        }
      }, new Consumer<Throwable>() {
        @Override public void accept(final Throwable throwable) throws Exception {
          // The error callback may arrive off the main thread, so the toast is posted with
          // runOnUiThread.
          mActivity.runOnUiThread(new Runnable() {
            @Override public void run() {
              ToastUtils.showToast(throwable.getMessage());
            }
          });
        }
      });
    }
  }

  private void showPaySuccess() {
    // Closing the popup finishes the activity; the event then broadcasts post id, amount and count
    // on the default EventBus.
    new PopupPaySuccess().showForGivingMore(this, mMoney, new PopupPaySuccess.ActionListener() {
      @Override public void onClose() {
        mActivity.finish();
      }
    });
    EventBus.getDefault().post(new PaySuccessEvent(mPostId, mMoney, mCount, false));
  }

  /**
   * Pay results arrive here through EventBus: success sets status 1 and starts polling, failure
   * sets 3 so queryOrder() won't poll.
   */
  public void onEvent(PayCallbackEvent event) {
    if (event.isPayed) {
      clientOrderStatus = 1;
      queryOrder();
    }
    else {
      clientOrderStatus = 3;
    }
  }

  class MoneyItem {
    /**
     * Amount in cents.
     */
    public long amount;

    public MoneyItem(long amount) {
      this.amount = amount;
    }
  }

  /**
   * Grid adapter over mItemList; it reads the activity's selectedIndex to style each cell.
   */
  class MoneyAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public MoneyAdapter() {
      inflater = mActivity.getLayoutInflater();
    }

    @Override public int getCount() {
      return mItemList.size();
    }

    @Override public Object getItem(int position) {
      return mItemList.get(position);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ItemViewHolder viewHolder = null;
      // Inflates a cell only when no recycled view is supplied, caching its child views in the tag
      // for later reuse.
      if (null == convertView) {
        convertView = inflater.inflate(R.layout.layout_voice_reward_money_item, null);
        viewHolder = new ItemViewHolder();
        viewHolder.container = (ViewGroup) convertView.findViewById(R.id.vg_container);
        viewHolder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ItemViewHolder) convertView.getTag();
      }
      MoneyItem item = mItemList.get(position);
      viewHolder.moneyText.setText(item.amount / 100 + "元");
      boolean isSelected = selectedIndex == position;
      // The selected cell gets the highlighted background with white text; every other cell is
      // reset, which recycled views require.
      if (isSelected) {
        viewHolder.container.setBackgroundResource(R.drawable.wallet_money_item_bg_selected);
        viewHolder.moneyText.setTextColor(mActivity.getResources().getColor(R.color.white));
      } else {
        viewHolder.container.setBackgroundResource(R.drawable.wallet_money_item_bg);
        viewHolder.moneyText.setTextColor(mActivity.getResources().getColor(R.color.mh_text_black));
      }
      return convertView;
    }
  }

  class ItemViewHolder {

    public ViewGroup container;
    public ImageView icon;
    public TextView moneyText;
  }
}
