/*
 * Runs the last registration step, where a new user can enter an inviter's code. On creation it
 * asks UserLogic for a preset code and fills the field with it. It also marks newcomer step 2 as
 * done, posts RegisterCompleteEvent and reports a page-enter event. The confirm image, wired
 * through RxUtil.setupClicks with 2L, submits a non-empty code. If the reply carries rewardInfo,
 * OpenRedPackDialog opens, and closing it posts InputInviteCodeSuccessEvent and finishes the
 * activity. The toolbar close action and the finish text leave without submitting, and onDestroy
 * calls unsubscribe on the UserLogic.
 */
package com.quavovan.app.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.apprentice.AccountGetInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountInputInviteCodeResultEntity;
import com.quavovan.app.event.RegisterCompleteEvent;
import com.quavovan.app.event.apprentice.InputInviteCodeSuccessEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.OpenRedPackDialog;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

public class RegisterInputInviteCodeActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_confirm)
    ImageView ivConfirm;
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;

    private Activity mActivity;
    private OpenRedPackDialog mOpenRedPackDialog;
    private UserLogic mUserLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_invite_code);
        mActivity = this;

        mUserLogic = LogicFactory.getUserLogic(mActivity);

        setTitle("登入成功");
        tvToolbarAction.setVisibility(View.VISIBLE);
        tvToolbarAction.setText(R.string.action_close);

        // Built once and reused by every successful submission. Within this activity, its onClose
        // is the only place that posts InputInviteCodeSuccessEvent.
        mOpenRedPackDialog = new OpenRedPackDialog(mActivity, new OpenRedPackDialog.ActionListener() {
            @Override
            public void onClose() {
                EventBus.getDefault().post(new InputInviteCodeSuccessEvent());
                // finish() is wrapped so that any exception is printed and reported instead of
                // escaping the dialog callback.
                try {
                    mActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ReportUtil.reportThrowable(e);
                }
            }
        });

        RxUtil.setupClicks(ivConfirm, 2L, new Consumer() {
            @Override
            public void accept(Object o) {
                onClickConfirm();
            }
        });

        // onError is empty, so a failed lookup just leaves the code field as it was.
        mUserLogic.getPresetMasterInviteCode(new LogicCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFinish(Object data) {
                showPresetInviteCode((AccountGetInviteCodeResultEntity) data);
            }
        });

        //完成新手流程
        mUserLogic.finishNewerProcessStep(2, null);
        // Posted on every entry to this screen, before any code is sent, so registration counts as
        // complete even if the user closes without a code.
        EventBus.getDefault().post(new RegisterCompleteEvent());
        ReportUtil.reportEvent(mActivity, "invitecode_page_enter");
    }

    private void showPresetInviteCode(AccountGetInviteCodeResultEntity result) {
        // A null result or an empty inviteCode leaves the field untouched, so a preset never
        // overwrites it with blank text.
        if (result != null && StringUtils.isNotEmpty(result.inviteCode)) {
            etCode.setText(result.inviteCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserLogic.unsubscribe();
    }

    /**
     * Both close paths finish without submitting a code and without posting
     * InputInviteCodeSuccessEvent.
     */
    @OnClick({R.id.tv_toolbar_action, R.id.tv_finish})
    void onClickComplete() {
        try {
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            ReportUtil.reportThrowable(e);
        }
    }

    void onClickConfirm() {
        String code = etCode.getText().toString();

        // An empty field stops here with a prompt toast, so no request goes out.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入邀请码");
            return;
        }

        mUserLogic.setInviteCode(code, new LogicCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The message from the failed request is shown unchanged.
                ToastUtils.showToast(errorMessage);
            }

            @Override
            public void onFinish(Object data) {
                onInviteCodeSubmitted((AccountInputInviteCodeResultEntity) data);
            }

            void onInviteCodeSubmitted(AccountInputInviteCodeResultEntity entity) {
                // If the reply has no rewardInfo, no dialog opens and the screen stays open,
                // because only the dialog's close finishes it. The success event below is reported
                // either way.
                if (entity != null && entity.rewardInfo != null) {
                    mOpenRedPackDialog.show(entity.rewardInfo);
                }
                ReportUtil.reportEvent(mActivity, "student_landing_counts");
            }
        });
    }
}
