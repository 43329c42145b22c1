package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.HomeScreens.next;
import static com.quavovan.app.ui.activity.HomeScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;
import com.quavovan.app.ui.fragment.ChannelFragment;
import com.quavovan.app.ui.fragment.ChatFragment;
import com.quavovan.app.ui.fragment.MyProfileFragment;
import com.quavovan.app.ui.fragment.RecommendFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home shell of a logged-in user. */
public class HomeActivityTest extends BackendTest {

    @Test
    public void tabsBadgeProfileRefreshPublishAndDoubleBack() throws Exception {
        login("13800000001", "secret1");
        UserLogic users = LogicFactory.getUserLogic(RuntimeEnvironment.getApplication());
        Account stale = users.loadLocalAccount();
        stale.setNickName("old name");
        UserLogic.saveLocalAccount(stale);

        HomeActivity home = HomeScreens.openHome();
        // the profile is fetched again on start
        waitFor(() -> "Lin".equals(users.loadLocalAccount().getNickName()));
        // the badge counts the stand-in's two unread system notices
        TextView badge = home.findViewById(R.id.iv_message_remind);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        assertTrue(HomeScreens.shown(home) instanceof RecommendFragment);
        // no audit entry for an account younger than a day
        assertEquals(View.GONE, home.findViewById(R.id.vg_audit).getVisibility());
        assertTrue(tab(home, R.id.layout_tab_channel) instanceof ChannelFragment);
        assertTrue(tab(home, R.id.layout_tab_message) instanceof ChatFragment);
        assertTrue(tab(home, R.id.layout_tab_mine) instanceof MyProfileFragment);
        // the centre slot has no page of its own
        assertTrue(tab(home, R.id.rl_start_room) instanceof MyProfileFragment);
        assertTrue(tab(home, R.id.layout_tab_square) instanceof RecommendFragment);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(home.findViewById(R.id.iv_add));
        next(PostAudioActivity.class);

        // one back only warns, and the warning wears off after two seconds; a second back within
        // them leaves to the launcher
        home.onBackPressed();
        assertEquals("双击回退退出程序", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        home.onBackPressed();
        Intent leave = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, leave.getAction());
        assertTrue(leave.hasCategory(Intent.CATEGORY_HOME));
    }
}
