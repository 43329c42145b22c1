/*
 * Collects a real name and an identity number and returns them to the calling activity. Pressing
 * the toolbar action checks that both inputs are non-empty and shows a toast for the first empty
 * one. It then sets RESULT_OK with both values as extras and finishes.
 */
package com.quavovan.app.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

@NeedLogin
public class WalletCertificationActivity extends BaseToolbarSwipBackActivity {
    /**
     * This is a public request code for callers that start this screen for a result; it is not
     * read in this class.
     */
    public static final int REQ_CODE = 1001;

    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_identity_num)
    EditText etIdentityNum;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_certification);

        mActivity = this;

        setTitle("实名认证");
        tvToolbarAction.setVisibility(View.VISIBLE);
        tvToolbarAction.setText(R.string.action_finish);
    }

    @OnClick(R.id.tv_toolbar_action)
    void onClickAction() {
        String realName = etRealName.getText().toString();
        // The checks run in order, so with both inputs empty only the name message is shown.
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showToast("请填写真实姓名");
            return;
        }

        String identityNum = etIdentityNum.getText().toString();
        if (StringUtils.isEmpty(identityNum)) {
            ToastUtils.showToast("请填写证件号码");
            return;
        }

        // The caller reads the values back under the extra keys "real_name" and "identity_num".
        Intent result = new Intent();
        result.putExtra("real_name", realName);
        result.putExtra("identity_num", identityNum);

        // The result is only set when both inputs are filled; leaving any other way sets no result
        // here.
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
