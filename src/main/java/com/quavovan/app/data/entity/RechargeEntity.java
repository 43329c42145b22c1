/*
 * Describes one purchasable product: its id, fee, image, discount tips and description, plus extra
 * type fields used only for large recharges.
 */
package com.quavovan.app.data.entity;

public class RechargeEntity  {


    /**
     * productId : com.mhapp.efe_999
     * totalFee : 999888  // 金额："¥9998.88"
     * imgUrl : 礼物图片
     * discountTips :
     * description :
     */

    public String productId;
    public long totalFee;
    public String imgUrl;
    public String discountTips;
    public String description;


    //仅用于大额充值
    public String productType; //recharge:充值，giftPack:礼包
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean forNewer; //是否为新手礼包
    public String productDetailTips;

    public final static String PRODUCT_TYPE_RECHARGE="recharge";
    public final static String PRODUCT_TYPE_GIFTPACK="giftPack";


}
