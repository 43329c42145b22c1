/*
 * Pairs a GivingEntity with an OrderResult in one response object.
 */
package com.quavovan.app.data.entity.pay;

/**
 * 订单结果
 */
public class GivingResultEntity {

    public GivingEntity giving;
    public OrderResult orderResult;

}
