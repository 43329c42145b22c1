/*
 * Combines an OrderEntity with the WechatParams that go with it.
 */
package com.quavovan.app.data.entity.pay;

/**
 * 订单结果
 */
public class OrderResult {

    public OrderEntity order;
    public WechatParams wechatParams;

}
