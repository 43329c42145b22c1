/*
 * Builds the app's business-logic objects from a Context. Each static getter constructs and
 * returns a new instance on every call, with no caching or shared state, so two calls give two
 * independent objects. PostLogic gets its collaborators here, so every new PostLogic also creates
 * its own upload and user logic objects.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.logic.pay.PayLogic;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.logic.upload.MediaUploadLogic;

/**
 * 业务工厂类<br/>
 * 用于生成所有的业务对象
 *
 */
public class LogicFactory {
    /**
     * 创建用户业务对象
     *
     * @param context 应用程序上下文
     * @return 用户业务对象
     */
    public static UserLogic getUserLogic(Context context) {
        // A new UserLogic is made per call, so fields of one UserLogic are never shared between
        // callers.
        return new UserLogic(context);
    }

    public static ShareLogic getShareLogic(Context context) {
        return new ShareLogic(context);
    }

    public static SystemLogic getSystemLogic(Context context) {
        return new SystemLogic(context);
    }

    public static BoxLogic getBoxLogic(Context context) {
        return new BoxLogic(context);
    }

    public static FileUploadLogic getFileUploadLogic(Context mContext) {
        return new FileUploadLogic(mContext);
    }

    public static PostLogic getPostLogic(Context mContext) {
        return new PostLogic(mContext);
    }

    public static WithdrawLogic getWithdrawLogic(Context mContext) {
        return new WithdrawLogic(mContext);
    }

    public static PayLogic getPayLogic(Context mContext) {
        return new PayLogic(mContext);
    }

    public static ChatLogic getChatLogic(Context mContext) {
        return new ChatLogic(mContext);
    }

    public static ApiLogic getApiLogic(Context mContext) {
        return new ApiLogic(mContext);
    }

    public static MediaUploadLogic getMediaUploadLogic(Context mContext) {
        return new MediaUploadLogic(mContext);
    }

    public static BroadcastLogic getBroadcastLogic(Context mContext) {
        return new BroadcastLogic(mContext);
    }

    /**
     * SmsLogic's constructor is protected, and this getter can call it because it sits in the same
     * package. Code in other packages gets an instance through here unless it subclasses SmsLogic.
     */
    public static SmsLogic getSmsLogic(Context context) {
        return new SmsLogic(context);
    }

    public static AppLogic getAppLogic(Context context) {
        return new AppLogic(context);
    }

    public static ChannelLogic getChannelLogic(Context context) {
        return new ChannelLogic(context);
    }

    public static WalletLogic getWalletLogic(Context context) {
        return new WalletLogic(context);
    }

    public static TaskLogic getTaskLogic(Context context) {
        return new TaskLogic(context);
    }

    public static AdInfoLogic getAdInfoLogic(Context context) {
        return new AdInfoLogic(context);
    }
}
