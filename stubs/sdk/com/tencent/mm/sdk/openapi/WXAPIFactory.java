/*
 * Stand-in for the Tencent WeChat SDK (not served). There is no WeChat app here, so the IWXAPI
 * it makes plays WeChat's part itself: sendReq answers at once by starting the app's own
 * <package>.wxapi.WXEntryActivity (login, share) or WXPayEntryActivity (pay) with the answer in
 * the intent extras, as WeChat would, and handleIntent hands that answer to the activity's
 * IWXAPIEventHandler. Login answers with a fresh auth code, which carries this host's WeChat user
 * (one openid for the process) before the '.', for the server stand-in to read as WeChat's code
 * exchange would give it; a share answers done. Pay answers
 * unpaid (user cancel, errCode -2) unless test code sets testPayPaid; a paid request's prepay id
 * is then kept as WeChat Pay's own record, which a merchant backend asks (isPrepayPaid).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class WXAPIFactory {

    /** Set only by test code: pay requests then answer paid (errCode 0). */
    public static volatile boolean testPayPaid = false;

    /** Prepay ids of the pay requests answered paid. */
    private static final Set<String> PAID_PREPAY_IDS = Collections.synchronizedSet(new HashSet<String>());

    /** The openid of this host's WeChat user. */
    private static final String WECHAT_OPEN_ID = "o" + UUID.randomUUID().toString().replace("-", "");

    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    private WXAPIFactory() {
    }

    /**
     * WeChat Pay's answer to a merchant's order query: whether the prepay order was paid. Only a
     * request answered paid (testPayPaid) counts.
     */
    public static boolean isPrepayPaid(String prepayId) {
        return prepayId != null && PAID_PREPAY_IDS.contains(prepayId);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp;
            String entry;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = ERR_OK;
                auth.code = WECHAT_OPEN_ID + "." + UUID.randomUUID().toString().replace("-", "");
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
                entry = "WXEntryActivity";
            } else if (req instanceof PayReq) {
                resp = new PayResp();
                resp.errCode = testPayPaid ? ERR_OK : ERR_USER_CANCEL;
                if (testPayPaid && ((PayReq) req).prepayId != null) {
                    PAID_PREPAY_IDS.add(((PayReq) req).prepayId);
                }
                entry = "WXPayEntryActivity";
            } else if (req instanceof SendMessageToWX.Req) {
                if (((SendMessageToWX.Req) req).message == null) {
                    return false;
                }
                resp = new SendMessageToWX.Resp();
                resp.errCode = ERR_OK;
                entry = "WXEntryActivity";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("_wxapi_command_type", 0)) {
                case 1:
                    resp = new SendAuth.Resp();
                    break;
                case 2:
                    resp = new SendMessageToWX.Resp();
                    break;
                case 5:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
