/*
 * Runs the black-list screen against the test server that BackendTest provides. The single test
 * first stores a block of user 1003 by user 1001 through BlackLogic. It then walks from Settings
 * to the black list and taps the row's button twice, checking the server's list and the row label
 * after each tap, and opens the row's user page. Finally it logs in as the blocked user and checks
 * that following 1001 is refused. The order matters: the block must be stored before the list
 * loads, and the last part relies on the block having been added back.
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
import android.widget.ImageView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.logic.BlackLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.SettingActivity;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The black list from the settings. */
public class BlackListActivityTest extends BackendTest {

    @Test
    public void listsTheBlackListRemovesAndAddsAgainWhichKeepsTheBlockedFromFollowing() throws Exception {
        login("13800000001", "secret1");
        AtomicBoolean added = new AtomicBoolean();
        // The screen is opened only after this callback sets the flag, so the list's first load
        // already contains the block; an error leaves the flag false and the wait below does not
        // pass.
        new BlackLogic(RuntimeEnvironment.getApplication()).addBlack(1001L, 1003L, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                added.set(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(added::get);

        // Settings > black list
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoMyProfileSetting(host);
        Activity settings = open(next(SettingActivity.class));
        click(settings.findViewById(R.id.ll_my_black_list));
        Activity black = open(next(BlackListActivity.class));
        RecyclerView list = (RecyclerView) black.findViewById(R.id.rv_black_list);
        String remove = black.getString(R.string.delete_black);
        String add = black.getString(R.string.add_black);
        // The row text is the blocked user's name followed by the button label, and the remove
        // label means the user is currently blocked.
        waitFor(() -> texts(list).contains("Yue|" + remove + "|"));

        // The same button both removes and re-adds. After removal the row stays in the list with
        // the add label, which is why position 1 is still valid for the second tap.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_delete_black));
        waitFor(() -> server.getBlacks(1001).isEmpty() && texts(list).contains("Yue|" + add + "|"));
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_delete_black));
        // Comparing with a one-element list also shows that adding back does not store a duplicate
        // entry.
        waitFor(() -> server.getBlacks(1001).equals(Arrays.asList(1003L)) && texts(list).contains("Yue|" + remove + "|"));

        // A tap on the row outside the button opens the user page of uid 1003.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1003L, next(UserPageActivity.class).getLongExtra("extra_uid", 0));

        // on Lin's black list, Yue's follow is refused and the page says why
        login("13800000003", "secret3");
        Navigator.getInstance().gotoUserPage(host, 1001L);
        Activity page = open(next(UserPageActivity.class));
        ImageView icon = (ImageView) page.findViewById(R.id.iv_follow);
        // The page must show its not-followed icon before the tap, so that the tap acts on loaded
        // follow state.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.user_page_follow);
        click(page.findViewById(R.id.vg_follow));
        waitFor(() -> "you are on this user's black list".equals(ShadowToast.getTextOfLatestToast()));
        // The icon stays in the not-followed state and the server stores no follow, so the refusal
        // changes neither the client nor the server.
        assertEquals(R.drawable.user_page_follow, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(server.getFollows(1003).isEmpty());
    }
}
