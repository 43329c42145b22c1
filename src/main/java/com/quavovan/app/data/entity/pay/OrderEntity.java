/*
 * Holds an order number, owner uid, and payment type and status as integer codes.
 */
package com.quavovan.app.data.entity.pay;

/**
 * 订单信息
 */
public class OrderEntity {

    public String orderNo;
    public long uid;
    public int payType;   //支付类型，值为枚举配置文件： PayTypeEnum
    public int status;    //值为枚举配置文件：OrderStatusEnum

}
