/*
 * Drives the free video post screen end to end, against the backend. A logged-in user opens the
 * screen through the Navigator and is refused a publish while no video is chosen. The user then
 * picks a file through the gallery result, types a caption and publishes. Publishing only asks for
 * PostService to start, so the test builds that service itself from the requested intent. It then
 * waits for a post with the caption on the server and checks its fields and its uploaded bytes.
 */
package com.quavovan.app.ui.activity.channel;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.startedService;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.service.PostService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A free video post, from the Intent Navigator.gotoPostChannelVideo builds (nothing in the app opens it). */
public class PostVideoActivityTest extends BackendTest {

    @Test
    public void postsAPickedVideo() throws Exception {
        // Logs in as the account whose uid, 1002, the stored post must carry.
        login("13800000002", "secret2");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // These bytes are compared with what the server stored, so the same literal appears again
        // at the end.
        Files.write(video.toPath(), "a short clip".getBytes());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoPostChannelVideo(host);
        // open starts the screen from a parceled copy of the Navigator's intent, so any extra that
        // cannot survive a parcel fails here.
        PostVideoActivity post = open(next(PostVideoActivity.class));

        // no video yet: refused
        post.findViewById(R.id.rl_publish).performClick();
        assertEquals(post.getString(R.string.post_tips_no_video), ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.image).performClick();
        // The image tap must start a picker for result with the video MIME type; this same intent
        // is answered below with the file's URI.
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals("video/*", gallery.getType());
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        ((EditText) post.findViewById(R.id.et_content)).setText("Rain on the window");

        // The refused tap above counts against that limit, so the looper is moved on 3 s before
        // the real publish tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // one tap in 2 s
        post.findViewById(R.id.rl_publish).performClick();
        // Robolectric records the start but does not run the service, so the test builds it from
        // the found intent and delivers one start command.
        Robolectric.buildService(PostService.class, startedService(PostService.class)).create().startCommand(0, 1);
        waitFor(() -> server.getPosts().stream().anyMatch(p -> "Rain on the window".equals(p.content)));
        // The highest postId picks the newest post even if the server held others before.
        PostEntity stored = server.getPosts().stream().max(Comparator.comparingLong(p -> p.postId)).get();
        assertEquals(1002L, stored.uid);
        assertEquals(1, stored.type);
        assertEquals(3, stored.resourceType);
        assertEquals(-1, stored.price);
        // The resource URL must resolve on the server to exactly the bytes written to the cache
        // file.
        assertArrayEquals("a short clip".getBytes(), server.getFile(stored.resourceUrl));
        waitFor(post::isFinishing);
    }
}
