/*
 * Publishes a voice post the way the publish screen does. The test queues a 4096-byte file with
 * its extra parameters and runs the started PostService by hand. It then waits until the server
 * has one more post and an EventBus subscriber has seen three events. The newest post must carry
 * the account, channel, title, text, type, duration and exact file bytes. The events must arrive
 * in this order: a start event, a finish event with the same uploading id and the new post id, and
 * a finish event carrying the post itself.
 */
package com.quavovan.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.quavovan.app.BackendTest;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.ui.activity.channel.Screens;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** PostService uploads the voice, creates the post and tells the screens about start and finish. */
public class PostServiceTest extends BackendTest {

    /**
     * EventBus finds these handlers by the method name onEvent and the event type, so the class
     * and its methods are public.
     */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        public void onEvent(ChannelPostEvent event) {
            seen.add(event);
        }

        public void onEvent(ChannelPostFinishEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void uploadsTheVoiceCreatesThePostAndPostsItsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000003", "secret3");
        Events events = new Events();
        EventBus.getDefault().register(events);
        File voice = new File(app.getCacheDir(), "voice.mp3");
        // Each byte is i * 7 mod 256, so the stored file must match this exact content.
        byte[] sound = new byte[4096];
        for (int i = 0; i < sound.length; i++) {
            sound[i] = (byte) (i * 7);
        }
        Files.write(voice.toPath(), sound);
        PostExtraParams params = new PostExtraParams();
        params.channelId = 3;
        params.title = "Rain";
        params.waveData = "ABCDEFG";
        // The count before posting, so the wait below can detect exactly one new post.
        int before = server.getPosts().size();

        // as the publish screen does; the system runs the started service
        PostService.postAudio(app, voice.getPath(), "Rain on the roof", 2500L, null, params);
        Intent command = Screens.startedService(PostService.class);
        // Robolectric does not run started services, so the intent queued by postAudio is run
        // here.
        Robolectric.buildService(PostService.class, command).create().startCommand(0, 1);
        // The three events are start, finish and the finish event that carries the post.
        waitFor(() -> server.getPosts().size() == before + 1 && events.seen.size() == 3);

        // The post with the highest postId is taken as the one just created.
        PostEntity post = server.getPosts().stream().max(Comparator.comparingLong(p -> p.postId)).get();
        // 1003 is the uid the server gives this account.
        assertEquals(1003L, post.uid);
        assertEquals(3L, post.channelId);
        assertEquals("Rain", post.title);
        assertEquals("Rain on the roof", post.content);
        assertEquals(2, post.resourceType);
        assertEquals(2500L, (long) post.resourceDuration);
        // The server must hold the same 4096 bytes at the post's resource URL.
        assertArrayEquals(sound, server.getFile(post.resourceUrl));

        ChannelPostEvent start = (ChannelPostEvent) events.seen.get(0);
        ChannelPostEvent finish = (ChannelPostEvent) events.seen.get(1);
        assertEquals(ChannelPostEvent.ACTION_TYPE_START, start.getActionType());
        assertEquals(3, start.getPostType());
        assertEquals(ChannelPostEvent.ACTION_TYPE_FINISH, finish.getActionType());
        assertEquals(post.postId, finish.getPostId());
        // The shared uploading id ties the finish event to the start event.
        assertEquals(start.getUploadingId(), finish.getUploadingId());
        assertEquals(post.postId, ((ChannelPostFinishEvent) events.seen.get(2)).postInfo.postId);
        // EventBus.getDefault() is process-wide, so the subscriber is removed before other tests
        // post events.
        EventBus.getDefault().unregister(events);
    }
}
