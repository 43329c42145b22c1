package com.quavovan.app.data.entity.pay;

/**
 * WeChat Pay request parameters made by the server for an order; copied one to one into the
 * WeChat SDK's PayReq.
 */
public class WechatParams {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
