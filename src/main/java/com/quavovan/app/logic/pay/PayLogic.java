package com.quavovan.app.logic.pay;

import android.content.Context;

import com.quavovan.app.data.entity.pay.GivingResultEntity;
import com.quavovan.app.data.entity.pay.PayHistoryResultEntity;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.logic.LogicCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付业务：打赏下单（微信支付）、订单查询、支付记录
 */
public class PayLogic extends BaseLogic {

    /**
     * Giving type: 0 red pack (money to a post's author), 2 reward for replies.
     */
    private static final int GIVING_TYPE_RED_PACK = 0;
    private static final int GIVING_TYPE_REPLY = 2;

    /**
     * Orders are always paid with WeChat Pay.
     */
    private static final int PAY_TYPE_WECHAT = 1;

    public PayLogic(Context context) {
        super(context);
    }

    public void payHistory(int size, String context, LogicCallback<PayHistoryResultEntity> callback) {
        addSubscription(mRestClient.payHistory(size, context), callback);
    }

    /**
     * Orders a reward of money (in fen) from the user to receiverUid for post postId, with a
     * message. The result carries the WeChat Pay parameters of the new order.
     */
    public void givingOne(long receiverUid, long postId, long money, String content, LogicCallback<GivingResultEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(GIVING_TYPE_RED_PACK));
        params.put("receiverUid", String.valueOf(receiverUid));
        params.put("relatedId", String.valueOf(postId));
        params.put("money", String.valueOf(money));
        params.put("count", "1");
        params.put("content", content == null ? "" : content);
        params.put("payType", String.valueOf(PAY_TYPE_WECHAT));
        addSubscription(mRestClient.giving(params), callback);
    }

    /**
     * Orders count rewards of money (in fen) each for the replies of post postId.
     */
    public void givingMore(long postId, long money, int count, LogicCallback<GivingResultEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(GIVING_TYPE_REPLY));
        params.put("relatedId", String.valueOf(postId));
        params.put("money", String.valueOf(money));
        params.put("count", String.valueOf(count));
        params.put("payType", String.valueOf(PAY_TYPE_WECHAT));
        addSubscription(mRestClient.giving(params), callback);
    }

    /**
     * Asks the server for the state of order orderNo; clientStatus is what the client saw of the
     * payment (e.g. 2 once WeChat Pay was opened).
     */
    public void queryOrder(int clientStatus, String orderNo, LogicCallback<QueryOrderResultEntity> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("clientStatus", String.valueOf(clientStatus));
        params.put("orderNo", orderNo == null ? "" : orderNo);
        addSubscription(mRestClient.queryOrder(params), callback);
    }
}
