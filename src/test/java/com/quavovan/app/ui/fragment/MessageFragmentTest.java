/*
 * Tests the conversation list of the messages tab end to end. Messages are injected through the
 * push service, and the rows they produce are found by nickname. One conversation is opened, and
 * another is deleted through its long-press menu. row() and listView() find views, and push()
 * builds the JSON payload of a private-chat message. The test checks what the list shows and also
 * what the presenter's stored conversations and messages hold afterwards.
 */
package com.quavovan.app.ui.fragment;

import static com.quavovan.app.ui.activity.PrivateChatActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeScreens;
import com.quavovan.app.ui.activity.PrivateChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageFragmentTest extends BackendTest {

    /** The conversation row showing the nickname. */
    public static View row(RecyclerView list, String nickname) {
        // The texts() result is discarded. The loop then searches only the rows currently attached
        // as children, so a row that is not laid out yields null.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            if (name != null && nickname.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView found among its descendants in child order, or null.
     */
    static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the loop condition ends the search at leaf views without a
        // separate check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds the JSON from senderUid, senderNickname and the current time, then appends the
     * caller's fields. The caller passes those fields as bare members without braces; for example
     * uid 1003 with body "msgId":"y-1" gives
     * {"senderUid":1003,"senderNickname":"…","createTime":<now>,"msgId":"y-1"}. The assertion
     * requires pushMessage to report success.
     */
    static void push(long uid, String nickname, String body) {
        assertTrue(PushServiceFactory.pushMessage("PrivateChatMsg", "{\"senderUid\":" + uid + ",\"senderNickname\":\""
                + nickname + "\",\"createTime\":" + System.currentTimeMillis() + "," + body + "}"));
    }

    @Test
    public void pushedMessagesListOpenAndDeleteConversations() throws Exception {
        login("13800000001", "secret1");
        HomeActivity home = HomeScreens.openHome();
        ChatFragment tab = (ChatFragment) HomeScreens.tab(home, R.id.layout_tab_message);
        RecyclerView list = tab.getView().findViewById(R.id.rv_item_list);
        // Waiting for the no-message image confirms the list starts empty before any push arrives.
        waitFor(() -> tab.getView().findViewById(R.id.iv_no_message).getVisibility() == View.VISIBLE);

        push(1003, "Yue", "\"msgId\":\"y-1\",\"contentType\":1,\"content\":\"Are you there?\"");
        push(1002, "Bo", "\"msgId\":\"b-1\",\"contentType\":2,\"resourceInfo\":{\"resourceType\":1,"
                + "\"resourceUrl\":\"https://static.app.example/seed/cat.png\"}");
        waitFor(() -> row(list, "Yue") != null && row(list, "Bo") != null);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.iv_no_message).getVisibility());
        assertTrue(texts(row(list, "Yue")).contains("Are you there?|1|"));
        // A contentType 2 message with an image resource is listed by a summary text, not by its
        // URL.
        assertTrue(texts(row(list, "Bo")).contains("给你发送了1条图片|1|"));

        // opening a conversation shows its messages and clears its unread count
        row(list, "Yue").performClick();
        Intent open = HomeScreens.next(PrivateChatActivity.class);
        assertEquals(1003L, open.getLongExtra("extra_otherUid", 0));
        // The intent is only recorded, so the chat screen is built from it by hand; once built, it
        // loads the messages and the row's unread count is hidden.
        Activity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
        waitFor(() -> texts(chat.findViewById(R.id.rv_item_list)).contains("Are you there?|"));
        waitFor(() -> row(list, "Yue").findViewById(R.id.tv_unread_count).getVisibility() == View.INVISIBLE);

        // long press, delete: the conversation and its messages are gone
        row(list, "Bo").performLongClick();
        // The long-press menu appears as a dialog, so its ListView is found by walking the
        // dialog's decor view, and item 0 must be the delete action.
        ListView items = listView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(home.getString(R.string.action_delete), String.valueOf(((MenuItem) items.getAdapter().getItem(0)).getTitle()));
        items.performItemClick(null, 0, 0);
        waitFor(() -> row(list, "Bo") == null && row(list, "Yue") != null);
        assertEquals(home.getString(R.string.conversation_tips_delete_success), ShadowToast.getTextOfLatestToast());
        // Deletion must reach storage: the conversation with uid 1002 and its message b-1 must
        // both be gone.
        assertNull(PrivateChatPresenter.getConversation(0, 1002));
        assertNull(PrivateChatPresenter.getChatMessageByMsgId("b-1"));
    }
}
