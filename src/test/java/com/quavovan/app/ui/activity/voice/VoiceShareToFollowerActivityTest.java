/*
 * Tests pushing a post to followers. Two users follow a third through RestClient; the third opens
 * his own post and reaches VoiceShareToFollowerActivity from the share panel's first entry.
 * Unchecking one follower sends to the other only. Unchecking all is refused with a toast, and the
 * screen stays open. Turning select-all back on sends to both. Each push is a type-5 interact
 * message, and the post's forwarded count rises once per send. openFollowers repeats the path to
 * the screen for each round, because a successful send finishes the screen.
 */
package com.quavovan.app.ui.activity.voice;

import static com.quavovan.app.ui.activity.voice.VoiceScreens.row;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.net.RestClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Pushing a post to the selected or to all of one's followers. */
@Config(qualifiers = VoiceScreens.PHONE)
public class VoiceShareToFollowerActivityTest extends BackendTest {

    private static long shares(long uid) {
        // The count is cumulative over the test's rounds, because messages stay on the server.
        return server.getInteractMsgs(uid).stream().filter(m -> m.type == 5).count();
    }

    /** The share panel's "关注我的人" entry, and the screen it opens with its followers listed. */
    private static VoiceShareToFollowerActivity openFollowers(VoiceDetailActivity detail) throws Exception {
        tap(detail.findViewById(R.id.iv_top_share));
        RecyclerView panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_share_list);
        tap(panel.findViewHolderForAdapterPosition(0).itemView);
        // Two rows are expected: one for each follower added at the start.
        return VoiceScreens.waitForRows(VoiceScreens.start(VoiceShareToFollowerActivity.class), 2);
    }

    @Test
    public void pushesToCheckedFollowersOrAll() throws Exception {
        RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
        // Each follower logs in in turn, since addUserFollow acts for whoever is logged in.
        for (String[] follower : new String[][]{{"13800000001", "secret1"}, {"13800000003", "secret3"}}) {
            login(follower[0], follower[1]);
            client.addUserFollow(1002).blockingFirst(); // Lin and Yue follow Bo
        }
        login("13800000002", "secret2");
        VoiceDetailActivity detail = VoiceScreens.openDetail(2, 0); // his own post

        // uncheck Yue: only Lin gets the post
        VoiceShareToFollowerActivity screen = openFollowers(detail);
        assertEquals("Yue", ((TextView) row(screen, 1, R.id.tv_nickname)).getText().toString());
        tap(row(screen, 1, R.id.vg_check));
        tap(screen.findViewById(R.id.tv_toolbar_action));
        // A successful send finishes the screen, which is what ends this wait.
        waitFor(screen::isFinishing);
        assertEquals(1, shares(1001));
        assertEquals(0, shares(1003));

        // unchecking everyone is refused before sending
        screen = openFollowers(detail);
        // The select-all switch is reached by position, as the last child of the list's parent.
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.rv_item_list).getParent();
        // Turning select-all off unchecks every follower, including the one still checked.
        tap(root.getChildAt(root.getChildCount() - 1)); // the select-all switch
        tap(screen.findViewById(R.id.tv_toolbar_action));
        assertEquals("没有选中粉丝", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // all followers (select-all on again)
        tap(root.getChildAt(root.getChildCount() - 1));
        tap(screen.findViewById(R.id.tv_toolbar_action));
        waitFor(screen::isFinishing);
        // Counts build on the first round: the first follower now has 2 pushes, the second
        // follower 1.
        assertEquals(2, shares(1001));
        assertEquals(1, shares(1003));
        // The forwarded count is 2, one per send rather than one per recipient, even though three
        // pushes went out.
        assertTrue(server.getPosts().stream().anyMatch(p -> p.postId == 2 && p.forwardedCount == 2));
    }
}
