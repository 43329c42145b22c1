/*
 * Checks that an inviter's code stored at install time is prefilled on the invite-code screen and,
 * once accepted, opens a red-pack popup. The test writes user 1002's code into the "system"
 * preferences as the invite channel and registers a new user with it through registerNewUser. It
 * then checks that an unknown code is refused without binding an inviter. After the button's
 * two-second pause, the prefilled code binds the inviter and credits the wallet. registerNewUser
 * and Callback are also used by RegisterInputUserInfoActivityTest.
 */
package com.quavovan.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** After registering from an invite install, the inviter's code is prefilled; submitting it opens the red pack. */
public class RegisterInputInviteCodeActivityTest extends BackendTest {

    @Test
    public void submitPresetMasterCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String masterCode = server.getInviteCode(1002);
        // An install through an invite link leaves the inviter's code as the invite channel.
        app.getSharedPreferences("system", Context.MODE_PRIVATE).edit().putString("invite_channel", masterCode).commit();
        // The channel is read back from the same preferences key, so the registration receives
        // whatever was stored there.
        String channel = app.getSharedPreferences("system", Context.MODE_PRIVATE).getString("invite_channel", "");
        long uid = registerNewUser("13900000010", channel);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoRegisterInputInviteCode(host);
        RegisterInputInviteCodeActivity screen = Robolectric.buildActivity(RegisterInputInviteCodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText code = (EditText) screen.findViewById(R.id.et_code);
        // The prefill arrives asynchronously, so the test waits for it instead of reading the
        // field at once.
        waitFor(() -> masterCode.equals(code.getText().toString()));

        // A code nobody owns is refused by the server.
        code.setText("NOSUCH");
        click(screen.findViewById(R.id.iv_confirm));
        waitFor(() -> "invalid invite code".equals(ShadowToast.getTextOfLatestToast()));
        // A master uid of 0 means the refused code bound no inviter.
        assertEquals(0, server.getMasterUid(uid));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the confirm button takes one click per two seconds
        code.setText(masterCode);
        click(screen.findViewById(R.id.iv_confirm));
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow redPack = shadowOf(app).getLatestPopupWindow();
        // The wallet's first entry holds 50 while the popup shows "￥ 0.50", so the stored amount
        // is displayed in hundredths.
        assertEquals("￥ 0.50", ((TextView) redPack.getContentView().findViewById(R.id.tv_money_count)).getText().toString());
        assertEquals(1002, server.getMasterUid(uid));
        assertEquals(50, server.getWallet(uid)[0]);

        // Tapping open and then confirm closes the flow and finishes the screen.
        click(redPack.getContentView().findViewById(R.id.vg_open));
        click(redPack.getContentView().findViewById(R.id.iv_confirm));
        assertEquals(true, screen.isFinishing());
    }

    /** Registers the mobile through the app's SmsLogic and UserLogic, as the register screen does; its uid. */
    static long registerNewUser(String mobile, String channel) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Object> result = new AtomicReference<>();
        LogicFactory.getSmsLogic(app).sendRegisterSms(mobile, new Callback<EmptyDataEntity>(result));
        // Registration needs the code stored by this send, so it cannot start until this callback
        // has fired.
        waitFor(() -> result.get() != null);
        // Clearing the reference makes the next wait depend on the register callback and not on
        // the value left by the SMS send.
        result.set(null);
        // The code comes from the server with the same type argument that RegisterActivityTest
        // uses for registration.
        LogicFactory.getUserLogic(app).register(mobile, "pass123", server.getSmsCode(mobile, 1), channel,
                new Callback<Account>(result));
        waitFor(() -> result.get() != null);
        // The uid is taken from the server by mobile, so it is found even when the callback
        // carried an error message.
        return server.getUid(mobile);
    }

    /**
     * Stores the outcome in the shared reference so that a waitFor on non-null ends on success or
     * failure. Null data on success is stored as "" for that reason; an error whose message is
     * null leaves the reference null.
     */
    static class Callback<T> implements LogicCallback<T> {
        final AtomicReference<Object> result;

        Callback(AtomicReference<Object> result) {
            this.result = result;
        }

        @Override
        public void onFinish(T data) {
            result.set(data == null ? "" : data);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            result.set(errMsg);
        }
    }
}
