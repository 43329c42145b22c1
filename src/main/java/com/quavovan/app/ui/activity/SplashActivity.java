/*
 * Launch screen that records launch bookkeeping and then hands off to the home screen. onCreate
 * initializes the channel cache, bumps a persisted launch counter, stores the install time once
 * and fires reporting. onStart then waits either for the storage permission result (API 23 and up)
 * or for a 500 ms timer before startHomeActivity navigates home and finishes. The back key is
 * swallowed, so the splash cannot be dismissed before that hand-off.
 */
package com.quavovan.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quavovan.app.R;
import com.quavovan.app.cache.ChannelCacheManager;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.NewerReportHelper;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends Activity {

    private static final int REQ_CODE_WELCOME = 11;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mActivity = this;

        ChannelCacheManager.getInstance().init();

        // The counter defaults to 0 when it was never stored, so a fresh install reads 0, writes 1
        // and is flagged as first start; the next launch writes 2 and is not.
        long startCounter = PrefUtil.getLong("app_start_counter", 0) + 1;
        PrefUtil.setLong("app_start_counter", startCounter);
        ActionRouter.getInstance().setIsFirstStart(startCounter == 1);

        long installTime = PrefUtil.getLong("app_install_time", 0);
        // A stored value of 0 or less means no install time was saved yet, so the current time is
        // written once and reused on every later launch.
        if (installTime <= 0) {
            installTime =  System.currentTimeMillis();
            PrefUtil.setLong("app_install_time", installTime);
        }
        NewerReportHelper.getInstance().decideNeedReport(installTime);

        ReportUtil.reportEvent(mActivity, "user_counts");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every onStart; below API 23 no runtime request is made, and only a short
        // timer delays navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //动态申请读写存储器权限
            new RxPermissions(mActivity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                startHomeActivity();
                            } else {
                                ToastUtils.showToast("请允许读写存储器以便应用正常使用！");
                                AndroidUtil.gotoApplicationDetail(mActivity, mActivity.getPackageName());
                                mActivity.finish();
                            }
                        }
                    });
        } else {
            RxUtil.createTimer(500, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    startHomeActivity();
                }
            });

        }
    }

    private void startHomeActivity() {
        // finish follows navigation so the splash leaves the back stack.
        Navigator.getInstance().gotoHome(this, false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes Back; any other key falls through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
