/*
 * Creates follow links through the app's own UserLogic, then opens the follows and followers lists
 * through Navigator and reads their rows. follow waits for each request's onFinish before sending
 * the next, so the server sees the follows in call order. The Screens helpers open an activity
 * from an Intent, return the next started Intent after checking its class, and join a list's row
 * texts with "|".
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.user.UserPageActivity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My follows and my followers. */
public class FollowActivityTest extends BackendTest {

    /** Follows the users as the logged-in user, through the app's UserLogic. */
    static void follow(long... uids) throws Exception {
        for (long uid : uids) {
            AtomicBoolean done = new AtomicBoolean();
            // onError is empty, so a failed request never sets done, and the wait below cannot end
            // with success.
            LogicFactory.getUserLogic(RuntimeEnvironment.getApplication()).updateFollowStatus(uid, true, new LogicCallback() {
                @Override
                public void onFinish(Object data) {
                    done.set(true);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                }
            });
            waitFor(done::get);
        }
    }

    @Test
    public void listsMyFollowsNewestFirstAndMyFollowersAndOpensTheirPages() throws Exception {
        // Logging in as the second account first gives the account used next one follower to list.
        login("13800000002", "secret2");
        follow(1001);
        login("13800000001", "secret1");
        follow(1002, 1003);
        // The server keeps the follows in the order they were made, which the list order below is
        // compared against.
        assertEquals(Arrays.asList(1002L, 1003L), server.getFollows(1001));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Navigator.getInstance().gotoFollows(host);
        Activity follows = open(next(FollowActivity.class));
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.list);
        waitFor(() -> texts(list).contains("Yue|Bo|"));
        assertEquals(follows.getString(R.string.friend_title_follows),
                ((TextView) follows.findViewById(R.id.toobar_home_title)).getText().toString());
        // The row at position 1 must open the user page of uid 1003.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1003L, next(UserPageActivity.class).getLongExtra("extra_uid", 0));

        Navigator.getInstance().gotoFollowers(host);
        Activity followers = open(next(FollowActivity.class));
        RecyclerView list2 = (RecyclerView) followers.findViewById(R.id.list);
        waitFor(() -> texts(list2).contains("Bo|"));
        String shown = texts(list2);
        // The followers list must not show a name that appears only among the follows.
        assertTrue(shown, !shown.contains("Yue|"));
        assertEquals(followers.getString(R.string.friend_title_followers),
                ((TextView) followers.findViewById(R.id.toobar_home_title)).getText().toString());
    }
}
