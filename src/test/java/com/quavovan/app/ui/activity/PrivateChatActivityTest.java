/*
 * Runs a private chat between the logged-in user and Bo against the test backend: refusing an
 * empty message, sending text, seeing the conversation in the messages tab, following Bo, and
 * receiving his text and voice messages by push. openChatWithBo and texts are shared with the
 * other chat tests, so they all reach the chat the way a user does. A received voice message must
 * play from the local cache, not from the server.
 */
package com.quavovan.app.ui.activity;

import com.quavovan.app.ui.activity.channel.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.server.ServerState;
import com.quavovan.app.ui.activity.user.UserPageActivity;
import com.quavovan.app.ui.fragment.MessageFragmentTest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PrivateChatActivityTest extends BackendTest {

    /** Text of every TextView under view, joined with "|", laying out lists first. */
    public static String texts(View view) {
        // Delegates to the shared screen helper so the chat tests and other tests read views the
        // same way.
        return Screens.texts(view);
    }

    /** Opens Bo's chat from his user page, as a user does. */
    public static Activity openChatWithBo() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The user page is entered through Navigator with uid 1002, so its intent is built as the
        // app builds it.
        Navigator.getInstance().gotoUserPage(from, 1002L);
        Intent pageIntent = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(UserPageActivity.class, pageIntent).setup().get();
        page.findViewById(R.id.vg_chat).performClick();
        // The chat intent is read from the user page's own started queue, because the page is what
        // launches the chat.
        Intent chat = shadowOf(page).getNextStartedActivity();
        // setup runs create, start and resume, so the returned chat is showing and its views are
        // bound.
        return Robolectric.buildActivity(PrivateChatActivity.class, chat).setup().get();
    }

    @Test
    public void sendsTextFollowsAndShowsPushedMessages() throws Exception {
        login("13800000001", "secret1");
        Activity chat = openChatWithBo();
        RecyclerView list = chat.findViewById(R.id.rv_item_list);
        EditText input = chat.findViewById(R.id.et_message);
        View send = chat.findViewById(R.id.btn_send);

        // an empty message is refused on the spot
        send.performClick();
        assertEquals(chat.getString(R.string.private_chat_tips_no_content), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getMessages().isEmpty());

        // a text is stored by the server and shown (the send button takes one click a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        input.setText("Hello Bo");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // The wait needs both sides: one message stored by the server and the row rendered. Since
        // texts ends each view's text with "|", the check "Hello Bo|" matches the full text of a
        // view.
        waitFor(() -> server.getMessages().size() == 1 && texts(list).contains("Hello Bo|"));
        ServerState.ChatMessage sent = server.getMessages().get(0);
        assertEquals(1002L, sent.toUid);
        // Text messages are stored with type 1, while the media test expects 2, 3 and 4 for image,
        // video and voice.
        assertEquals(1, sent.chatMsgType);
        assertEquals("Hello Bo", sent.content);
        assertEquals("", input.getText().toString());

        // the conversation begun on Bo's page shows in the messages tab with the last message
        RecyclerView conversations = HomeScreens.tab(HomeScreens.openHome(), R.id.layout_tab_message)
                .getView().findViewById(R.id.rv_item_list);
        // The messages tab loads its list asynchronously, so Bo's row is awaited before its text
        // is read.
        waitFor(() -> MessageFragmentTest.row(conversations, "Bo") != null);
        assertTrue(texts(MessageFragmentTest.row(conversations, "Bo")).contains("Hello Bo|"));

        // follow the peer from the chat
        TextView follow = chat.findViewById(R.id.tv_follow);
        // The follow button is shown asynchronously, so it is awaited before the click.
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        // Success means user 1001's follow list on the server is exactly Bo and the button is
        // hidden again.
        waitFor(() -> server.getFollows(1001).equals(Arrays.asList(1002L)) && follow.getVisibility() == View.GONE);

        // Bo's answer arrives by push and shows in the open chat
        assertTrue(PushServiceFactory.pushMessage("PrivateChatMsg", "{\"senderUid\":1002,\"senderNickname\":\"Bo\","
                + "\"msgId\":\"m-1\",\"contentType\":1,\"content\":\"Hi Lin\",\"createTime\":" + System.currentTimeMillis() + "}"));
        // The pushed message has contentType 1 and must show in the chat that is already open. The
        // next check makes sure it comes after the message sent earlier.
        waitFor(() -> texts(list).contains("Hi Lin|"));
        assertTrue(texts(list).indexOf("Hello Bo|") < texts(list).indexOf("Hi Lin|"));

        // then a voice message: fetched into the cache on arrival, played from there on a tap
        File voice = new File(chat.getCacheDir(), "bo.mp3");
        // A small file in the cache gives the upload logic something to send, so the push below
        // can point at a real server URL.
        Files.write(voice.toPath(), new byte[]{'I', 'D', '3', 4});
        MediaFile file = new MediaFile();
        file.setType(2);
        file.setPath(voice.getPath());
        AtomicReference<String> url = new AtomicReference<>();
        // Uploading through the app's own logic yields the server address, read from the result's
        // path.
        LogicFactory.getMediaUploadLogic(chat).upload(file, null, new LogicCallback<MediaFile>() {
            @Override
            public void onFinish(MediaFile result) {
                url.set(result.getPath());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(() -> url.get() != null);
        List<DataSource> played = new ArrayList<>();
        // Every source handed to a media player is recorded, and each one reports a 4000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(4000, 0);
        });
        // The voice push, contentType 4, carries the uploaded URL and a 4000 ms duration.
        assertTrue(PushServiceFactory.pushMessage("PrivateChatMsg", "{\"senderUid\":1002,\"senderNickname\":\"Bo\",\"msgId\":\"m-2\","
                + "\"contentType\":4,\"resourceInfo\":{\"resourceType\":2,\"resourceUrl\":\"" + url.get() + "\",\"resourceDuration\":4000}}"));
        // The wait ends only when the voice row is shown and Storage reports a local cached path
        // for the URL.
        waitFor(() -> PrivateChatMediaTest.views(list, R.id.tv_content_wrap).size() == 1
                && Storage.getLocalCatchFilePathForMp3File(url.get(), false) != null);
        PrivateChatMediaTest.views(list, R.id.tv_content_wrap).get(0).performClick();
        // A running speaker animation on the row is taken as the sign that playback began.
        waitFor(() -> ((AnimationDrawable) PrivateChatMediaTest.views(list, R.id.tv_audio_image).get(0).getBackground()).isRunning());
        // Exactly one source was played, the cached file, so playback did not use the server URL
        // directly.
        assertEquals(Arrays.asList(DataSource.toDataSource(Storage.getLocalCatchFilePathForMp3File(url.get(), false))), played);
    }
}
