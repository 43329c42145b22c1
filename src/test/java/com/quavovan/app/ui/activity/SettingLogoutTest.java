/*
 * Logs in as account 1001, waits until push is bound to its uid and stores a home-screen ad. It
 * then takes the Settings logout button through its confirmation dialog twice. The negative action
 * must leave the session as it was. The positive action must finish Settings and clear the uid,
 * the token, the stored extra uid, the push binding, the stored ad and the user logic's login
 * flag. The ad is written straight through PreferenceUtils so that the test can see ADPresenter
 * lose it.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.preference.PreferenceUtils;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.ADPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out from Settings: the server drops the token, push is unbound, the login state and the ads are cleared. */
public class SettingLogoutTest extends BackendTest {

    @Test
    public void logout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000001", "secret1");
        // The test waits for push to report the uid as a string; without this, the later null
        // check on the bound account could pass without logout doing anything.
        waitFor(() -> "1001".equals(PushServiceFactory.getBoundAccount()));
        PreferenceUtils.putString("last_ad_info_home", "[{\"id\":1}]"); // an ad the home screen kept

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoMyProfileSetting(host);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View logout = settings.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        // Cancelling the confirmation keeps the user logged in.
        click(logout);
        // The latest dialog is cast to MaterialDialog, so the confirmation has to stay one; the
        // NEGATIVE button is the cancel path.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        assertEquals(1001, AuthManager.getLoginedUserUid(app));

        click(logout);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // The cleared state is read only after Settings has finished.
        waitFor(settings::isFinishing);
        assertEquals(0, AuthManager.getLoginedUserUid(app));
        assertNull(AuthManager.getToken(app));
        // The call passes -1 as the default, so reading 0 means the key still holds a stored zero
        // rather than having been removed.
        assertEquals(0, PreferenceUtils.getLong("extra_uid", -1));
        assertNull(PushServiceFactory.getBoundAccount());
        assertNull(ADPresenter.getLastADInfo("home"));
        assertTrue(!LogicFactory.getUserLogic(app).isLogin());
    }
}
