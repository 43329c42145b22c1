/*
 * Drives the reply-thread screen end to end against the test backend. The logged-in user first
 * posts a voice answer to reply 4 through RestClient, then reaches VoiceCommentListActivity by
 * tapping the reply row on the post's detail screen. It checks the thread's header and answer
 * rows, liking the reply and the answer, and following the reply's author. It also checks the
 * extras of the answer and private-chat intents. Each like and follow is confirmed twice: first on
 * the server, then in the screen's text or visibility.
 */
package com.quavovan.app.ui.activity.voice;

import static com.quavovan.app.ui.activity.voice.VoiceScreens.nextStarted;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.row;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.ui.activity.PrivateChatActivity;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@Config(qualifiers = VoiceScreens.PHONE)
public class VoiceCommentListActivityTest extends BackendTest {

    @Test
    public void opensFromDetailShowsThreadAndLikesFollowsAndLeadsOn() throws Exception {
        login("13800000001", "secret1"); // Lin; reply 4 under her post 1 is Bo's
        PostEntity answer = new PostEntity(); // her voice answer to Bo's reply, as the publish service sends it
        answer.type = PostEntity.TYPE_VOICE;
        answer.parentPostId = 4;
        answer.rootPostId = 1;
        answer.content = "Thanks Bo";
        answer.resourceUrl = server.getBaseUrl() + "files/thanks.mp3";
        // channelPost sends the answer through the same REST call the app uses and blocks for the
        // server's reply. The server assigns the postId, which is kept to check likes on the
        // answer later.
        long answerId = RestClient.getInstance(RuntimeEnvironment.getApplication()).channelPost(answer, 2).blockingFirst().postId;

        // Waiting for one reply row makes row(detail, 1, 0) the first reply below the header at
        // position 0.
        VoiceDetailActivity detail = VoiceScreens.openDetail(1, 1);
        tap(row(detail, 1, 0)); // the reply row
        // The thread lists the answer as its one data row; position 0 is the header holding reply
        // 4 itself, as the row 0 and row 1 asserts show.
        VoiceCommentListActivity thread = VoiceScreens.waitForRows(VoiceScreens.start(VoiceCommentListActivity.class), 1);

        assertEquals("Bo的回复", ((TextView) thread.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Lovely voice", ((TextView) row(thread, 0, R.id.tv_content)).getText().toString());
        assertEquals("Thanks Bo", ((TextView) row(thread, 1, R.id.tv_content)).getText().toString());
        assertEquals("评论 1", ((TextView) row(thread, 1, R.id.tv_class_name)).getText().toString());

        tap(thread.findViewById(R.id.iv_top_like));
        // The server's liker list for reply 4 confirms the request with user 1001; the next wait
        // confirms the screen refreshed its count.
        waitFor(() -> server.getLikers(4).contains(1001L));
        waitFor(() -> "1".contentEquals(((TextView) thread.findViewById(R.id.tv_top_like_count)).getText()));
        tap(row(thread, 1, R.id.vg_like));
        waitFor(() -> server.getLikers(answerId).contains(1001L));
        waitFor(() -> "1".contentEquals(((TextView) row(thread, 1, R.id.tv_like_count)).getText()));

        View follow = thread.findViewById(R.id.iv_follow);
        // The follow button is waited for before it is tapped, because it is not visible as soon
        // as the screen opens.
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        tap(follow);
        waitFor(() -> follow.getVisibility() == View.GONE);
        // The first id the logged-in user follows is 1002, the reply's author, not the post's
        // author.
        assertEquals(1002L, (long) server.getFollows(1001).get(0));

        tap(thread.findViewById(R.id.btn_add));
        Intent reply = nextStarted(PostAudioActivity.class);
        // The answer screen gets the reply as parent and the thread's root post as root, matching
        // the answer built above.
        assertEquals(4L, reply.getLongExtra("parentPostId", 0));
        assertEquals(1L, reply.getLongExtra("rootPostId", 0));
        tap(thread.findViewById(R.id.btn_private_chat));
        // Private chat from a thread targets the reply's author, 1002.
        assertEquals(1002L, nextStarted(PrivateChatActivity.class).getLongExtra("extra_otherUid", 0));
    }
}
