/*
 * Checks that a follow or unfollow made on one screen is stored on the server and reaches screens
 * that are already open. Recorder is registered on the default EventBus and logs each FollowEvent.
 * A PhotoActivity opened before any follow is the other screen, and its mIsFollowedUser field must
 * flip. The test first taps follow while logged out and expects no event. It then follows user
 * 1002 from the play-list pager and unfollows from a user page opened afterwards, expecting
 * exactly two events in that order.
 */
package com.quavovan.app.ui.activity.user;

import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.open;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.event.FollowEvent;
import com.quavovan.app.presentation.navigation.Navigator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A follow or unfollow made on one screen is stored and its FollowEvent reaches the open ones. */
public class FollowEventTest extends BackendTest {

    /**
     * greenrobot EventBus delivers events to public methods named onEvent by their parameter type,
     * so each posted FollowEvent lands here and is logged as "uid:followed", for example
     * "1002:true".
     */
    public static class Recorder {
        final List<String> events = new ArrayList<>();

        public void onEvent(FollowEvent event) {
            events.add(event.getFollowedUserUid() + ":" + event.isFollowedUser());
        }
    }

    /**
     * Opens user 1002's page and returns it only after the list shows that user's post, so callers
     * always tap a page whose data has loaded.
     */
    static UserPageActivity openUserPage(Activity host) throws Exception {
        Navigator.getInstance().gotoUserPage(host, 1002L);
        UserPageActivity page = open(next(UserPageActivity.class));
        waitFor(() -> texts(page.findViewById(R.id.rv_item_list)).contains("A true story|"));
        return page;
    }

    @Test
    public void aFollowOnOneScreenReachesTheOthers() throws Exception {
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // logged out, the follow tap does nothing
        click(openUserPage(host).findViewById(R.id.vg_follow));
        // The pause and the always-true wait give any work queued by the tap a chance to run
        // before the empty event list is checked, so a late event would still be caught.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, recorder.events.size());

        login("13800000001", "secret1");
        Navigator.getInstance().gotoPhoto(host, 1002L, "Bo");
        PhotoActivity photos = open(next(PhotoActivity.class));

        // follow from the player pager of the user page
        click(openUserPage(host).findViewById(R.id.iv_play));
        RecyclerView pages = (RecyclerView) open(next(UserPlayListActivity.class)).findViewById(R.id.rvp_item_list);
        texts(pages); // lays the pager out
        click(pages.findViewById(R.id.iv_follow));
        // Both screens must reflect the follow: the photo screen through the event, and the pager
        // by hiding its follow button.
        waitFor(() -> photos.mIsFollowedUser && pages.findViewById(R.id.iv_follow).getVisibility() == View.GONE);
        assertEquals(Arrays.asList(1002L), server.getFollows(1001));

        // unfollow from a user page opened afterwards
        UserPageActivity page = openUserPage(host);
        ImageView icon = (ImageView) page.findViewById(R.id.iv_follow);
        // The new page has to show the followed icon first; only then does the tap on vg_follow
        // act as an unfollow.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.user_page_followed);
        click(page.findViewById(R.id.vg_follow));
        waitFor(() -> !photos.mIsFollowedUser);
        assertTrue(server.getFollows(1001).isEmpty());
        // The logged-out tap added nothing, so the list holds only the follow and then the
        // unfollow.
        assertEquals(Arrays.asList("1002:true", "1002:false"), recorder.events);
    }
}
