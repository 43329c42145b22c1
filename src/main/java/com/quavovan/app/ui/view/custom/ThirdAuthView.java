package com.quavovan.app.ui.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.thirdauth.IAuthListener;
import com.quavovan.app.util.thirdauth.QQAuth;
import com.quavovan.app.util.thirdauth.WXAuth;

/**
 * WeChat and QQ sign-in buttons for the login and register pages. A tap runs that app's auth and
 * hands the result to the {@link OnThirdAuthUICallback}; a debug build only reports
 * onDebugMode, since third-party sign-in is not offered there. The view must sit in an Activity.
 */
public class ThirdAuthView extends LinearLayout {

    /**
     * What the hosting page does with a sign-in.
     */
    public interface OnThirdAuthUICallback {
        /**
         * @param code the WeChat auth code
         */
        void onWXAuthFinish(String code);

        void onQQAuthFinish(String openId, String accessToken);

        /**
         * The other app is about to open; appName is its display name.
         */
        void onOpeningThirdApp(String appName);

        void onDebugMode();
    }

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGISTER = 2;

    private static final String APP_NAME_WECHAT = "微信";
    private static final String APP_NAME_QQ = "QQ";

    private TextView mCaptionView;
    private OnThirdAuthUICallback mCallback;

    public ThirdAuthView(Context context) {
        super(context);
        initView();
    }

    public ThirdAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mCaptionView = new TextView(getContext());
        mCaptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mCaptionView.setTextColor(0xFF999999);
        addView(mCaptionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        buttons.addView(createButton(R.drawable.share_wechat, new OnClickListener() {
            @Override
            public void onClick(View v) {
                doWXAuth();
            }
        }));
        buttons.addView(createButton(R.drawable.share_qq, new OnClickListener() {
            @Override
            public void onClick(View v) {
                doQQAuth();
            }
        }));

        setType(TYPE_LOGIN);
    }

    private ImageView createButton(int iconRes, OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        int size = dp(48);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(dp(20), dp(12), dp(20), dp(12));
        button.setLayoutParams(params);
        button.setImageResource(iconRes);
        button.setOnClickListener(listener);
        return button;
    }

    public void setOnThirdAuthCallback(OnThirdAuthUICallback callback) {
        mCallback = callback;
    }

    /**
     * {@link #TYPE_LOGIN} (the default) or {@link #TYPE_REGISTER}: which page the buttons are on,
     * shown in the caption above them.
     */
    public void setType(int type) {
        mCaptionView.setText(type == TYPE_REGISTER ? "使用第三方账号注册" : "使用第三方账号登录");
    }

    private boolean checkDebugMode() {
        if (MyApplication.getApplication().isDebug()) {
            if (mCallback != null) {
                mCallback.onDebugMode();
            }
            return true;
        }
        return false;
    }

    private void doWXAuth() {
        if (checkDebugMode()) {
            return;
        }
        Activity activity = getActivity();
        WXAuth wxAuth = WXAuth.getInstance(activity);
        if (!wxAuth.isThirdAppInstalled()) {
            ToastUtils.showToast("请先安装微信");
            return;
        }
        if (mCallback != null) {
            mCallback.onOpeningThirdApp(APP_NAME_WECHAT);
        }
        wxAuth.auth(activity, new IAuthListener() {
            @Override
            public void onAuthSuccess(String[] result) {
                // result[0] is the auth code.
                if (mCallback != null && result != null && result.length > 0) {
                    mCallback.onWXAuthFinish(result[0]);
                }
            }

            @Override
            public void onAuthFailure() {
            }
        });
    }

    private void doQQAuth() {
        if (checkDebugMode()) {
            return;
        }
        Activity activity = getActivity();
        if (mCallback != null) {
            mCallback.onOpeningThirdApp(APP_NAME_QQ);
        }
        // The page passes its onActivityResult on to QQAuth.invokeCallback, which ends here.
        QQAuth.getInstance(activity).auth(activity, new IAuthListener() {
            @Override
            public void onAuthSuccess(String[] result) {
                // result[0] is the openId, result[1] the access token.
                if (mCallback != null && result != null && result.length > 1) {
                    mCallback.onQQAuthFinish(result[0], result[1]);
                }
            }

            @Override
            public void onAuthFailure() {
            }
        });
    }

    /**
     * The activity the view sits in; an inflater may have wrapped it in a themed context.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
