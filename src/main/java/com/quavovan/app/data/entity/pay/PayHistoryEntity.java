/*
 * One payment history row: order number, two descriptions and a creation time.
 */
package com.quavovan.app.data.entity.pay;

/**
 * 支付记录
 */
public class PayHistoryEntity {

    public String orderNo;
    public String extDescription;
    public String statusDesc;
    public long createTime;
}
