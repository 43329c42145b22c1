/*
 * Publishes a ready-made recording through the save screen. It applies a voice effect, fails and
 * then succeeds at filling the description from speech, and sets the title. It picks a channel
 * through SelectChannelActivity, picks a cover through the gallery and sets both switches. Results
 * that Robolectric does not route between separately built activities are handed back with
 * receiveResult, and PostService is run by hand. The stored post, its uploaded sound and cover,
 * and its appearance in the channel list and the home feed are then checked.
 */
package com.quavovan.app.ui.activity.channel;

import static com.quavovan.app.ui.activity.channel.Screens.item;
import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.startedService;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.iflytek.cloud.SpeechRecognizer;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.service.PostService;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.adapter.PostPageListAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PostAudioSaveActivityTest extends BackendTest {

    /** Four seconds of a 16 kHz mono tone as PostAudioActivity writes it: 44-byte header, PCM. */
    static File recordTone() throws Exception {
        // The file lands in the app's cache folder, which is where the voice effect's output is
        // looked for below.
        File wav = Storage.createNewCacheWavFile("1");
        ByteBuffer data = ByteBuffer.allocate(44 + 4 * 32000).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size 36 + 128000 counts everything after its own field. There is one PCM
        // channel at 16000 Hz with a byte rate of 32000 (16000 × 2 bytes) and a block align of 2,
        // at 16 bits.
        data.put("RIFF".getBytes()).putInt(36 + 4 * 32000).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(4 * 32000);
        // 64000 samples make 4 s at 16 kHz, at an amplitude of 8000.
        for (int i = 0; i < 4 * 16000; i++) {
            data.putShort((short) (8000 * Math.sin(i * 0.2)));
        }
        Files.write(wav.toPath(), data.array());
        return wav;
    }

    @Test
    public void publishesTheEditedVoiceIntoTheChosenChannel() throws Exception {
        login("13800000002", "secret2");
        Application app = RuntimeEnvironment.getApplication();
        File wav = recordTone();
        // Kept to compare with the uploaded sound, which must differ once the effect is applied.
        byte[] recorded = Files.readAllBytes(wav.toPath());
        File dir = wav.getParentFile();
        // the device's player knows the length of the sound files the app makes (16 kHz 16-bit mono)
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (File file : dir.listFiles()) {
                if (source.equals(DataSource.toDataSource(file.getPath()))) {
                    return new ShadowMediaPlayer.MediaInfo((int) ((file.length() - 44) / 32), 0);
                }
            }
            return null;
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The wave string is passed straight through and must come back unchanged in
        // post.waveData.
        Navigator.getInstance().gotoPostChannelAudioSave(host, 0, 0, null, wav.getPath(), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmns");
        PostAudioSaveActivity save = open(next(PostAudioSaveActivity.class));

        // no channel yet: refused
        save.findViewById(R.id.rl_publish).performClick();
        assertEquals("请选择频道", ShadowToast.getTextOfLatestToast());

        // a voice effect: the sound is re-pitched into a file of its own
        RecyclerView styles = (RecyclerView) save.findViewById(R.id.rv_voice_style);
        item(styles, "萝莉|").performClick();
        // The effect writes exactly one new file whose name starts with 2_ next to the original.
        waitFor(() -> dir.list((d, name) -> name.startsWith("2_")).length == 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // the description from speech, the title, the channel, a cover from the gallery, the switches
        save.findViewById(R.id.tv_gen_text).performClick(); // no speech service reachable
        // The first attempt comes before testSpokenText is set.
        waitFor(() -> "生成正文出错".equals(ShadowToast.getTextOfLatestToast()));
        // The line break is dropped, which leaves the single space before it, as the check below
        // expects.
        SpeechRecognizer.testSpokenText = "The night bus \nwas late again";
        save.findViewById(R.id.tv_gen_text).performClick();
        waitFor(() -> "The night bus was late again".equals(((EditText) save.findViewById(R.id.content)).getText().toString()));
        ((EditText) save.findViewById(R.id.et_title)).setText("Late bus");

        save.findViewById(R.id.tv_channel).performClick();
        Intent select = next(SelectChannelActivity.class);
        SelectChannelActivity channels = open(select);
        RecyclerView channelList = (RecyclerView) channels.findViewById(R.id.rv_channel_list);
        waitFor(() -> texts(channelList).contains("Stories|"));
        // Songs is not offered, matching channel 2's hidden add button in
        // ChannelDetailActivityTest.
        assertFalse(texts(channelList).contains("Songs|"));
        item(channelList, "Stories|").performClick();
        assertTrue(channels.isFinishing());
        // The chosen channel's result is handed to the save screen by hand.
        shadowOf(save).receiveResult(select, Activity.RESULT_OK, shadowOf(channels).getResultIntent());
        assertEquals("Stories", ((TextView) save.findViewById(R.id.tv_channel)).getText().toString());

        File picture = new File(app.getCacheDir(), "gallery.png");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", picture);
        save.findViewById(R.id.iv_img_add).performClick();
        MaterialDialog photo = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The second entry of the photo dialog is the one that starts ACTION_PICK.
        photo.getListView().performItemClick(photo.getListView().getAdapter().getView(1, null, photo.getListView()), 1, 1);
        Intent pick = shadowOf(save).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(save).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((Switch) save.findViewById(R.id.switch_anonymous)).setChecked(true);
        ((Switch) save.findViewById(R.id.switch_show_location)).setChecked(false);

        // publish: the sound and the cover go up, then PostService creates the post
        int before = server.getPosts().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the publish button takes one tap in 2 s
        save.findViewById(R.id.rl_publish).performClick();
        // The publish tap only starts PostService, so the test builds the service from that Intent
        // and runs one start command itself.
        Intent service = startedService(PostService.class);
        Robolectric.buildService(PostService.class, service).create().startCommand(0, 1);
        waitFor(() -> server.getPosts().size() == before + 1 && save.isFinishing());
        // The newest post is the one with the highest id.
        PostEntity post = server.getPosts().stream().max(Comparator.comparingLong(p -> p.postId)).get();
        assertEquals(1002L, post.uid);
        assertEquals(3L, post.channelId);
        assertEquals("Late bus", post.title);
        assertEquals("The night bus was late again", post.content);
        // Anonymous on is stored as 1 and show-location off as 0.
        assertEquals(1, post.isAnonymous);
        assertEquals(0, post.isShowLocation);
        // Audio posts carry resourceType 2, while the image post in PostImageActivityTest carries
        // 1.
        assertEquals(2, post.resourceType);
        // Four seconds, within 100 ms, taken by the provider's formula from the uploaded file.
        assertEquals(4000.0, post.resourceDuration, 100);
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmns", post.waveData);
        byte[] sound = server.getFile(post.resourceUrl);
        // The upload's size is within 3200 bytes (0.1 s) of the original, but its bytes differ, so
        // the effect's file was sent.
        assertEquals(recorded.length, sound.length, 3200);
        assertFalse(Arrays.equals(recorded, sound));
        assertNotNull(server.getFile(post.coverUrl));

        // the new post shows in its channel
        Navigator.getInstance().gotoChannelDetail(host, 3L);
        ChannelDetailActivity stories = open(next(ChannelDetailActivity.class));
        // The anonymous name replaces the author, followed by the description.
        waitFor(() -> texts(stories.findViewById(R.id.rv_item_list)).contains("@匿名用户|The night bus was late again|"));
        // and in the feed
        Navigator.getInstance().gotoHome(host, false);
        HomeActivity home = open(next(HomeActivity.class));
        PostPageListAdapter feed = (PostPageListAdapter) ((RecyclerView) home.findViewById(R.id.rvp_item_list)).getAdapter();
        // Reads the feed adapter's data directly, so the post need not be scrolled into view.
        waitFor(() -> feed.getData().stream().anyMatch(p -> p.postId == post.postId && "Late bus".equals(p.title)));
    }
}
