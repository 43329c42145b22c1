/*
 * Checks that a paid message the sender cannot afford is stopped. Bo opens Yue's chat from her
 * user page and sends a text. He must see the not-enough-coin dialog, while the server stores no
 * message and leaves his wallet as it was.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.PrivateChatActivityTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.user.UserPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PrivateChatCoinTest extends BackendTest {

    @Test
    public void tooFewCoinsForAPaidChatShowsTheCoinDialog() throws Exception {
        // Bo has 40 coins; a message to Yue costs 50
        login("13800000002", "secret2");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoUserPage(from, 1003L);
        // The user page is entered through Navigator with uid 1003, and its intent is read from
        // the host's started queue.
        Activity page = Robolectric.buildActivity(UserPageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        click(page.findViewById(R.id.vg_chat));
        Intent chatIntent = shadowOf(page).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(PrivateChatActivity.class, chatIntent).setup().get();

        ((EditText) chat.findViewById(R.id.et_message)).setText("Hello Yue");
        chat.findViewById(R.id.btn_send).performClick();
        // The dialog appears only after the send is answered, so the wait needs one that exists
        // and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text is gathered from its whole window, so the message can sit in any of
        // its views.
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(chat.getString(R.string.gift_donate_tips_not_enough_coin)));
        assertTrue(server.getMessages().isEmpty());
        // Both wallet values are unchanged, so no coins were taken for the refused message.
        assertArrayEquals(new long[]{40, 0}, server.getWallet(1002));
    }
}
