/*
 * Checks the system notice list. The home badge shows two unread notices, and opening the list
 * fetches and shows both, hides the badge and stores the fetch cursor in the local user record. A
 * second opening must show the same notices again. Tapping the notice that has a jump URL opens
 * the web page screen.
 */
package com.quavovan.app.ui.activity.message;

import static com.quavovan.app.ui.activity.PrivateChatActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.ui.activity.WebPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SysMsgListActivityTest extends BackendTest {

    /**
     * Taps entry on home's message tab, then builds an activity of class cls from the intent
     * HomeScreens.next returns; InteractMsgListActivityTest uses it too.
     */
    static Activity openFromMessagesTab(HomeActivity home, int entry, Class<? extends Activity> cls) {
        HomeScreens.tab(home, R.id.layout_tab_message).getView().findViewById(entry).performClick();
        return Robolectric.buildActivity(cls, HomeScreens.next(cls)).setup().get();
    }

    @Test
    public void fetchesStoresListsAndOpensNotices() throws Exception {
        login("13800000001", "secret1");
        HomeActivity home = HomeScreens.openHome();
        TextView badge = home.findViewById(R.id.iv_message_remind);
        // The badge must be visible and read 2, the number of system notices this user has on the
        // server.
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        Activity notices = openFromMessagesTab(home, R.id.vg_sys_msg, SysMsgListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_item_list);
        waitFor(() -> texts(list).contains("Welcome! Be kind in the comments.") && texts(list).contains("Audit votes now earn mercy points."));
        // read: the tab's badge no longer counts them
        waitFor(() -> badge.getVisibility() != View.VISIBLE);
        // fetched once and stored: the cursor moved on and both notices are kept locally
        assertEquals("2", RepositoryFactory.createUserInfoRepository().get(1001L).getSysMsgContext());
        // Finishing the first list makes the second opening build a fresh screen, which must show
        // the notices again.
        notices.finish();
        Activity again = openFromMessagesTab(home, R.id.vg_sys_msg, SysMsgListActivity.class);
        RecyclerView list2 = again.findViewById(R.id.rv_item_list);
        waitFor(() -> texts(list2).contains("Welcome! Be kind in the comments.") && texts(list2).contains("Audit votes now earn mercy points."));

        // a notice with a jump URL opens it in the web page
        for (int i = 0; i < list2.getChildCount(); i++) {
            if (texts(list2.getChildAt(i)).contains("Welcome!")) {
                // The click goes to the content view of every row containing Welcome!.
                list2.getChildAt(i).findViewById(R.id.tv_content).performClick();
            }
        }
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The web page screen must receive the notice's jump URL in its url extra.
        assertEquals("https://static.app.example/m/welcome.html", web.getStringExtra("url"));
    }
}
