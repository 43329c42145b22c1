/*
 * Logs in, opens the messages tab and checks that it is a ChatFragment. Once loaded, that fragment
 * must host a MessageFragment in its conversation-list container. A click on the system notice row
 * and a click on the interaction notice row must each start their own list activity.
 */
package com.quavovan.app.ui.fragment;

import static com.quavovan.app.ui.activity.HomeScreens.next;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.ui.activity.message.InteractMsgListActivity;
import com.quavovan.app.ui.activity.message.SysMsgListActivity;

import org.junit.Test;

/** The messages tab holds the conversation list and opens the notice lists. */
public class ChatFragmentTest extends BackendTest {

    @Test
    public void holdsConversationsAndOpensNotices() throws Exception {
        login("13800000001", "secret1");
        HomeActivity home = HomeScreens.openHome();
        Fragment chat = HomeScreens.tab(home, R.id.layout_tab_message);
        assertTrue(chat instanceof ChatFragment);
        waitFor(() -> chat.getChildFragmentManager().findFragmentById(R.id.fl_conversation_list) instanceof MessageFragment);

        // next() is called after each click, so each started activity is consumed before the
        // following click.
        click(chat.getView().findViewById(R.id.vg_sys_msg));
        next(SysMsgListActivity.class);
        click(chat.getView().findViewById(R.id.vg_interact_msg));
        next(InteractMsgListActivity.class);
    }
}
