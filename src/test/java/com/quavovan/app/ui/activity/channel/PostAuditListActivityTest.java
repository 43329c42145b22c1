/*
 * Checks the post audit flow with two users. Yue reports post 1 through the post logic, which puts
 * it into the audit queue. Bo then opens the audit from the home screen, waits out the start
 * button's lock and fails post 3 with a reason from the popup list. He passes post 1 after the
 * pager scrolls to it, and the test checks each vote stored on the server and the closing toast.
 */
package com.quavovan.app.ui.activity.channel;

import static com.quavovan.app.ui.activity.channel.Screens.item;
import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.HomeActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PostAuditListActivityTest extends BackendTest {

    @Test
    public void auditsPostsWithTheReasonsFromTheClientConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Yue reports post 1, which puts it into the audit next to post 3
        login("13800000003", "secret3");
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda
        // reads.
        final boolean[] reported = {false};
        // Stored later as Yue's (1003) vote of −1 on post 1.
        LogicFactory.getPostLogic(app).auditVote(1, 1, -1, 1, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                reported[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(() -> reported[0]);

        // Bo opens the audit from the recommend feed
        login("13800000002", "secret2");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoHome(from, false);
        HomeActivity home = open(next(HomeActivity.class));
        // The audit entry becomes visible on the home screen once it has loaded.
        waitFor(() -> home.findViewById(R.id.vg_audit).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.vg_audit).performClick();
        PostAuditStartActivity start = open(next(PostAuditStartActivity.class));
        TextView button = (TextView) start.findViewById(R.id.tv_audit);

        // the first visit locks the button for 5 seconds
        assertTrue(button.getText().toString(), button.getText().toString().matches("开始审核（[1-5]秒）"));
        button.performClick();
        // A tap during the lock starts nothing.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        waitFor(() -> "开始审核".equals(button.getText().toString()));
        button.performClick();
        PostAuditListActivity audit = open(next(PostAuditListActivity.class));
        RecyclerViewPager pages = (RecyclerViewPager) audit.findViewById(R.id.rvp_item_list);
        // Two pages: post 3 and the reported post 1.
        assertEquals(2, pages.getAdapter().getItemCount());
        View first = pages.findViewHolderForAdapterPosition(0).itemView;
        // The first page is Yue's post 3.
        assertTrue(texts(first), texts(first).contains("@Yue|Daily talk|Monday|Too many meetings|"));

        // fail post 3 for one of the configured reasons
        first.findViewById(R.id.iv_audit_fail).performClick();
        ViewGroup reasons = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_item_list);
        String rows = texts(reasons);
        // Four configured reasons plus the cancel row must all be listed.
        for (String reason : new String[]{"Advertising|", "Vulgar|", "Off topic|", "Silence or noise|", "取消|"}) {
            assertTrue(rows, rows.contains(reason));
        }
        // Pass is not among the fail reasons.
        assertTrue(rows, !rows.contains("Pass|"));
        item(reasons, "Vulgar|").performClick();
        // Post 3 then holds exactly one vote, Bo's (1002), with the value −2.
        waitFor(() -> server.getAuditVotes(3).equals(Collections.singletonMap(1002L, -2)));

        // pass post 1: nothing left, the screen thanks and closes
        waitFor(() -> {
            // The main looper is idled 100 ms at a time until the pager reaches page 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the page scroll run
            return pages.getCurrentPosition() == 1;
        });
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_audit_pass).performClick();
        Map<Long, Integer> votes = new HashMap<>();
        votes.put(1003L, -1);
        votes.put(1002L, 1);
        // Post 1 holds both Yue's earlier −1 report and Bo's +1 pass.
        waitFor(() -> server.getAuditVotes(1).equals(votes) && audit.isFinishing());
        assertEquals("感谢您的参与，暂时没有更多内容可审核", ShadowToast.getTextOfLatestToast());
    }
}
