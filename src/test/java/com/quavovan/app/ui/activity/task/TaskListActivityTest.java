package com.quavovan.app.ui.activity.task;

import com.quavovan.app.ui.activity.channel.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The task centre against the stand-in: sign-in strip, tasks, reward, box, notices. */
public class TaskListActivityTest extends BackendTest {

    /** Text of every TextView under view, joined with "|", laying out lists first. */
    public static String texts(View view) {
        return Screens.texts(view);
    }

    /** The task row whose title starts with title (the list laid out). */
    public static View row(RecyclerView list, String title) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && tv.getText().toString().startsWith(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    @Test
    public void signsInClaimsARewardJumpsAndOpensTheBox() throws Exception {
        long uid = login("13800000001", "secret1").accountInfo.uid;
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoTaskList(mine);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TaskListActivity> c = Robolectric.buildActivity(TaskListActivity.class, intent).create();
        TaskListActivity page = c.get();
        // a layout before the notices arrive shows no broadcast line
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        c.start().postCreate(null).resume().visible();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_task_list);
        RecyclerView notices = (RecyclerView) page.findViewById(R.id.cbv_notify);
        waitFor(() -> texts(list).contains("Daily sign-in(0/1)") && texts(notices).contains("Yue finished"));
        String shown = texts(list);
        // the seed user may still enter a master's code: that task is offered too
        assertTrue(shown, shown.contains("收徒任务|") && shown.contains("输入邀请码|") && shown.contains("新手任务|Complete your profile(0/1)|")
                && shown.contains("日常任务|Daily sign-in(0/1)|") && shown.contains("第1天|5|") && shown.contains("第7天|0.50|签到|"));

        // sign in from the strip: paid by the server, the strip turns to signed
        long[] before = server.getWallet(uid);
        page.findViewById(R.id.rl_sign_in).performClick();
        waitFor(() -> "已签到".equals(((TextView) page.findViewById(R.id.tv_sign_in)).getText().toString()));
        Fragment done = page.getSupportFragmentManager().findFragmentByTag("option");
        assertEquals("Day 1", ((TextView) done.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(before[0] + 5, server.getWallet(uid)[0]);

        // back on the page the sign-in task is finished; claiming it pays its reward
        c.pause().resume();
        waitFor(() -> texts(list).contains("Daily sign-in(1/1)"));
        row(list, "Daily sign-in").findViewById(R.id.iv_do_task).performClick();
        waitFor(() -> server.getWallet(uid)[0] == before[0] + 10);
        // a second claim of the same reward is refused by the server: the button shows "finished"
        waitFor(() -> shadowOf(((android.widget.ImageView) row(list, "Daily sign-in").findViewById(R.id.iv_do_task))
                .getDrawable()).getCreatedFromResId() == R.drawable.task_btn_finished);

        // an unfinished task jumps to its page: "publish a post" opens recording
        row(list, "Publish a voice post").findViewById(R.id.iv_do_task).performClick();
        assertEquals(PostAudioActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the box is ready: opening it pays 20 coins and starts the countdown
        page.findViewById(R.id.vg_box).performClick();
        waitFor(() -> server.getWallet(uid)[0] == before[0] + 30);
        waitFor(() -> page.findViewById(R.id.vg_time_left).getVisibility() == View.VISIBLE
                && ((TextView) page.findViewById(R.id.tv_box_time)).getText().toString().startsWith("3:59:"));
        // a tap while it counts down is refused on the spot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.findViewById(R.id.vg_box).performClick();
        assertEquals("暂时还不能领取", ShadowToast.getTextOfLatestToast());
    }
}
