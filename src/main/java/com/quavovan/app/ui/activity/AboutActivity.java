/*
 * Shows the about screen: version name with channel and version code, the package name marked for
 * debug builds, and rows that open a web page, the agreement or system settings, or copy a fixed
 * text to the clipboard. Its ButterKnife binder supplies the views and routes the taps to the
 * handlers here. A hidden counter on the page content opens system settings after ten taps.
 */
package com.quavovan.app.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.data.utils.VersionUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ChannelUtil;
import com.quavovan.app.util.ToastUtils;

public class AboutActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.build_version)
    TextView mViewBuildVersion;
    @BindView(R.id.tv_pkg_name)
    TextView tvPkgName;
    @BindView(R.id.debug)
    View mDebugView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_layout);

        String channel = ChannelUtil.getChannel(this);
        PackageInfo packageInfo = VersionUtils.getAppPackageInfo(this);
        String versionName = packageInfo.versionName;
        // Two spaces separate the version name from the channel and code; for example version 1.2,
        // channel abc and code 12 read "1.2  abc-12".
        String version = versionName + "  " + channel + "-" + packageInfo.versionCode;
        mViewBuildVersion.setText(version);

        MyApplication app = (MyApplication) getApplicationContext();
        // The package name gets a " debug" suffix only when the application reports a debug build.
        tvPkgName.setText(getPackageName() + (app.isDebug() ? " debug" : ""));
        // Outside debug builds the debug entry keeps whatever visibility the layout gives it.
        if (app.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.debug)
    void debug() {
        Navigator.getInstance().gotoSystemSetting(this);
    }

    @OnClick(R.id.vg_official_site)
    void onClickOfficialSite() {
        Navigator.getInstance().gotoWebPage(this, "示例应用", "http://www.company.example/");
    }

    @OnClick(R.id.vg_wechat_public)
    void onClickWechatPublic() {
        AndroidUtil.putTextToClipboard(this, "示例应用");
        ToastUtils.showToast("已复制到剪贴板");
    }

    @OnClick(R.id.vg_wechat_script)
    void onClickWechatScript() {
        AndroidUtil.putTextToClipboard(this, "示例应用号");
        ToastUtils.showToast("已复制到剪贴板");
    }

    @OnClick(R.id.tv_agreement)
    void onClickAgreement() {
        Navigator.getInstance().gotoAgreement(this);
    }

     // Ten taps on the page open the system settings
     @OnClick(R.id.main_content)
     void onDebug(View v) {
        // The count lives in the tapped view's tag and starts from null. For example the tenth
        // counted tap takes it from 9 to 10, opens settings and stores 0, so the next cycle starts
        // over. Taps that the debouncing listener drops are not counted.
        Integer tag = (Integer) v.getTag();
        if (tag == null) {
            tag = 0;
        }
        tag++;
        if (tag == 10) {
            tag = 0;
            Navigator.getInstance().gotoSystemSetting(this);
        }
        v.setTag(tag);
    }
}
