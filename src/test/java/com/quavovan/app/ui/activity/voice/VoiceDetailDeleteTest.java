package com.quavovan.app.ui.activity.voice;

import static com.quavovan.app.ui.activity.voice.VoiceScreens.clickOption;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.confirm;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.row;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Deleting one's own post or reply from the detail and thread screens' menus. */
@Config(qualifiers = VoiceScreens.PHONE)
public class VoiceDetailDeleteTest extends BackendTest {

    private static boolean stored(long postId) {
        return server.getPosts().stream().anyMatch(p -> p.postId == postId);
    }

    @Test
    public void deletesOwnPostAndRepliesAfterConfirming() throws Exception {
        login("13800000002", "secret2"); // Bo: post 2 and reply 4 are his

        // own post: menu invite / delete / reward; "cancel" keeps it, "confirm" deletes it and leaves
        VoiceDetailActivity own = VoiceScreens.openDetail(2, 0);
        tap(row(own, 0, R.id.vg_menu));
        clickOption(1);
        confirm(false);
        assertTrue(stored(2));
        tap(row(own, 0, R.id.vg_menu));
        clickOption(1);
        confirm(true);
        assertTrue(own.isFinishing());
        waitFor(() -> !stored(2));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // own reply in someone else's post: the reply menu's delete removes the row once stored
        PostEntity reply = new PostEntity(); // his voice reply to post 3, as the publish service sends it
        reply.type = PostEntity.TYPE_VOICE;
        reply.parentPostId = 3;
        reply.rootPostId = 3;
        reply.resourceUrl = server.getBaseUrl() + "files/reply.mp3";
        long replyId = RestClient.getInstance(RuntimeEnvironment.getApplication()).channelPost(reply, 2).blockingFirst().postId;
        VoiceDetailActivity other = VoiceScreens.openDetail(3, 1);
        tap(row(other, 1, R.id.iv_menu));
        clickOption(0); // delete, reward
        confirm(true);
        waitFor(() -> !stored(replyId));
        RecyclerView list = (RecyclerView) other.findViewById(R.id.rv_item_list);
        waitFor(() -> ((VoiceDetailActivity.ItemListAdapter) list.getAdapter()).getData().isEmpty());
        assertFalse(other.isFinishing());

        // own reply's thread: the options menu's delete
        VoiceDetailActivity detail = VoiceScreens.openDetail(1, 1);
        tap(row(detail, 1, 0));
        VoiceCommentListActivity thread = VoiceScreens.waitForRows(VoiceScreens.start(VoiceCommentListActivity.class), 0);
        shadowOf(thread).clickMenuItem(R.id.action_delete);
        confirm(true);
        waitFor(() -> !stored(4));
        assertTrue(thread.isFinishing());
        assertTrue(server.getPosts().stream().noneMatch(p -> p.uid == 1002));
    }
}
