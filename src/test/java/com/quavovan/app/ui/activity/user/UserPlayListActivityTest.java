/*
 * Checks the player pager that opens from a tab of a user page. Logged in as 1001, the test
 * switches user 1002's page to the replied tab and taps play. The intent must carry that tab's
 * type, and the player must have the user source with post 4 current. In the pager a like is
 * stored and shown, a share through the WeChat entry screen is counted once, and reply opens the
 * audio reply screen with post 4 as parent.
 */
package com.quavovan.app.ui.activity.user;

import static com.quavovan.app.ui.activity.channel.Screens.item;
import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.service.PlayerService;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;
import com.quavovan.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The player pager over one tab of a user page. */
public class UserPlayListActivityTest extends BackendTest {

    @Test
    public void playsTheTappedPostOfTheTabToLikeShareAndReply() throws Exception {
        login("13800000001", "secret1");
        Navigator.getInstance().gotoUserPage(Robolectric.buildActivity(Activity.class).setup().get(), 1002L);
        Activity page = open(next(UserPageActivity.class));
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.rv_item_list);
        waitFor(() -> texts(grid).contains("A true story|"));
        click(((ViewGroup) page.findViewById(R.id.tl_tabs)).getChildAt(1));
        // Tab 1 is the replied tab, which holds post 4, "Lovely voice".
        waitFor(() -> texts(grid).contains("Lovely voice|"));

        click(grid.findViewById(R.id.iv_play));
        Intent intent = next(UserPlayListActivity.class);
        // The type extra is 1, the index of the tab the grid was showing when play was tapped.
        assertEquals(1, intent.getIntExtra("user_data_type", -1));
        Activity pager = open(intent);
        // The player's source and position are read only after runPlayerCommands returns.
        runPlayerCommands();
        assertEquals(PlayerService.PLAYER_SOURCE_USER, player.getDataSource());
        assertEquals(4L, player.getPostList().get(player.getPosition()).postId);
        RecyclerView pages = (RecyclerView) pager.findViewById(R.id.rvp_item_list);
        String shown = texts(pager.findViewById(R.id.tv_title)) + texts(pages);
        assertTrue(shown, shown.startsWith("Bo的语音|") && shown.contains("@Bo|") && shown.contains("Lovely voice|"));

        click(pages.findViewById(R.id.iv_like));
        // The like is checked on the server and on the page, where the label changes to a like
        // count of 1.
        waitFor(() -> server.getLikers(4).contains(1001L) && texts(pages).contains("点赞1|"));
        click(pages.findViewById(R.id.iv_share));
        ViewGroup panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_share_list);
        // The share panel is a popup, found through the application shadow and not through the
        // pager's views.
        click(item(panel, "微信好友|"));
        open(next(WXEntryActivity.class));
        // The share is counted only once the WeChat entry screen has been opened, so that step
        // comes before this wait.
        waitFor(() -> sharesOf(4) == 1);
        click(pages.findViewById(R.id.iv_play_reply));
        // Reply hands the playing post's id to the audio reply screen as its parent post.
        assertEquals(4L, next(PostAudioActivity.class).getLongExtra("parentPostId", 0));
    }
}
