/*
 * Settings screen with two switches and two rows that clear stored values. The API switch mirrors
 * ApiLogic's debug flag, and toggling it asks ApiLogic to change the API mode. An ApiChangedEvent
 * then sends the user to login and closes this screen. The time-limit switch triggers a
 * client-config request when the screen resumes and whenever it is toggled.
 */
package com.quavovan.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.quavovan.app.R;
import com.quavovan.app.event.ApiChangedEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

public class SystemSettingActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.sbtn_api)
    SwitchButton sbtnApi;
    @BindView(R.id.sbtn_time_limit)
    SwitchButton sbtnTimeLimit;


    private ApiLogic mApiLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ButterKnife.bind(this);
        mApiLogic = LogicFactory.getApiLogic(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is detached while the switch is set from stored state, so restoring its
        // position on resume does not fire changeApiMode; it is reattached afterwards.
        sbtnApi.setOnCheckedChangeListener(null);
        sbtnApi.setChecked(mApiLogic.isApiDebug());
        sbtnApi.setOnCheckedChangeListener(apiListener);

        sbtnTimeLimit.setOnCheckedChangeListener(null);
        mApiLogic.getClientConfig();
        sbtnTimeLimit.setOnCheckedChangeListener(timeLimitListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The listener is built when the activity is constructed, but mApiLogic is only read when a
     * toggle fires, after onCreate has assigned it.
     */
    CompoundButton.OnCheckedChangeListener apiListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mApiLogic.changeApiMode(isChecked, new LogicCallback<Void>() {

                @Override
                public void onFinish(Void result) {
                }

                // On failure only the message is shown; this callback does not reset the switch.
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    };

    CompoundButton.OnCheckedChangeListener timeLimitListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mApiLogic.getClientConfig();
        }
    };

    @Override
    public void onEvent(ApiChangedEvent event) {
        // Any API change ends on the login screen, and finish removes this screen from the stack.
        Navigator.getInstance().gotoLogin(this);
        finish();
    }

    @OnClick(R.id.ll_clear_signin)
    public void onClickClearSignIn(){
        PreferenceUtils.remove("show_sign_in_latest_date");
    }

    @OnClick(R.id.ll_clear_channel)
    public void onClickClearChannel(){
        // commit writes synchronously and its boolean result is ignored; only the invite_channel
        // key is removed from the private "system" preferences file.
        SharedPreferences sp = getSharedPreferences("system", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("invite_channel");
        editor.commit();

    }
}
