/*
 * Records from a simulated microphone on the recorder screen for channel 3 and hands the result to
 * the save screen. Publish is refused before any recording and again after playback and a reset. A
 * second recording then goes through, and the test checks the WAV file's size, the wave summary
 * and the channel passed on. The main looper is advanced 3 s before several taps so that the
 * button's tap guard lets them through. Finally a user with failed posts gets a dialog that leads
 * to the task list and closes the recorder.
 */
package com.quavovan.app.ui.activity.channel;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.task.TaskListActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class PostAudioActivityTest extends BackendTest {

    /** A voice at the microphone: a tone growing louder, delivered at 16 kHz in real time. */
    static class Voice implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts the samples produced so far across reads, so the loudness and the phase carry on
         * from one read to the next and do not restart at zero.
         */
        private long samples;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i < size; i++, samples++) {
                // The amplitude is samples/4, capped at 30000, which it reaches after 120000
                // samples, or 7.5 s at 16 kHz. The phase steps 0.2 rad per sample, about 509 Hz
                // (0.2 × 16000 / 2π).
                data[offset + i] = (short) (Math.min(30000, samples / 4) * Math.sin(samples * 0.2));
            }
            try {
                // Sleeping size/16 ms paces the reads at 16 samples per ms, which is 16000 per
                // second, so 1600 samples take 100 ms, like a real microphone.
                Thread.sleep(size / 16);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the thread that reads can still see that it was
                // stopped.
                Thread.currentThread().interrupt();
            }
            // Every request is filled in full, whatever blocking says.
            return size;
        }
    }

    @Test
    public void recordsAVoiceForTheChannelAndSendsForbiddenUsersToTasks() throws Exception {
        login("13800000003", "secret3");
        // Both permissions are granted before the recorder opens, so it never shows a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every AudioRecord read in this test now comes from Voice.
        ShadowAudioRecord.setSource(new Voice());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelEntity stories = new ChannelEntity();
        stories.id = 3;
        stories.title = "Stories";

        Navigator.getInstance().gotoPostChannelAudio(host, stories);
        PostAudioActivity recorder = open(next(PostAudioActivity.class));
        TextView time = (TextView) recorder.findViewById(R.id.send_audio_title);
        // Zero elapsed time over a one-minute limit.
        waitFor(() -> "00:00/01:00".equals(time.getText().toString()));

        // next before recording: refused
        recorder.findViewById(R.id.rl_publish).performClick();
        assertEquals("请先完成录音", ShadowToast.getTextOfLatestToast());

        recorder.findViewById(R.id.send_audio_button).performClick();
        // Four seconds of simulated voice are recorded before the second tap stops the recording.
        waitFor(() -> time.getText().toString().startsWith("00:04"));
        recorder.findViewById(R.id.send_audio_button).performClick();
        // played back, then reset: playback ends with the reset and next is refused
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Waits until a dialog has been shown and closed again before the button is used.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        ImageView button = (ImageView) recorder.findViewById(R.id.send_audio_button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(button);
        // The button now shows the stop icon, so playback is running.
        assertEquals(R.drawable.record_stop_icon, shadowOf(button.getDrawable()).getCreatedFromResId());
        click(recorder.findViewById(R.id.iv_reset));
        // Half a second of wall-clock time is let pass after the reset before publish is tried.
        long ticked = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > ticked);
        // Clears the earlier refusal so the assertion below sees only a toast from this tap.
        ShadowToast.reset();
        recorder.findViewById(R.id.rl_publish).performClick();
        assertEquals("请先完成录音", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.send_audio_button).performClick();
        waitFor(() -> time.getText().toString().startsWith("00:04"));
        recorder.findViewById(R.id.send_audio_button).performClick();
        // the button takes one tap in 2 s; the recording is ready once the sound is written
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            recorder.findViewById(R.id.rl_publish).performClick();
            // Each pass moves past the tap guard and tries publish again until a screen start is
            // queued.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent save = next(PostAudioSaveActivity.class);
        assertEquals(3L, ((ChannelEntity) save.getSerializableExtra("channel_entity")).id);
        assertEquals(0L, save.getLongExtra("parentPostId", -1));
        File wav = new File(save.getStringExtra("record_path"));
        // A 44-byte header plus 4 s × 32000 bytes per second (16000 samples of 2 bytes) gives at
        // least 128044 bytes.
        assertTrue(wav.length() + " bytes", wav.length() >= 44 + 4 * 32000);
        String wave = save.getStringExtra("wave_data");
        // The summary must have at least 40 characters and must end higher than it starts, in line
        // with Voice growing louder.
        assertTrue(wave, wave.length() >= 40 && wave.contains("s") && wave.charAt(0) < wave.charAt(wave.length() - 1));
        assertTrue(recorder.isFinishing());

        // a user whose posts failed the audit may not publish: the dialog leads to the tasks
        server.setIllegalPosts(1003, 3);
        Navigator.getInstance().gotoPostChannelAudio(host, 1L);
        PostAudioActivity refused = open(next(PostAudioActivity.class));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The task list gets no particular task id: the extra is absent or 0.
        assertEquals(0, next(TaskListActivity.class).getLongExtra("extra_show_task_id", 0));
        assertTrue(refused.isFinishing());
    }
}
