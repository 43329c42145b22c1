/*
 * Drives the channel detail screen against the test backend. A logged-in user opens channel 2
 * through Navigator, and the test checks the listed posts, the title, the hidden add button, the
 * banner's ad link and the Intent the play button sends to the pager. It then opens channel 3,
 * whose add button leads to the recorder. Each step reads the Intent that the step before it
 * started, so the clicks and the next calls must stay in the order the screens are started.
 */
package com.quavovan.app.ui.activity.channel;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.WebPageActivity;
import com.youth.banner.Banner;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChannelDetailActivityTest extends BackendTest {

    @Test
    public void showsAdsAndPostsOpensThePagerAndPublishes() throws Exception {
        login("13800000002", "secret2");
        // A bare host activity is only something Navigator can start screens from; it is never
        // checked itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // channel 2 by id, as a post's channel label opens it: its ad, its root posts only
        Navigator.getInstance().gotoChannelDetail(host, 2L);
        ChannelDetailActivity songs = open(next(ChannelDetailActivity.class));
        RecyclerView list = (RecyclerView) songs.findViewById(R.id.rv_item_list);
        waitFor(() -> texts(list).contains("First try, be kind|"));
        // The whole text dump is the failure message, so a failed match shows what the list
        // actually held.
        assertTrue(texts(list), texts(list).contains("@Lin|") && !texts(list).contains("Lovely voice"));
        assertEquals("Songs", ((TextView) songs.getTitleView()).getText().toString());
        // Channel 2 hides its add button, unlike channel 3 below, whose add button opens the
        // recorder.
        assertEquals(View.GONE, songs.findViewById(R.id.vg_add).getVisibility());
        // The banner's first child holds its pages, and the click goes to the first page's view,
        // which must start the web page screen with this channel's ad url.
        Banner banner = (Banner) list.findViewById(R.id.banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://static.app.example/ad/songs.html", next(WebPageActivity.class).getStringExtra("url"));

        // the play button opens the channel pager at that post
        list.findViewById(R.id.iv_play).performClick();
        Intent pager = next(ChannelPlayListActivity.class);
        // The position is the index of the tapped post inside post_list, and the list handed over
        // starts with post 1.
        assertEquals(0, pager.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        List<PostEntity> posts = (List<PostEntity>) pager.getSerializableExtra("post_list");
        assertEquals(1L, posts.get(0).postId);

        // channel 3 takes posts: "+" opens the recorder for it
        Navigator.getInstance().gotoChannelDetail(host, 3L);
        ChannelDetailActivity stories = open(next(ChannelDetailActivity.class));
        waitFor(() -> texts(stories.findViewById(R.id.rv_item_list)).contains("A true story|"));
        stories.findViewById(R.id.vg_add).performClick();
        ChannelEntity channel = (ChannelEntity) next(PostAudioActivity.class).getSerializableExtra("channel_entity");
        assertEquals(3L, channel.id);
        // Channel 3's list must not hold channel 2's post, so the second screen shows its own
        // channel's data.
        assertFalse(texts(stories.findViewById(R.id.rv_item_list)).contains("First try"));
    }
}
