package com.quavovan.app.logic;

import android.content.Context;
import android.text.TextUtils;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.util.MiscUtil;

/**
 * 短信服务业务逻辑
 *
 */
public class SmsLogic extends BaseLogic {
    /**
     * These values are sent unchanged as codeType by sendSms.
     */
    public static final int CODE_TYPE_REGISTER = 1;
    public static final int CODE_TYPE_PASSWORD = 2;
    public static final int CODE_TYPE_ZHIFUBAO = 3;
    public static final int CODE_TYPE_BIND_MOBILE = 4;

    protected SmsLogic(Context context) {
        super(context);
    }

    /**
     * 发送短信
     *
     * @param phone    手机号
     * @param codeType 短信类型
     * @param callback 回调
     * @see #CODE_TYPE_PASSWORD
     * @see #CODE_TYPE_REGISTER
     */
    private void sendSms(String phone, int codeType, LogicCallback<EmptyDataEntity> callback) {
        // An empty or invalid number fails at once with code -1 and a localized message, and no
        // request is sent. On this path callback must be non-null.
        if (TextUtils.isEmpty(phone) || !MiscUtil.isMobile(phone)) {
            // 手机号码非法 直接返回
            callback.onError(-1, mContext.getString(R.string.sms_phone_error));
            return;
        }

        addSubscription(mRestClient.sendSms(phone, codeType), callback);
    }

    /**
     * 发送注册短信
     *
     * @param phone    手机号
     * @param callback 回调
     */
    public void sendRegisterSms(String phone, LogicCallback<EmptyDataEntity> callback) {
        sendSms(phone, CODE_TYPE_REGISTER, callback);
    }

    /**
     * 发送绑定支付宝短信
     *
     * @param phone    手机号
     * @param callback 回调
     */
    public void sendBindZhifubaoSms(String phone, LogicCallback<EmptyDataEntity> callback) {
        sendSms(phone, CODE_TYPE_ZHIFUBAO, callback);
    }

    /**
     * 发送绑定手机号短信
     *
     * @param phone    手机号
     * @param callback 回调
     */
    public void sendBindMobileSms(String phone, LogicCallback<EmptyDataEntity> callback) {
        sendSms(phone, CODE_TYPE_BIND_MOBILE, callback);
    }

    /**
     * 发送更新密码短信
     *
     * @param phone    手机号
     * @param callback 回调
     */
    public void sendUpdatePasswordSms(String phone, LogicCallback<EmptyDataEntity> callback) {
        sendSms(phone, CODE_TYPE_PASSWORD, callback);
    }
}
