/*
 * Stand-in for the Tencent WeChat SDK (not served): the pay answer delivered to the app's
 * wxapi.WXPayEntryActivity (type 5).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return 5;
    }
}
