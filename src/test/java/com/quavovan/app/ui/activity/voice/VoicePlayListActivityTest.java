/*
 * Checks that the home feed's play-list entry opens VoicePlayListActivity for whichever screen
 * last took over the player. The home feed first sets data source 1. Playing from a channel detail
 * through ChannelPlayListActivity then changes it to 5. The list opened from home then carries
 * source 5 and shows that channel's post. Liking, following and replying are then done on that
 * list's page. It uses the channel package's Screens helpers instead of VoiceScreens.
 */
package com.quavovan.app.ui.activity.voice;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;
import com.quavovan.app.ui.activity.channel.ChannelPlayListActivity;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The feed's "now playing" list shows what another screen (the channel pager) plays. */
public class VoicePlayListActivityTest extends BackendTest {

    @Test
    public void showsTheQueueOfAnotherScreenToLikeFollowAndReply() throws Exception {
        login("13800000003", "secret3");
        // One plain activity starts both the home and the channel screens, standing in for the
        // screens the user would come from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoHome(from, false);
        HomeActivity home = open(next(HomeActivity.class));
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.rvp_item_list);
        // The feed loads from the server after the screen opens, so its rows are waited for before
        // the player's source is read.
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        runPlayerCommands();
        assertEquals(1, player.getDataSource());

        // the channel pager takes the player over
        Navigator.getInstance().gotoChannelDetail(from, 2L);
        ChannelDetailActivity detail = open(next(ChannelDetailActivity.class));
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.rv_item_list);
        waitFor(() -> texts(grid).contains("First try, be kind|"));
        // findViewById returns the first play button in the grid, which belongs to the first post
        // shown.
        grid.findViewById(R.id.iv_play).performClick();
        open(next(ChannelPlayListActivity.class));
        runPlayerCommands();
        assertEquals(5, player.getDataSource());

        home.findViewById(R.id.vg_play_list).performClick();
        Intent intent = next(VoicePlayListActivity.class);
        // The home screen passes the current data source on as the "player_source" int extra.
        assertEquals(5, intent.getIntExtra("player_source", 0));
        VoicePlayListActivity list = open(intent);
        RecyclerView pages = (RecyclerView) list.findViewById(R.id.rvp_item_list);
        String shown = texts(pages);
        assertTrue(shown, shown.contains("@Lin|") && shown.contains("A song for the rain|"));

        pages.findViewById(R.id.iv_like).performClick();
        // The wait needs both the server's liker list and the page's refreshed count text.
        waitFor(() -> server.getLikers(1).contains(1003L) && texts(pages).contains("点赞1|"));
        pages.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> server.getFollows(1003).contains(1001L) && pages.findViewById(R.id.iv_follow).getVisibility() == View.GONE);
        pages.findViewById(R.id.iv_play_reply).performClick();
        // The reply button of the shown page starts an answer to post 1.
        assertEquals(1L, next(PostAudioActivity.class).getLongExtra("parentPostId", 0));
    }
}
