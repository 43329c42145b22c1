/*
 * Drives the post detail screen as a third user viewing another user's post that has one reply. It
 * checks the header and reply rows, and that playing queues the post and then its replies in the
 * player service. It then checks liking and following the author, and that a liked reply appears
 * again under the hot group when the post is reopened. Sharing to WeChat is checked through the
 * server's forwarded count. Finally it checks the screens reached from the reply button, private
 * chat, the channel label and both overflow menus. The same activity is reused through all these
 * steps, so state from one step carries into the next; the second detail instance is opened only
 * to see the re-sorted replies.
 */
package com.quavovan.app.ui.activity.voice;

import static com.quavovan.app.ui.activity.voice.VoiceScreens.clickOption;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.nextStarted;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.row;
import static com.quavovan.app.ui.activity.voice.VoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.cache.ChannelCacheManager;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.service.PlayerService;
import com.quavovan.app.ui.activity.PrivateChatActivity;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;
import com.quavovan.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@Config(qualifiers = VoiceScreens.PHONE)
public class VoiceDetailActivityTest extends BackendTest {

    @Test
    public void showsPostAndRepliesPlaysLikesFollowsSharesAndLeadsOn() throws Exception {
        login("13800000003", "secret3"); // Yue; post 1 is Lin's, its reply 4 is Bo's
        ChannelCacheManager.getInstance().init(); // as the splash screen does
        // Waiting until channel 2 is cached makes sure the load has ended before the detail screen
        // reads the channel title it shows in its header.
        waitFor(() -> ChannelCacheManager.getInstance().getChannelInfo(2) != null);
        VoiceDetailActivity activity = VoiceScreens.openDetail(1, 1);

        assertEquals("Lin的语音", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View header = row(activity, 0, 0);
        assertEquals("A song for the rain", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Songs", ((TextView) header.findViewById(R.id.tv_channel)).getText().toString());
        assertEquals("Lovely voice", ((TextView) row(activity, 1, R.id.tv_content)).getText().toString());
        assertEquals("Bo", ((TextView) row(activity, 1, R.id.tv_name)).getText().toString());

        // play: the main post first, then its replies, in the player service
        tap(activity.findViewById(R.id.iv_top_play));
        // runPlayerCommands lets the player service handle the play request before its data source
        // and queue are read.
        runPlayerCommands();
        assertEquals(PlayerService.PLAYER_SOURCE_DETAIL, player.getDataSource());
        // The queue keeps the order: index 0 is the main post 1, index 1 its reply 4.
        assertEquals(1L, player.getPostList().get(0).postId);
        assertEquals(4L, player.getPostList().get(1).postId);

        // like and follow
        tap(activity.findViewById(R.id.iv_top_like));
        waitFor(() -> server.getLikers(1).contains(1003L));
        // The top like count on this screen is shown with a text prefix, unlike the bare number on
        // the thread screen.
        waitFor(() -> "点赞1".contentEquals(((TextView) activity.findViewById(R.id.tv_top_like_count)).getText()));
        View follow = activity.findViewById(R.id.iv_follow);
        waitFor(() -> follow.getVisibility() == View.VISIBLE);
        tap(follow);
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertEquals(1001L, (long) server.getFollows(1003).get(0));

        // a liked reply is listed under the hot replies too, above the newest
        tap(row(activity, 1, R.id.vg_like));
        waitFor(() -> server.getLikers(4).contains(1003L));
        // Two rows are expected now: the single reply is listed twice, under the hot class at row
        // 1 and under the newest class at row 2.
        VoiceDetailActivity again = VoiceScreens.openDetail(1, 2);
        assertEquals(again.getString(R.string.voice_class_hot), ((TextView) row(again, 1, R.id.tv_class_name)).getText().toString());
        assertEquals(again.getString(R.string.voice_class_newest), ((TextView) row(again, 2, R.id.tv_class_name)).getText().toString());
        assertEquals("Lovely voice", ((TextView) row(again, 2, R.id.tv_content)).getText().toString());

        // share to WeChat: the WeChat stand-in answers through the app's WXEntryActivity
        tap(activity.findViewById(R.id.iv_top_share));
        // The share panel is a popup window, so it is found through the application's latest popup
        // rather than among the activity's views.
        RecyclerView shareList = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_share_list);
        // Idling lets the popup's list lay out its items; without it,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(shareList.findViewHolderForAdapterPosition(1).itemView); // 微信好友
        // Building WXEntryActivity with the intent the app started completes the share round trip;
        // after that the server raises post 1's forwarded count to 1.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(WXEntryActivity.class)).setup();
        waitFor(() -> server.getPosts().stream().anyMatch(p -> p.postId == 1 && p.forwardedCount == 1));

        // reply, private chat, channel
        tap(activity.findViewById(R.id.btn_add));
        assertEquals(1L, nextStarted(PostAudioActivity.class).getLongExtra("parentPostId", 0));
        tap(activity.findViewById(R.id.btn_private_chat));
        assertEquals(1001L, nextStarted(PrivateChatActivity.class).getLongExtra("extra_otherUid", 0));
        tap(header.findViewById(R.id.tv_channel));
        // The channel screen is started after the tap returns, so the test polls for a started
        // activity before reading it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent channel = nextStarted(ChannelDetailActivity.class);
        // The intent carries the whole ChannelEntity, serialized under "channel_entity", not just
        // its id.
        assertEquals("Songs", ((com.quavovan.app.data.entity.channel.ChannelEntity) channel.getSerializableExtra("channel_entity")).title);

        // the post menu of someone else's post: invite, reward; its reward item opens the giving screen
        tap(header.findViewById(R.id.vg_menu));
        clickOption(1);
        // The giving screen receives the full post entity under "post_entity"; here it is the main
        // post 1.
        assertEquals(1L, ((PostEntity) nextStarted(VoiceGivingActivity.class).getSerializableExtra("post_entity")).postId);
        // the reply menu of someone else's reply has the reward item only
        tap(row(activity, 1, R.id.iv_menu));
        clickOption(0);
        // From the reply menu, index 0 opens the giving screen for reply 4 rather than for the
        // post.
        assertEquals(4L, ((PostEntity) nextStarted(VoiceGivingActivity.class).getSerializableExtra("post_entity")).postId);
    }
}
