/*
 * Checks a user page seen from both sides. Logged in as 1001, the test likes post 2 through
 * PostLogic so that the own page's liked tab has something to show. On user 1002's page it checks
 * the header, the published and replied tabs, a follow and unfollow kept in step with the server
 * and the follower count, and the chat intent. On the own page it checks that the bottom menu is
 * hidden, the liked tab, and the links to the mercy, edit and follow-list screens.
 */
package com.quavovan.app.ui.activity.user;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.AccountSettingActivity;
import com.quavovan.app.ui.activity.FollowActivity;
import com.quavovan.app.ui.activity.PrivateChatActivity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Another user's page and one's own. */
public class UserPageActivityTest extends BackendTest {

    @Test
    public void showsTheTabsFollowsChatsAndLinksTheOwnPage() throws Exception {
        login("13800000001", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a like on Bo's post, listed in my liked tab
        AtomicBoolean liked = new AtomicBoolean();
        LogicFactory.getPostLogic(app).postLike(2, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                liked.set(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        // The like must be stored before the own page loads; otherwise its liked tab would not
        // list the post.
        waitFor(liked::get);

        // another user's page: header, published and replied tabs
        Navigator.getInstance().gotoUserPage(host, 1002L);
        Activity page = open(next(UserPageActivity.class));
        waitFor(() -> texts(page.findViewById(R.id.rv_item_list)).contains("A true story"));
        String header = texts(page.findViewById(R.id.rv_item_list));
        // The header text joins the name, location, signature and the tab labels with their
        // counts; here the user has one published and one replied post.
        assertTrue(header, header.contains("Bo|") && header.contains("Sichuan Chengdu|")
                && header.contains("Stories at night|") && header.contains("发布 1|回复 1|喜欢|"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.vg_bottom_menu).getVisibility());
        // Another user's page shows the follow and chat menu and hides the edit button; the own
        // page reverses the menu, as checked below.
        assertEquals(View.GONE, page.findViewById(R.id.iv_edit).getVisibility());
        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.tl_tabs);
        click(tabs.getChildAt(1));
        waitFor(() -> texts(page.findViewById(R.id.rv_item_list)).contains("Lovely voice"));
        // Switching to the replied tab replaces the list instead of adding to it, so the published
        // post must be gone.
        assertTrue(!texts(page.findViewById(R.id.rv_item_list)).contains("A true story"));

        // follow, then unfollow: stored by the server, the follower count follows
        TextView followers = (TextView) page.findViewById(R.id.tv_liked_count);
        ImageView icon = (ImageView) page.findViewById(R.id.iv_follow);
        // The tap must come after the not-followed icon appears, or it could act on follow state
        // that has not loaded.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.user_page_follow);
        click(page.findViewById(R.id.vg_follow));
        // The server's follow list and the count label are checked together, since the label
        // changes only after the server answers; 0 becomes 1 on follow and goes back to 0 on
        // unfollow.
        waitFor(() -> server.getFollows(1001).equals(Arrays.asList(1002L)) && "1".equals(followers.getText().toString()));
        click(page.findViewById(R.id.vg_follow));
        waitFor(() -> server.getFollows(1001).isEmpty() && "0".equals(followers.getText().toString()));

        click(page.findViewById(R.id.vg_chat));
        Intent chat = next(PrivateChatActivity.class);
        // The chat screen gets the other user's uid and nickname through these extras.
        assertEquals(1002L, chat.getLongExtra("extra_otherUid", 0));
        assertEquals("Bo", chat.getStringExtra("extra_otherNickname"));

        // one's own page: liked tab, mercy, edit, followers and follows
        Navigator.getInstance().gotoUserPage(host, 1001L);
        Activity own = open(next(UserPageActivity.class));
        waitFor(() -> texts(own.findViewById(R.id.rv_item_list)).contains("First try, be kind"));
        assertEquals(View.GONE, own.findViewById(R.id.vg_bottom_menu).getVisibility());
        // Tab index 2 is the liked tab, which lists post 2 liked at the start of the test.
        click(((ViewGroup) own.findViewById(R.id.tl_tabs)).getChildAt(2));
        waitFor(() -> texts(own.findViewById(R.id.rv_item_list)).contains("A true story"));
        click(own.findViewById(R.id.iv_my_mercy));
        next(UserMercyActivity.class);
        click(own.findViewById(R.id.iv_edit));
        next(AccountSettingActivity.class);
        click(own.findViewById(R.id.vg_liked_count));
        // vg_liked_count opens the follow list with type 2 and vg_like_count with type 1; the two
        // taps differ only in this extra.
        assertEquals(2, next(FollowActivity.class).getIntExtra(FollowActivity.EXTRA_KEY_FOLLOW_TYPE, 0));
        click(own.findViewById(R.id.vg_like_count));
        assertEquals(1, next(FollowActivity.class).getIntExtra(FollowActivity.EXTRA_KEY_FOLLOW_TYPE, 0));
    }
}
