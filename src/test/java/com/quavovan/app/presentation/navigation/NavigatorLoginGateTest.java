/*
 * Starts screens from a bare host activity and reads each launch intent through its Robolectric
 * shadow. The same gotoMyWallet call leads to LoginActivity before login() and to MyWalletActivity
 * after it.
 */
package com.quavovan.app.presentation.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quavovan.app.BackendTest;
import com.quavovan.app.ui.activity.AboutActivity;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.wallet.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** A @NeedLogin screen opens the login screen while logged out, and itself once logged in. */
public class NavigatorLoginGateTest extends BackendTest {

    @Test
    public void needLoginScreensWaitForLogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(host);

        Navigator.getInstance().gotoAbout(host); // no @NeedLogin: opens at once
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // launch that follows its own navigator call.
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        Navigator.getInstance().gotoMyWallet(host);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Nothing is reset on the host, so only the login changes where the second gotoMyWallet
        // lands.
        login("13800000002", "secret2");
        Navigator.getInstance().gotoMyWallet(host);
        assertEquals(MyWalletActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
