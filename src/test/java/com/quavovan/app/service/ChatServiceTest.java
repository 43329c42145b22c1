/*
 * Queues a media file with ChatService and runs the started service by hand, because Robolectric
 * does not start services by itself. Progress, stop and finish reports arrive through a callback
 * registered for a bare activity and land in the three lists. A missing file must end in one stop
 * report and no finish. A 300 KB file must report rising percentages below 100 and then finish at
 * 100, with a URL whose content equals the file's bytes.
 */
package com.quavovan.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.quavovan.app.BackendTest;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.ui.activity.channel.Screens;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChatServiceTest extends BackendTest {

    /**
     * Copy-on-write lists, because the callbacks may run on upload threads while the test thread
     * reads them.
     */
    final List<Integer> percents = new CopyOnWriteArrayList<>();
    final List<UploadEntity<Void>> finished = new CopyOnWriteArrayList<>();
    final List<UploadEntity<Void>> stopped = new CopyOnWriteArrayList<>();

    /**
     * The duration of 3000 is set here and later read back from the finished entity.
     */
    void upload(String path) throws Exception {
        MediaFile audio = new MediaFile();
        audio.setType(2);
        audio.setPath(path);
        audio.setDuration(3000);
        ChatService.upload(RuntimeEnvironment.getApplication(), audio);
        // upload only queues the file; the started intent is built here and run through create and
        // startCommand.
        Robolectric.buildService(ChatService.class, Screens.startedService(ChatService.class)).create().startCommand(0, 1);
    }

    @Test
    public void uploadsChatMediaReportingProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000001", "secret1");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ChatService.registerProgressCallback(chat, new BaseUploadService.BaseProgressCallback<Void>() {
            @Override
            public void onProgress(UploadEntity<Void> entity) {
                // Stop reports go to a separate list, so percents holds only the progress of
                // running uploads.
                if (entity.getStatus() == UploadEntity.STATUS_STOPPED) {
                    stopped.add(entity);
                } else {
                    percents.add(entity.getPercent());
                }
            }

            @Override
            public void onFinish(UploadEntity<Void> entity) {
                finished.add(entity);
            }
        });

        // a file that is gone stops its upload, and nothing is finished
        upload(new File(app.getCacheDir(), "gone.mp3").getPath());
        waitFor(() -> stopped.size() == 1);
        assertTrue(finished.isEmpty());

        // 300 KB of voice: progress from 0 upwards, then the file's URL on the server
        byte[] voice = new byte[300 * 1024];
        for (int i = 0; i < voice.length; i++) {
            voice[i] = (byte) i;
        }
        File file = new File(app.getCacheDir(), "voice.mp3");
        Files.write(file.toPath(), voice);
        // Anything reported by the failed upload is dropped, so index 0 belongs to this upload.
        percents.clear();
        upload(file.getPath());
        waitFor(() -> finished.size() == 1);
        assertEquals(Integer.valueOf(0), percents.get(0));
        assertTrue(percents.toString(), percents.size() > 2);
        for (int i = 1; i < percents.size(); i++) {
            // Each report must rise strictly and stay under 100. For example, 0, 33, 66 passes,
            // while a repeated 33 or an early 100 fails.
            assertTrue(percents.toString(), percents.get(i) > percents.get(i - 1) && percents.get(i) < 100);
        }
        UploadEntity<Void> done = finished.get(0);
        assertEquals(100, done.getPercent());
        assertEquals(UploadEntity.STATUS_FINISHED, done.getStatus());
        assertEquals(3000, done.getMediaFile().getDuration());
        // After the upload, the path holds a server URL, and downloading it must return the
        // original bytes.
        try (InputStream in = new URL(done.getMediaFile().getPath()).openStream()) {
            assertArrayEquals(voice, in.readAllBytes());
        }
    }
}
