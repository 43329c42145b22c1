/*
 * Receives WeChat payment results. The intent given at creation or delivered later is passed to
 * the WeChat API, which calls back onResp on this activity. A response of type 5 shows a success
 * or failure toast and posts a PayCallbackEvent on the default EventBus. Every response then
 * finishes the activity.
 */
package com.quavovan.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.quavovan.app.R;
import com.quavovan.app.event.PayCallbackEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseToolbarSwipBackActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay_result);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

        setTitle("微信支付回调");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
        // Relies on api having been created in onCreate, which has already run for any activity
        // that receives a new intent.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
				ToastUtils.showToast("支付成功");
			}
			else {
				ToastUtils.showToast("支付失败");
			}

			// The event carries true only when errCode is 0. For example, errCode -2 shows the
			// failure toast and posts false.
			EventBus.getDefault().post(new PayCallbackEvent(resp.errCode == 0));
		}
		finish();
	}
}
