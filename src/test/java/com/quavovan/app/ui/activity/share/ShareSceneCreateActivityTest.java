package com.quavovan.app.ui.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.task.TaskListActivity;
import com.quavovan.app.ui.activity.task.TaskListActivityTest;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The box reward is shared as a poster with the invite code, and the share pays the box again. */
public class ShareSceneCreateActivityTest extends BackendTest {

    @Test
    public void sharesTheBoxPosterAndClaimsTheRewardToken() throws Exception {
        long uid = login("13800000001", "secret1").accountInfo.uid;
        String code = server.getInviteCode(uid);
        Application app = RuntimeEnvironment.getApplication();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoTaskList(mine);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        long coins = server.getWallet(uid)[0];
        waitFor(() -> true);
        tasks.findViewById(R.id.vg_box).performClick();
        waitFor(() -> server.getWallet(uid)[0] == coins + 20 && shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow box = shadowOf(app).getLatestPopupWindow();
        assertEquals("+20金币", ((TextView) box.getContentView().findViewById(R.id.tv_money)).getText().toString());

        // share for double: the poster of scene 1 carries the box's token
        box.getContentView().findViewById(R.id.iv_share).performClick();
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("extra_type", 0));
        ShareSceneCreateActivity poster = Robolectric.buildActivity(ShareSceneCreateActivity.class, intent).setup().get();
        waitFor(poster::isFinishing);
        String shown = TaskListActivityTest.texts(poster.findViewById(R.id.vg_container));
        // one of the scene's templates, picked at random, with the code filled in
        assertTrue(shown, shown.contains("Invite code: " + code + "|") || shown.contains("Lin invites you|Code: " + code + "|"));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        // handed to WeChat's timeline with the text (also on the clipboard) and the poster image
        Intent share = shadowOf(poster).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertTrue(share.getStringExtra("Kdescription").endsWith("code: " + code));
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        assertEquals(share.getStringExtra("Kdescription"), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // the task centre claims the token: the box pays once more and says so
        waitFor(() -> server.getWallet(uid)[0] == coins + 40);
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != box);
        assertEquals("分享成功", ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_title)).getText().toString());
    }
}
