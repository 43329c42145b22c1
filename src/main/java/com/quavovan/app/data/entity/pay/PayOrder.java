package com.quavovan.app.data.entity.pay;

/**
 * 订单
 */
public class PayOrder {

    public String orderNo;
    /**
     * Held as a String although it counts cents; parse it before doing arithmetic.
     */
    public String totalFee;  //总金额  单位分
    public long paySuccTime;
    public long uid;
    public int attachType;
    public long attachRelatedId;
    public long finishTime;
    public int status;   //0:待支付  1:支付成功  2:支付失败  3:已退款

}
