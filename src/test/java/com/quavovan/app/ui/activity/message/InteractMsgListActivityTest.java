/*
 * Checks the interaction notice list. One user likes post 1 and follows uid 1001 through the logic
 * layer, and then that owner logs in. The home badge counts those two notices together with the
 * system notices, and it drops once the list is opened. Each row opens what it refers to: the
 * liked post's detail or the page of the user who acted.
 */
package com.quavovan.app.ui.activity.message;

import static com.quavovan.app.ui.activity.PrivateChatActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.ui.activity.user.UserPageActivity;
import com.quavovan.app.ui.activity.voice.VoiceDetailActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InteractMsgListActivityTest extends BackendTest {

    /**
     * Lays the list out, then returns the first child whose joined TextView texts contain text. It
     * returns null rather than throwing, so it can be polled inside waitFor.
     */
    static View row(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsNoticesFromOthersAndOpensWhatTheyAreAbout() throws Exception {
        // Bo likes Lin's post and follows her
        Application app = RuntimeEnvironment.getApplication();
        login("13800000002", "secret2");
        // Only onFinish counts, so a failed call never moves the count and the wait below is not
        // met.
        AtomicInteger done = new AtomicInteger();
        LogicCallback callback = new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                done.incrementAndGet();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        };
        LogicFactory.getPostLogic(app).postLike(1, callback);
        LogicFactory.getUserLogic(app).updateFollowStatus(1001, true, callback);
        // Both calls run asynchronously and each finishes once, so a count of 2 means both reached
        // the server.
        waitFor(() -> done.get() == 2);

        login("13800000001", "secret1");
        HomeActivity home = HomeScreens.openHome();
        TextView badge = home.findViewById(R.id.iv_message_remind);
        waitFor(() -> "4".equals(badge.getText().toString())); // two system notices, two from Bo
        Activity notices = SysMsgListActivityTest.openFromMessagesTab(home, R.id.vg_interact_msg, InteractMsgListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_item_list);
        waitFor(() -> row(list, "liked your post") != null && row(list, "followed you") != null);
        // Opening the list marks the two interaction notices read, leaving only the two system
        // notices: 4 - 2 = 2.
        waitFor(() -> "2".equals(badge.getText().toString()));
        assertTrue(texts(row(list, "liked your post")).contains("Bo|"));
        assertTrue(texts(row(list, "followed you")).contains("Bo|"));

        row(list, "liked your post").performClick();
        Intent post = shadowOf(app).getNextStartedActivity();
        // The like row must open VoiceDetailActivity for post 1, the post liked above.
        assertEquals(VoiceDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(1L, post.getLongExtra("extra_postId", 0));
        row(list, "followed you").performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        // The follow row must open the page of uid 1002, the user who logged in first and
        // followed.
        assertEquals(1002L, page.getLongExtra("extra_uid", 0));
    }
}
