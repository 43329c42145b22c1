/*
 * Writes a 3072-byte file into the app cache, then checks the settings screen. The cache size
 * shown must be about 3 KB. Clearing must delete the file and show 0KB. The update check must
 * report that the app is current. The about and blacklist entries must open their screens.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.ui.activity.user.BlackListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings show the cache size and clear it, check for updates and open their entries. */
public class SettingActivityTest extends BackendTest {

    @Test
    public void cacheSizeClearingUpdateCheckAndEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000001", "secret1");
        File cached = new File(app.getCacheDir(), "voice.mp3");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3072 bytes is 3 KB, so the size shown should begin with "3".
            out.write(new byte[3072]);
        }

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        // the share tester and the debug entry are for API debug mode only (ShareSceneInputActivityTest)
        assertEquals(View.GONE, settings.findViewById(R.id.ll_test_share).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_about_debug).getVisibility());
        TextView size = (TextView) settings.findViewById(R.id.tv_appCacheSize);
        // The size is computed in the background, so the wait skips any empty or "0KB" label shown
        // before the count is done.
        waitFor(() -> size.getText().toString().endsWith("KB") && !"0KB".equals(size.getText().toString()));
        assertTrue(size.getText().toString().startsWith("3"));

        settings.findViewById(R.id.ll_clear_cache).performClick();
        waitFor(() -> "0KB".equals(size.getText().toString()));
        assertFalse(cached.exists());

        // Running the looper here lets the clear-cache click settle before the next click, for the
        // reason given below.
        waitFor(() -> true);
        settings.findViewById(R.id.vg_app_update).performClick();
        // The toast is read right after the click with no wait, so the update answer must already
        // be shown.
        assertEquals("你已经是最新版了", ShadowToast.getTextOfLatestToast());

        waitFor(() -> true); // ButterKnife takes the next click once the looper has run
        settings.findViewById(R.id.ll_about).performClick();
        // The entries open their screens through the application, so each intent is read from its
        // started queue.
        assertEquals(AboutActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> true);
        settings.findViewById(R.id.ll_my_black_list).performClick();
        assertEquals(BlackListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
