/*
 * Screen where the user types an invite code and taps the open image to submit it through
 * UserLogic. A successful reply that carries reward info opens a red-pack dialog. Closing that
 * dialog posts InputInviteCodeSuccessEvent on the default EventBus and finishes the activity.
 * Errors and an empty input only show a toast, and the screen stays open.
 */
package com.quavovan.app.ui.activity.apprentice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.apprentice.AccountInputInviteCodeResultEntity;
import com.quavovan.app.event.apprentice.InputInviteCodeSuccessEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.OpenRedPackDialog;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

public class ApprenticeInputCodeActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.iv_open)
    ImageView ivOpen;

    private Activity mActivity;
    private OpenRedPackDialog mOpenRedPackDialog;
    /**
     * Obtained from LogicFactory in onCreate and used for the invite-code request.
     */
    private UserLogic mUserLogic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprentice_input_code);


        mActivity = this;
        mUserLogic = LogicFactory.getUserLogic(mActivity);

        setTitle(R.string.title_apprentice_input_code);


        // The dialog is built once and reused for every submission. Its onClose callback is the
        // only place here that posts the success event and finishes. So a successful reply with no
        // reward info leaves the user on this screen.
        mOpenRedPackDialog = new OpenRedPackDialog(mActivity, new OpenRedPackDialog.ActionListener() {
            @Override
            public void onClose() {
                EventBus.getDefault().post(new InputInviteCodeSuccessEvent());
                mActivity.finish();
            }
        });

        // Clicks on the open image go through RxUtil.setupClicks and end in onClickOpen.
        RxUtil.setupClicks(ivOpen, 2L, new Consumer() {
            @Override
            public void accept(Object o) {
                onClickOpen();
            }
        });
    }



    void onClickOpen() {

        String inviteCode = etCode.getText().toString();
        // An empty code is rejected locally with a prompt toast, and no request is sent.
        if (StringUtils.isEmpty(inviteCode)) {
            ToastUtils.showToast("请输入邀请码");
            return;
        }

        mUserLogic.setInviteCode(inviteCode, new LogicCallback(){

            @Override
            public void onFinish(Object result) {
                showRewardDialog((AccountInputInviteCodeResultEntity) result);
            }

            // A null result or missing rewardInfo shows nothing.
            public void showRewardDialog(AccountInputInviteCodeResultEntity result) {
                if (result!=null &&result.rewardInfo!=null) {
                    mOpenRedPackDialog.show(result.rewardInfo);
                }
            }
            @Override
            public void onError(int errcode, String errmsg) {
                // The error text from the logic layer is shown as is.
                ToastUtils.showToast(errmsg);
            }
        });

    }
}
