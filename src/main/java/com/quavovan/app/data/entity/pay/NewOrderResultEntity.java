/*
 * Pairs a PayOrder with WechatParams, held in a field named orderResult.
 */
package com.quavovan.app.data.entity.pay;

/**
 * 订单结果
 */
public class NewOrderResultEntity {

    public PayOrder payOrder;
    public WechatParams orderResult;

}
