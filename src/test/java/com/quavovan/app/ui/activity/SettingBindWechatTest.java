/*
 * Drives the Settings screen through a WeChat bind for account 1001, then checks that account 1002
 * is refused the same WeChat. Each part logs in through the shared base class and opens Settings
 * with open(). It clicks the bind row, then builds WXEntryActivity by hand from the intent
 * Settings started, because Robolectric records started activities without launching them. The
 * server's per-uid WeChat code carries the result between parts: it starts null for 1001, must be
 * set after the bind, and must stay null for 1002.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bind WeChat from Settings through the WeChat stand-in; Settings shows the status from the server. */
public class SettingBindWechatTest extends BackendTest {

    @Test
    public void bindWechat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000001", "secret1");
        assertNull(server.getWechatCode(1001));
        SettingActivity settings = open();
        TextView status = (TextView) settings.findViewById(R.id.tv_bind_wechat_status);
        // Before binding, the status label is empty rather than showing any not-bound text.
        assertEquals("", status.getText().toString());

        click(settings.findViewById(R.id.ll_bind_wechat));
        // getNextStartedActivity removes the intent it returns, so it has to be read before
        // anything else is started.
        Intent wechatAnswer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechatAnswer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer).setup();
        // The label only changes after the entry activity has run, so the test waits for it
        // instead of asserting once.
        waitFor(() -> "已经绑定".equals(status.getText().toString()));
        assertNotNull(server.getWechatCode(1001));

        // Opened again, Settings reads the bound status from the server.
        TextView again = (TextView) open().findViewById(R.id.tv_bind_wechat_status);
        waitFor(() -> "已经绑定".equals(again.getText().toString()));

        // Another account cannot bind the same WeChat.
        login("13800000002", "secret2");
        SettingActivity other = open();
        click(other.findViewById(R.id.ll_bind_wechat));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The refusal appears only as a toast, so the wait checks the latest toast text, and the
        // server is then checked to have stored no code for 1002.
        waitFor(() -> "this WeChat is bound to another account".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.getWechatCode(1002));
    }

    /**
     * Opens SettingActivity the way the app does: the navigator starts it from a bare host
     * activity, and the recorded intent is used to build it, so any extras the navigator adds are
     * kept.
     */
    private static SettingActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoMyProfileSetting(host);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
