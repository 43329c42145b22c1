/*
 * Delivers a video message from uid 1002 through the push service, then checks that tapping it in
 * the chat opens VideoPlayActivity playing the uploaded URL. A cover image and a video are written
 * to temp files and uploaded in one call. The returned URLs are put into the push payload in
 * upload order: index 0 is the cover and index 1 is the video. A second part opens the player with
 * an empty URL and expects it to finish at once with the no-URL toast.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.PrivateChatMediaTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class VideoPlayActivityTest extends BackendTest {

    @Test
    public void playsAReceivedChatVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000001", "secret1");
        // Bo's video and its cover, on the server
        File cover = File.createTempFile("cover", ".png");
        // The 32 by 18 image matches the width and height sent in the payload.
        ImageIO.write(new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB), "png", cover);
        File video = File.createTempFile("video", ".mp4");
        // The video file holds only a few bytes; the test needs only the URL its upload returns.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        List<String> urls = new ArrayList<>();
        // onError is left empty, so a failed upload shows up only as the wait below never seeing
        // two URLs.
        LogicFactory.getFileUploadLogic(app).uploadPhotos(Arrays.asList(cover.getPath(), video.getPath()), new LogicCallback<String[]>() {
            @Override
            public void onFinish(String[] result) {
                urls.addAll(Arrays.asList(result));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(() -> urls.size() == 2);
        // The video URL goes in resourceUrl and the cover URL in coverUrl; swapping them would
        // make the player's path check fail.
        assertTrue(PushServiceFactory.pushMessage("PrivateChatMsg", "{\"senderUid\":1002,\"senderNickname\":\"Bo\",\"msgId\":\"v-1\","
                + "\"contentType\":3,\"resourceInfo\":{\"resourceType\":3,\"resourceUrl\":\"" + urls.get(1) + "\",\"coverUrl\":\""
                + urls.get(0) + "\",\"width\":32,\"height\":18}}"));
        // Running the main looper to idle lets the handlers queued by the push delivery run before
        // the chat is opened.
        shadowOf(Looper.getMainLooper()).idle();

        Activity chat = PrivateChatActivityTest.openChatWithBo();
        RecyclerView list = chat.findViewById(R.id.rv_item_list);
        // the play button shows once the cover is loaded
        waitFor(() -> views(list, R.id.iv_play).size() == 1 && views(list, R.id.iv_play).get(0).getVisibility() == View.VISIBLE);
        views(list, R.id.iv_play).get(0).performClick();
        // The player is started by the chat activity, so its intent is read from the chat's
        // shadow.
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVideoView video1 = shadowOf((VideoView) player.findViewById(R.id.uvv_video));
        assertEquals(urls.get(1), video1.getVideoPath());
        // START is the state the VideoView shadow records once start() is called, so this shows
        // that playback began, not just that a path was set.
        assertEquals(ShadowVideoView.START, video1.getCurrentVideoState());

        // without a URL there is nothing to play: the screen says so and closes
        Navigator.getInstance().gotoVideoPlay(chat, "", 0, 0);
        Activity empty = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The empty-URL screen is already finishing when setup returns, so no wait is needed.
        assertTrue(empty.isFinishing());
        assertEquals(app.getString(R.string.tips_no_play_url), ShadowToast.getTextOfLatestToast());
    }
}
