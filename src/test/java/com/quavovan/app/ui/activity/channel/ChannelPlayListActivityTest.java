/*
 * Opens the channel pager for channel 2 as a different user and checks that the page shows the
 * channel, the post title, the author and the like label. It then likes, follows and replies from
 * that page, checking the like and the follow both on screen and in the test server's state.
 */
package com.quavovan.app.ui.activity.channel;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChannelPlayListActivityTest extends BackendTest {

    @Test
    public void pagesTheChannelsPostsToLikeFollowAndReply() throws Exception {
        login("13800000003", "secret3");
        ChannelPlayListActivity pager = Screens.openChannelPager(2L, "First try, be kind|");
        RecyclerView pages = (RecyclerView) pager.findViewById(R.id.rvp_item_list);
        String shown = texts(pager.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Songs|") && shown.contains("A song for the rain|")
                && shown.contains("@Lin|") && shown.contains("点赞|"));

        pages.findViewById(R.id.iv_like).performClick();
        // The label changes from the bare 点赞 seen above to 点赞1 once the like is counted.
        waitFor(() -> texts(pages).contains("点赞1|"));
        pages.findViewById(R.id.iv_follow).performClick();
        // The server's follow list for user 1003 must hold exactly user 1001.
        waitFor(() -> server.getFollows(1003).equals(Arrays.asList(1001L)));
        // The follow button goes away only after the follow has been stored.
        waitFor(() -> pages.findViewById(R.id.iv_follow).getVisibility() == View.GONE);

        pages.findViewById(R.id.iv_play_reply).performClick();
        // The reply opens the recorder with the shown post, post 1, as its parent.
        assertEquals(1L, next(PostAudioActivity.class).getLongExtra("parentPostId", 0));
    }
}
