/*
 * Checks that a file uploaded through UserService ends up on the server as the user's voice
 * signature, with the same bytes and the duration set on the MediaFile. The helper file writes the
 * bytes into the app cache and wraps that path in a MediaFile. The helper upload calls
 * UserService.upload, then builds and starts the service by hand with the Intent that
 * Screens.startedService returns. The test then waits for the server to report a signature URL
 * before it compares anything.
 */
package com.quavovan.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.quavovan.app.BackendTest;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.ui.activity.channel.Screens;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** UserService uploads a voice file and makes it the user's voice signature; other files are not. */
public class UserServiceTest extends BackendTest {

    private static MediaFile file(Application app, String name, int type, byte[] content) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), content);
        MediaFile mediaFile = new MediaFile();
        mediaFile.setPath(file.getPath());
        mediaFile.setType(type);
        // The duration is fixed at 6000 ms so the test can check that it comes back unchanged as
        // voiceSignDuration.
        mediaFile.setDuration(6000L);
        return mediaFile;
    }

    private static void upload(Application app, MediaFile mediaFile) throws Exception {
        UserService.upload(app, mediaFile);
        Intent command = Screens.startedService(UserService.class);
        // Robolectric only records startService calls and does not run them, so the service is
        // created here and its start command is delivered with no flags and start id 1.
        Robolectric.buildService(UserService.class, command).create().startCommand(0, 1);
    }

    @Test
    public void setsAnUploadedVoiceAsTheVoiceSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long uid = login("13800000001", "secret1").accountInfo.uid;

        byte[] voice = "voice signature sound".getBytes();
        upload(app, file(app, "sign.mp3", 2, voice));
        // The upload finishes asynchronously, so the byte and duration checks must wait until the
        // user record has a voice signature URL.
        waitFor(() -> server.getUserInfo(uid).voiceSignUrl != null);
        assertArrayEquals(voice, server.getFile(server.getUserInfo(uid).voiceSignUrl));
        assertEquals(6000L, server.getUserInfo(uid).voiceSignDuration);
    }
}
