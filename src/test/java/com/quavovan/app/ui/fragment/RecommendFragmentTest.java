/*
 * Runs the recommend feed of the home screen for a logged-in user and follows one page through
 * playback, like, follow, share, reply, detail, avatar and channel links. It then covers the audit
 * entry, a share from the second page, and a refresh that brings in a newly published post. Server
 * state (likers, follows, played and forwarded counts) is read through server and stored(). The
 * player's queue is read through player after runPlayerCommands(). All steps share the same pager,
 * page view and share list, so their order matters.
 */
package com.quavovan.app.ui.fragment;

import static com.quavovan.app.ui.activity.HomeScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;
import com.quavovan.app.ui.activity.channel.PostAuditStartActivity;
import com.quavovan.app.ui.activity.user.UserPageActivity;
import com.quavovan.app.ui.activity.voice.VoiceDetailActivity;
import com.quavovan.app.ui.activity.voice.VoiceShareToFollowerActivity;
import com.quavovan.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The recommend feed, tab 0 of the home screen, for a user whose account is two days old. */
public class RecommendFragmentTest extends BackendTest {

    @Test
    public void feedPlaysAndItsPageActsOnThePost() throws Exception {
        login("13800000002", "secret2");
        HomeActivity home = HomeScreens.openHome();
        RecyclerView pager = home.findViewById(R.id.rvp_item_list);
        waitFor(() -> pager.getAdapter().getItemCount() == 3);

        // newest top-level post first; the player gets the whole page list (source 1) and plays it
        runPlayerCommands();
        assertEquals(1, player.getDataSource());
        assertEquals(3L, player.getPostList().get(0).postId);
        assertEquals(1L, player.getPostList().get(2).postId);
        // The first page's post, id 3, must be counted once as played on the server.
        waitFor(() -> stored(3).playedCount == 1);
        View page = pager.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("@Yue", text(page, R.id.tv_nickname));
        assertEquals("Monday", text(page, R.id.tv_title));
        // Either state passes: the page may still be buffering, or already playing, when checked.
        waitFor(() -> page.findViewById(R.id.pb_loading).getVisibility() == View.VISIBLE || player.isPlaying());

        click(page.findViewById(R.id.iv_like));
        waitFor(() -> server.getLikers(3).contains(1002L));
        // Two waits: first the server records the liker, then the page's label shows the count.
        waitFor(() -> "点赞1".equals(text(page, R.id.tv_like_count)));
        click(page.findViewById(R.id.iv_follow));
        waitFor(() -> server.getFollows(1002).contains(1003L));
        waitFor(() -> page.findViewById(R.id.iv_follow).getVisibility() == View.GONE);

        // share to WeChat friends: the WeChat stand-in answers through the app's WXEntryActivity
        click(page.findViewById(R.id.iv_share));
        // The share popup is the application's latest popup. Item 1 of its list leads to
        // WXEntryActivity here, and item 0 later leads to VoiceShareToFollowerActivity.
        RecyclerView shareList = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_share_list);
        click(shareList.findViewHolderForAdapterPosition(1).itemView);
        // Building the started WXEntryActivity from its intent is what lets the forwarded count
        // reach 1 on the server.
        Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).setup();
        waitFor(() -> stored(3).forwardedCount == 1);

        click(page.findViewById(R.id.iv_play_reply));
        assertEquals(3L, next(PostAudioActivity.class).getLongExtra("parentPostId", 0));
        click(page.findViewById(R.id.iv_enter_detail));
        assertEquals(3L, next(VoiceDetailActivity.class).getLongExtra("extra_postId", 0));
        click(page.findViewById(R.id.iv_avatar));
        assertEquals(1003L, next(UserPageActivity.class).getLongExtra("extra_uid", 0));
        click(page.findViewById(R.id.tv_channel));
        // The channel link starts its activity later than the other links, so the test waits for
        // one to be queued before calling next().
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(1L, ((ChannelEntity) next(ChannelDetailActivity.class).getSerializableExtra("channel_entity")).id);

        // the audit entry is there for accounts older than a day; its red dot goes once opened
        View audit = home.findViewById(R.id.vg_audit);
        assertEquals(View.VISIBLE, audit.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_audit_point).getVisibility());
        click(audit);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(PostAuditStartActivity.class);
        // The dot's hidden state is kept in the has_show_audit_point preference checked below.
        assertEquals(View.GONE, home.findViewById(R.id.view_audit_point).getVisibility());
        assertTrue(PrefUtil.getBoolean("has_show_audit_point", false));

        // a share from the next page shares that page's post
        pager.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(pager.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_share));
        click(shareList.findViewHolderForAdapterPosition(0).itemView);
        // The shared id must equal the queue's second entry, the post on page 1.
        assertEquals(player.getPostList().get(1).postId, next(VoiceShareToFollowerActivity.class).getLongExtra("extra_postId", 0));

        // a post published meanwhile comes with the refresh after a login and joins the player's queue
        PostEntity evening = new PostEntity();
        evening.type = 3;
        evening.channelId = 1;
        evening.title = "Evening";
        evening.resourceUrl = server.getBaseUrl() + "static/voice1.mp3";
        // The post is published straight through the REST client, outside the UI, and
        // blockingFirst waits for the reply.
        RestClient.getInstance(RuntimeEnvironment.getApplication()).channelPost(evening, 2).blockingFirst();
        // A fresh login triggers the feed refresh that picks up the new post, so the page count
        // goes from 3 to 4.
        login("13800000003", "secret3");
        waitFor(() -> pager.getAdapter().getItemCount() == 4);
        runPlayerCommands();
        // The new post is appended at the end of the player's queue, at index 3.
        assertEquals(4, player.getPostList().size());
        assertEquals("Evening", player.getPostList().get(3).title);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Finds a post in the server's list by id; get() throws if no post has that id.
     */
    private static PostEntity stored(long postId) {
        return server.getPosts().stream().filter(post -> post.postId == postId).findFirst().get();
    }
}
