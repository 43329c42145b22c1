/*
 * Shows the entry screen for post review and opens the review list when its button is tapped. A
 * stored flag records whether the user has seen this screen. A first visit sets the flag and shows
 * a five-second countdown on the button, during which taps are reported but ignored; later visits
 * show the ready button at once. The countdown is an interval that decrements countDown each
 * second and is disposed when it reaches zero or the activity is destroyed.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@NeedLogin
public class PostAuditStartActivity extends BaseToolbarSwipBackActivity {

    private Activity mActivity;

    @BindView(R.id.tv_audit)
    TextView tvAudit;

    private boolean hasAuditPost = false;
    private int countDown = 0;
    private Disposable scriptCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_audit_start);
        mActivity = this;
        // The flag is written before the countdown starts, so leaving early still skips the
        // countdown next time.
        hasAuditPost = PrefUtil.getBoolean("has_audit_post", false);
        if (!hasAuditPost) {
            PrefUtil.setBoolean("has_audit_post", true);
        }
        if (hasAuditPost) {
            tvAudit.setText(getString(R.string.post_audit_start));
            tvAudit.setBackgroundResource(R.drawable.post_audit_btn);
            tvAudit.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Example: the button shows 5, then 4, 3, 2 and 1 at one-second steps; on the fifth
            // tick countDown reaches 0, the ready text and style are applied and the interval
            // stops.
            countDown = 5;
            tvAudit.setText(getString(R.string.post_audit_start_with_seconds, countDown));
            scriptCountDown = RxUtil.createInterval(1, TimeUnit.SECONDS, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    countDown--;
                    if (countDown <= 0) {
                        tvAudit.setText(getString(R.string.post_audit_start));
                        tvAudit.setBackgroundResource(R.drawable.post_audit_btn);
                        tvAudit.setTextColor(getResources().getColor(R.color.white));
                        RxUtil.destroyDisposable(scriptCountDown);
                    } else {
                        tvAudit.setText(getString(R.string.post_audit_start_with_seconds, countDown));
                    }
                }
            });
        }
        ReportUtil.reportEvent(mActivity, "review_homepage_show");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxUtil.destroyDisposable(scriptCountDown);
    }

    @OnClick(R.id.tv_audit)
    void onClickAudit() {
        ReportUtil.reportEvent(mActivity, "review_homepage_click");
        // The click is reported even while the countdown blocks it; for returning users countDown
        // stays 0.
        if (countDown > 0) return;
        Navigator.getInstance().gotoPostAuditList(mActivity);
        // Finishing here removes this screen, so going back from the list does not return to it.
        finish();
    }
}
