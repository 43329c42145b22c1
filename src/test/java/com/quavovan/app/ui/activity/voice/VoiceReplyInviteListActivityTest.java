/*
 * Tests the invite-to-reply list opened from a post's menu. After the viewer follows the post's
 * author, the list shows the post's hot answerer first, with a flag, and the followed user next,
 * without one. Inviting creates one type-4 interact message for the invitee and turns the row's
 * button into the invited image. A second tap on that button adds nothing.
 */
package com.quavovan.app.ui.activity.voice;

import static com.quavovan.app.ui.activity.voice.VoiceScreens.clickOption;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.row;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.InteractMsgEntity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Inviting hot answerers or people one follows to reply to a post. */
@Config(qualifiers = VoiceScreens.PHONE)
public class VoiceReplyInviteListActivityTest extends BackendTest {

    /** The invitations Lin got. */
    private static List<InteractMsgEntity> invites() {
        // Only type-4 messages addressed to user 1001 are kept, so other interact messages such as
        // follows are not counted.
        return server.getInteractMsgs(1001).stream().filter(m -> m.type == 4).collect(Collectors.toList());
    }

    @Test
    public void listsHotAnswerersThenFollowsAndInvitesOnce() throws Exception {
        login("13800000003", "secret3"); // Yue; Bo is the only one who replied so far
        VoiceDetailActivity detail = VoiceScreens.openDetail(1, 1);
        // Following the author first is what puts the author into the follows part of the invite
        // list.
        tap(detail.findViewById(R.id.iv_follow)); // she follows Lin
        waitFor(() -> server.getFollows(1003).contains(1001L));

        tap(row(detail, 0, R.id.vg_menu));
        clickOption(0); // 邀请回复
        // Two rows are expected: one hot answerer and one followed user.
        VoiceReplyInviteListActivity invite = VoiceScreens.waitForRows(VoiceScreens.start(VoiceReplyInviteListActivity.class), 2);
        assertEquals("Bo", ((TextView) row(invite, 0, R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, row(invite, 0, R.id.iv_flag).getVisibility()); // hot answerer
        assertEquals("Lin", ((TextView) row(invite, 1, R.id.tv_nickname)).getText().toString());
        assertEquals(View.INVISIBLE, row(invite, 1, R.id.iv_flag).getVisibility());

        tap(row(invite, 1, R.id.iv_action));
        waitFor(() -> invites().size() == 1);
        InteractMsgEntity msg = invites().get(0);
        assertEquals(1003, msg.fromUid);
        // The invitation carries the post title in rightShow and the inviter's id in fromUid.
        assertEquals("A song for the rain", msg.rightShow);
        // The button's new image is checked through the resource id its drawable was created from.
        waitFor(() -> shadowOf(((ImageView) row(invite, 1, R.id.iv_action)).getDrawable()).getCreatedFromResId() == R.drawable.btn_invited);
        tap(row(invite, 1, R.id.iv_action)); // an invited row sends no second invite
        assertEquals(1, invites().size());
    }
}
