/*
 * Logs in as account 1003, reaches the invite-code screen through its row in the task list, and
 * tries an empty code, an unknown code and account 1001's real code. Each try goes through tap(),
 * which types the code, presses the open button and moves the main looper forward past the
 * button's guard. Only the real code links 1001 as master, adds 100 to 1001's wallet and shows the
 * red pack popup. The last part checks the pack's two-step close and that the task row is gone.
 */
package com.quavovan.app.ui.activity.apprentice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.task.TaskListActivity;
import com.quavovan.app.ui.activity.task.TaskListActivityTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new user enters a master's invite code from the task centre and opens the red pack. */
public class ApprenticeInputCodeActivityTest extends BackendTest {

    /**
     * Idling for three seconds clears the two-second guard, so back-to-back calls are not dropped.
     */
    private static void tap(ApprenticeInputCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.iv_open).performClick();
        // the button takes one tap per two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void entersTheMastersCodeFromTheTaskCentre() throws Exception {
        long uid = login("13800000003", "secret3").accountInfo.uid;
        Application app = RuntimeEnvironment.getApplication();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoTaskList(mine);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.rv_task_list);
        waitFor(() -> TaskListActivityTest.texts(list).contains("输入邀请码|"));
        TaskListActivityTest.row(list, "输入邀请码").findViewById(R.id.iv_do_task).performClick();
        ApprenticeInputCodeActivity screen = Robolectric.buildActivity(ApprenticeInputCodeActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();

        tap(screen, "");
        // The empty code is checked right away, without waiting.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        tap(screen, "NOSUCH");
        waitFor(() -> "invalid invite code".equals(ShadowToast.getTextOfLatestToast()));
        // After the unknown code, the server still has no master for this uid.
        assertEquals(0, server.getMasterUid(uid));

        // Index 0 of the wallet is read before binding, so that exactly 100 added to the master
        // can be checked afterwards.
        long masterCoins = server.getWallet(1001)[0];
        tap(screen, server.getInviteCode(1001));
        // The popup appears only after the server answers, so the test waits for it before reading
        // its amount.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow redPack = shadowOf(app).getLatestPopupWindow();
        assertEquals("￥ 0.50", ((TextView) redPack.getContentView().findViewById(R.id.tv_money_count)).getText().toString());
        assertEquals(1001, server.getMasterUid(uid));
        assertEquals(masterCoins + 100, server.getWallet(1001)[0]);

        // the pack closes only once opened; closing it ends the screen and drops the task
        redPack.getContentView().findViewById(R.id.iv_confirm).performClick();
        // The confirm button pressed before the pack is opened must leave the popup showing.
        assertTrue(redPack.isShowing());
        // Gives the main thread a turn, so the next click is not taken in the same frame.
        waitFor(() -> true);
        redPack.getContentView().findViewById(R.id.vg_open).performClick();
        waitFor(() -> true);
        redPack.getContentView().findViewById(R.id.iv_confirm).performClick();
        assertTrue(screen.isFinishing());
        // list is the task list from the start of the test, and its rows must no longer include
        // the invite-code task.
        assertFalse(TaskListActivityTest.texts(list).contains("输入邀请码|"));
    }
}
