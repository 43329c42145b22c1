/*
 * Sends an image, a video and a recorded voice message from Bo's chat and checks that each is
 * uploaded and stored on the test server. A picked file travels from a registered content URI
 * through the app's picker back into the chat. The chat then shows the row and starts ChatService,
 * which runStartedUpload runs by hand so the upload happens. The Gallery provider, registered
 * under test.gallery, supplies only the file types; pick registers the content as streams on the
 * resolver. The views and download helpers read list rows and uploaded files for the checks.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.PrivateChatActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.server.ServerState;
import com.quavovan.app.service.ChatService;
import com.quavovan.app.ui.activity.common.PickupMediaActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PrivateChatMediaTest extends BackendTest {

    /** The device's gallery: tells the type of its files (their content is registered by pick). */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // There is nothing to prepare, and returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The type is chosen by extension: "walk.mp4" gives video/mp4, while "cat.png" or any
            // other name gives image/png.
            return uri.getPath().endsWith(".mp4") ? "video/mp4" : "image/png";
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // No query is answered, so a resolver query on this provider gets no cursor.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Views with the id under the list's rows, in row order. */
    static List<View> views(RecyclerView list, int id) {
        // texts lays the list out first, so its rows exist as children before they are searched.
        texts(list);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the id are skipped, so the result can be shorter than the row count.
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                found.add(view);
            }
        }
        return found;
    }

    /** Picks a gallery file through the app's picker and hands the result back to the chat. */
    static void pick(Activity chat, int button, String fileName, String content) throws Exception {
        // The authority must match the one the test registers Gallery under.
        Uri uri = Uri.parse("content://test.gallery/" + fileName);
        // The bytes are registered before the click, so the chat can read them when the picked URI
        // comes back.
        shadowOf(chat.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        chat.findViewById(button).performClick();
        // The chat starts the picker for a result, and the same intent routes the picker's answer
        // back at the end.
        ShadowActivity.IntentForResult pickIntent = shadowOf(chat).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PickupMediaActivity.class, pickIntent.intent).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picker's GET_CONTENT request is answered with the URI, as a gallery app would answer
        // it.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(uri));
        // The picker's result code and intent are read only after it has finished and handed them
        // on.
        waitFor(picker::isFinishing);
        shadowOf(chat).receiveResult(pickIntent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Runs the upload service the chat started, as the system does. */
    static void runStartedUpload() throws Exception {
        Intent service = com.quavovan.app.ui.activity.channel.Screens.startedService(ChatService.class);
        assertEquals(ChatService.class.getName(), service.getComponent().getClassName());
        // Calling create and then startCommand with flags 0 and start id 1 runs the service once,
        // as a single start by the system would.
        Robolectric.buildService(ChatService.class, service).create().startCommand(0, 1);
    }

    static String download(String url) throws Exception {
        // The stream is closed by try-with-resources, and the whole body is read and decoded as
        // UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void sendsImageVideoAndVoiceUploadedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers Gallery under the authority that pick builds its URIs with.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        login("13800000001", "secret1");
        Activity chat = PrivateChatActivityTest.openChatWithBo();
        RecyclerView list = chat.findViewById(R.id.rv_item_list);

        // image: shown at once with its upload progress, then uploaded and sent
        pick(chat, R.id.rl_send_img, "cat.png", "cat-image");
        waitFor(() -> views(list, R.id.tv_progress).size() == 1);
        // Before the service runs, the row already exists with its progress at "0%".
        assertEquals("0%", ((TextView) views(list, R.id.tv_progress).get(0)).getText().toString());
        runStartedUpload();
        waitFor(() -> server.getMessages().size() == 1);
        ServerState.ChatMessage image = server.getMessages().get(0);
        assertEquals(2, image.chatMsgType);
        String imageUrl = image.resourceJson.replaceAll(".*\"resourceUrl\":\"([^\"]+)\".*", "$1");
        assertTrue(image.resourceJson, imageUrl.startsWith(server.getBaseUrl() + "files/"));
        // The uploaded file must hold exactly the bytes that pick registered.
        assertEquals("cat-image", download(imageUrl));
        // The progress label is hidden once the send has completed.
        waitFor(() -> views(list, R.id.tv_progress).get(0).getVisibility() == View.GONE);

        // a tap on the sent image opens the photo viewer on the uploaded file
        views(list, R.id.iv_img).get(0).performClick();
        Intent photo = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewSinglePhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The viewer gets the uploaded server URL, not the local picked URI.
        assertEquals(imageUrl, photo.getStringExtra("url"));

        // video: uploaded and sent, then played from the server
        pick(chat, R.id.rl_send_video, "walk.mp4", "walk-video");
        // Each of the two rows has an iv_play view, so the video's is the second one.
        waitFor(() -> views(list, R.id.iv_play).size() == 2);
        runStartedUpload();
        waitFor(() -> server.getMessages().size() == 2);
        ServerState.ChatMessage video = server.getMessages().get(1);
        assertEquals(3, video.chatMsgType);
        String videoUrl = video.resourceJson.replaceAll(".*\"resourceUrl\":\"([^\"]+)\".*", "$1");
        assertEquals("walk-video", download(videoUrl));
        waitFor(() -> views(list, R.id.iv_play).get(1).getVisibility() == View.VISIBLE
                && PrivateChatPresenter.getChatMessageByMsgId(video.msgId) != null);
        views(list, R.id.iv_play).get(1).performClick();
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player is started from the chat with the server URL of the uploaded video.
        assertEquals(videoUrl, play.getStringExtra("extra_resource_url"));

        // voice: recorded from the microphone for a second or more, uploaded and sent
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every recording reports 1500 ms, which is the duration the server must end up storing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        click(chat.findViewById(R.id.rl_send_audio));
        // The recorder is a popup window, so it is found through the application's shadow.
        View recorder = shadowOf(app).getLatestPopupWindow().getContentView();
        TextView title = recorder.findViewById(R.id.send_audio_title);
        click(recorder.findViewById(R.id.send_audio_button));
        // The title counts recorded seconds, and "01" means at least one second has been recorded.
        waitFor(() -> "01".equals(title.getText().toString()));
        // A second tap on the same button stops the recording before it is sent.
        click(recorder.findViewById(R.id.send_audio_button));
        click(recorder.findViewById(R.id.send_audio));
        // The voice row is the third row with a progress label.
        waitFor(() -> views(list, R.id.tv_progress).size() == 3);
        runStartedUpload();
        waitFor(() -> server.getMessages().size() == 3);
        ServerState.ChatMessage voice = server.getMessages().get(2);
        assertEquals(4, voice.chatMsgType);
        assertTrue(voice.resourceJson, voice.resourceJson.contains("\"resourceDuration\":1500"));
        // The uploaded recording must begin with a RIFF header, as WAV data does.
        assertTrue(download(voice.resourceJson.replaceAll(".*\"resourceUrl\":\"([^\"]+)\".*", "$1")).startsWith("RIFF"));
    }
}
