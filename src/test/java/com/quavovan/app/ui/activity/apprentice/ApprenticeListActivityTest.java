/*
 * Links accounts 1001 and 1002 as master and apprentice by logging in as 1002 and entering 1001's
 * invite code. It then logs in as 1001 and walks the apprentice centre. The test checks the invite
 * code and copying it, the notice bar, the apprentice tab, the second guide page, a WeChat poster
 * share built through ShareSceneCreateActivity, and the box reward with its countdown. Most steps
 * are split by short waits because the screen takes one click per frame.
 */
package com.quavovan.app.ui.activity.apprentice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.apprentice.AccountInputInviteCodeResultEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.WebPageActivity;
import com.quavovan.app.ui.activity.share.ShareSceneCreateActivity;
import com.quavovan.app.ui.activity.task.TaskListActivityTest;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The apprentice centre: invite code, apprentice list, guides, share menu and the box. */
public class ApprenticeListActivityTest extends BackendTest {

    @Test
    public void showsTheCodeAndApprenticesSharesAndOpensTheBox() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String code = server.getInviteCode(1001);
        // Bo becomes Lin's apprentice first
        login("13800000002", "secret2");
        // done holds either the result entity or the error message; the test goes on with either
        // and does not check which.
        AtomicReference<Object> done = new AtomicReference<>();
        LogicFactory.getUserLogic(app).setInviteCode(code, new LogicCallback<AccountInputInviteCodeResultEntity>() {
            public void onFinish(AccountInputInviteCodeResultEntity data) { done.set(data); }
            public void onError(int errCode, String errMsg) { done.set(errMsg); }
        });
        waitFor(() -> done.get() != null);
        // Logging in again switches the session to the master before the apprentice centre opens.
        login("13800000001", "secret1");

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoApprenticeList(mine);
        ApprenticeListActivity page = Robolectric.buildActivity(ApprenticeListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_item_list);
        TextView codeView = (TextView) list.findViewById(R.id.tv_invite_code);
        waitFor(() -> codeView.getText().toString().equals("点击复制我的邀请码：" + code + " >")
                && TaskListActivityTest.texts(page.findViewById(R.id.cbv_notify)).contains("Lin got 100 coins"));
        codeView.performClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // The clipboard must hold the bare code, without the label text shown around it.
        assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // the second tab lists the apprentices with what each brought in
        ((ViewGroup) list.findViewById(R.id.tl_tabs)).getChildAt(1).performClick();
        String shown = TaskListActivityTest.texts(list);
        // The whole joined text is used as the assertion message, so a failure prints what the tab
        // showed.
        assertTrue(shown, shown.contains("Bo|100|"));

        waitFor(() -> true); // clicks are taken one per frame
        list.findViewById(R.id.iv_guide_2).performClick();
        Intent guide = shadowOf(page).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("邀请码", guide.getStringExtra("title"));

        // share menu, WeChat: the poster of scene 2 goes out through WeChat
        waitFor(() -> true);
        page.findViewById(R.id.iv_menu_more).performClick();
        waitFor(() -> true);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.vg_wechat).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("extra_type", 0));
        ShareSceneCreateActivity poster = Robolectric.buildActivity(ShareSceneCreateActivity.class, intent).setup().get();
        // peekNextStartedActivity looks without removing, so the get on the next line still
        // returns the WeChat intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent wechat = shadowOf(app).getNextStartedActivity();
        // The entry class name is built from the package name, so the class is loaded by
        // reflection and built as an Activity subclass.
        assertEquals(app.getPackageName() + ".wxapi.WXEntryActivity", wechat.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(wechat.getComponent().getClassName()).asSubclass(Activity.class), wechat).setup();
        // The poster screen is expected to finish once the WeChat entry has run; the success toast
        // is checked afterwards.
        waitFor(poster::isFinishing);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());

        // the apprentice box pays 30 coins and counts down
        long coins = server.getWallet(1001)[0];
        waitFor(() -> true);
        page.findViewById(R.id.vg_box_container).performClick();
        // The server credit is waited for first, then the popup text in its own wait.
        waitFor(() -> server.getWallet(1001)[0] == coins + 30);
        // The latest popup may still be the share menu, which has no tv_money view, so a null
        // lookup simply keeps waiting.
        waitFor(() -> {
            TextView reward = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_money);
            return reward != null && "+30金币".equals(reward.getText().toString());
        });
        // Only the prefix is compared, since the seconds keep counting down.
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_box_time)).getText().toString().startsWith("3:59:"));
    }
}
