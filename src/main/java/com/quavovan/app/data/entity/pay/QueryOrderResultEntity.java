/*
 * Holds a single PayOrder, the only field of this result object.
 */
package com.quavovan.app.data.entity.pay;

/**
 * 查询订单状态 返回的结果
 */
public class QueryOrderResultEntity {

    public PayOrder payOrder;
}
