/*
 * Logs in, opens the home feed with three posts and lets the player service take the feed's queue.
 * ShadowMediaPlayer reports a 3000 ms duration for every source. The checks use the server's play
 * counts, the player's state, and the title shown in its notification's content view. Appends from
 * another source must not join the queue. The notification actions must pause, resume without a
 * new count, skip with a count, and close.
 */
package com.quavovan.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.util.PlayerUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The feed's queue plays and counts each play on the server; the notification's buttons steer it. */
public class PlayerServiceTest extends BackendTest {

    /**
     * Returns -1 for a post the server does not have, and that never equals the counts being
     * awaited.
     */
    private static long playedCount(long postId) {
        for (PostEntity post : server.getPosts()) {
            if (post.postId == postId) {
                return post.playedCount;
            }
        }
        return -1;
    }

    /**
     * Inflates the first notification's RemoteViews and reads its title view, which is what the
     * user would see.
     */
    private static String shownTitle(NotificationManager manager) {
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void playsTheFeedQueueCountsPlaysAndFollowsTheNotificationButtons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000002", "secret2");
        // Without media info, ShadowMediaPlayer cannot prepare a source; every source gets 3000 ms
        // here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        HomeActivity home = HomeScreens.openHome();
        RecyclerView pager = home.findViewById(R.id.rvp_item_list);
        waitFor(() -> pager.getAdapter().getItemCount() == 3);
        // Each PlayerUtil step is followed by runPlayerCommands before the player's state is read.
        runPlayerCommands();
        // A snapshot, because the player's list grows later in the test while indexes 0 and 1 must
        // stay fixed.
        List<PostEntity> queue = new ArrayList<>(player.getPostList());
        waitFor(() -> player.isPlaying() && playedCount(queue.get(0).postId) == 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(manager).size() == 1);
        assertEquals(queue.get(0).content, shownTitle(manager));

        // a list for another source does not join the feed's queue; one for the feed does
        List<PostEntity> more = new ArrayList<>(queue.subList(0, 1));
        // A list tagged PLAYER_SOURCE_CHANNEL leaves the feed's queue at its 3 posts.
        PlayerUtil.appendList(more, PlayerService.PLAYER_SOURCE_CHANNEL);
        runPlayerCommands();
        assertEquals(3, player.getPostList().size());
        // The same list tagged PLAYER_SOURCE_SQUARE is appended, giving 3 + 1 = 4.
        PlayerUtil.appendList(more, PlayerService.PLAYER_SOURCE_SQUARE);
        runPlayerCommands();
        assertEquals(4, player.getPostList().size());

        // notification: pause, play on (not counted again), next (counted), close
        app.sendBroadcast(new Intent("NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE"));
        waitFor(() -> !player.isPlaying());
        app.sendBroadcast(new Intent("NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE"));
        waitFor(player::isPlaying);
        // Resuming after a pause plays the same post, and its count stays at 1.
        assertEquals(1, playedCount(queue.get(0).postId));
        app.sendBroadcast(new Intent("NOTIFY_ACTION_PLAYER_NEXT"));
        // NEXT moves to index 1 and counts that post once.
        waitFor(() -> player.getPosition() == 1 && player.isPlaying() && playedCount(queue.get(1).postId) == 1);
        waitFor(() -> queue.get(1).content.equals(shownTitle(manager)));
        // the notification is redrawn off the main thread (avatar load): let the pending redraws land
        long settled = System.currentTimeMillis() + 3000;
        // Waits a fixed 3 s so that late redraws cannot bring the notification back after CLOSE
        // removes it.
        waitFor(() -> System.currentTimeMillis() > settled);
        app.sendBroadcast(new Intent("NOTIFY_ACTION_PLAYER_CLOSE"));
        waitFor(() -> !player.isPlaying() && shadowOf(manager).size() == 0);
    }
}
