/*
 * Checks the profile screen that opens for a newly registered user. The user is registered with no
 * invite channel, and the screen shows a default nickname. Submitting with no avatar is refused at
 * once with a toast. An avatar is then picked, cropped and uploaded before the nickname, sex and
 * city are filled in. Submitting must finish the screen, open the invite-code screen, and leave
 * the server holding every field with status 1.
 */
package com.quavovan.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.AccountSettingActivityTest;
import com.quavovan.app.ui.activity.location.LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A newly registered user completes the profile (avatar, nickname, sex, city) on the screen its Intent opens. */
public class RegisterInputUserInfoActivityTest extends BackendTest {

    @Test
    public void completeProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long uid = RegisterInputInviteCodeActivityTest.registerNewUser("13900000011", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoRegisterInputUserInfo(host);
        RegisterInputUserInfoActivity screen = Robolectric.buildActivity(RegisterInputUserInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText nick = (EditText) screen.findViewById(R.id.et_nick_name);
        // The default nickname is "user" followed by the last four digits of the mobile, here
        // 13900000011 giving "user0011".
        assertEquals("user0011", nick.getText().toString());

        // Without an avatar the profile is not sent.
        click(screen.findViewById(R.id.btn_register));
        // The toast is checked without waiting, so the missing avatar is caught on the tap itself
        // before any request is made.
        assertEquals(app.getString(R.string.register_input_empty_avatar), ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.iv_avatar));
        MaterialDialog source = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's click handler is called directly with item 1, which is the choice that
        // leads to the ACTION_PICK intent answered by pickAndCrop.
        source.onItemClick(source.getListView(), source.getListView().getAdapter().getView(1, null, source.getListView()), 1, 1);
        AccountSettingActivityTest.pickAndCrop(screen, Intent.ACTION_PICK);
        // The upload must have stored an avatar URL before submitting; otherwise the submit would
        // hit the empty-avatar check again.
        waitFor(() -> server.getUserInfo(uid).avatarUrl != null);

        nick.setText("Mei");
        click(screen.findViewById(R.id.tv_sex));
        MaterialDialog sex = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = sex.getListView();
        // Item 1 of the sex dialog is stored on the server as sex 0, as the assertion below
        // expects.
        sex.onItemClick(items, items.getAdapter().getView(1, null, items), 1, 1);
        click(screen.findViewById(R.id.tv_location));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Intent chosen = new Intent().putExtra(LocationActivity.EXTRA_KEY_PROV_NAME, "浙江")
                .putExtra(LocationActivity.EXTRA_KEY_CITY_NAME, "杭州");
        // The location screen's result is fed straight back, and the label joins province and city
        // with a space.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        assertEquals("浙江 杭州", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());

        click(screen.findViewById(R.id.btn_register));
        waitFor(screen::isFinishing);
        assertEquals(RegisterInputInviteCodeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        UserInfoEntity stored = server.getUserInfo(uid);
        assertEquals("Mei", stored.nickName);
        assertEquals(0, stored.sex);
        assertEquals("浙江", stored.province);
        assertEquals("杭州", stored.city);
        // Status 1 after the submit marks the profile as completed on the server.
        assertEquals(1, (int) stored.status);
        // The avatar URL points under the test server's files path, so the picked image was
        // uploaded there.
        assertTrue(stored.avatarUrl.startsWith(server.getBaseUrl() + "files/"));
    }
}
