/*
 * Logs in, opens the home screen's channel tab and waits until the local Channel table holds three
 * rows, with channel 2 counting one new post. It checks each top-level post from the server
 * against its channel's stored count and timestamp. It then opens one channel from the list and
 * checks that its count resets. Last, it fires the swipe-refresh listener directly and checks that
 * the refresh keeps the reset. Every check rereads the table through stored(), since the fragment
 * writes it while the test waits.
 */
package com.quavovan.app.ui.fragment;

import static com.quavovan.app.ui.activity.HomeScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Channel;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The channel tab, with each channel's new-post count kept in the Channel table. */
public class ChannelFragmentTest extends BackendTest {

    @Test
    public void listsChannelsAndKeepsTheirNewPostCounts() throws Exception {
        login("13800000001", "secret1");
        HomeActivity home = HomeScreens.openHome();
        View tab = HomeScreens.tab(home, R.id.layout_tab_channel).getView();
        waitFor(() -> stored().size() == 3 && stored().get(2L).getNewestCount() == 1);

        // each seed channel has one top-level post, newer than anything seen before
        Map<Long, Channel> channels = stored();
        for (PostEntity post : server.getPosts()) {
            // A post with a nonzero parentPostId is skipped, so only top-level posts are matched
            // against a channel's count and timestamp.
            if (post.parentPostId == 0) {
                assertEquals(1, channels.get(post.channelId).getNewestCount());
                assertEquals(post.createTime, channels.get(post.channelId).getNewestTimestamp());
            }
        }
        assertEquals("Songs", channels.get(2L).getTitle());

        // opening "Songs" (row 2 under the header) clears its count, stamped with the device clock
        RecyclerView list = tab.findViewById(R.id.rv_item_list);
        // Taken before the click, so a timestamp written during the click must be at least this
        // value.
        long before = System.currentTimeMillis();
        click(list.findViewHolderForAdapterPosition(2).itemView);
        ChannelEntity opened = (ChannelEntity) next(ChannelDetailActivity.class).getSerializableExtra("channel_entity");
        assertEquals(2L, opened.id);
        assertEquals(0, stored().get(2L).getNewestCount());
        assertTrue(stored().get(2L).getNewestTimestamp() >= before);

        // a pull sends the stored stamps: the opened channel stays at 0, the others keep their 1
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_refresh);
        // Refreshing is turned on first so the wait below can see the fragment turn it off again;
        // calling the listener alone would leave isRefreshing false from the start and the wait
        // would pass at once.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(0, stored().get(2L).getNewestCount());
        assertEquals(1, stored().get(3L).getNewestCount());
    }

    /**
     * Builds an id-to-row map from a fresh query of all Channel rows, so each call sees the latest
     * writes.
     */
    private static Map<Long, Channel> stored() {
        Map<Long, Channel> map = new HashMap<>();
        for (Channel channel : RepositoryFactory.createChannelRepository().queryAll(Channel.class)) {
            map.put(channel.getId(), channel);
        }
        return map;
    }

    /**
     * SwipeRefreshLayout has no getter for its listener, so the private mListener field is read by
     * reflection, which ties the test to that field name.
     */
    private static Object listener(SwipeRefreshLayout swipe) throws Exception {
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return field.get(swipe);
    }
}
