/*
 * Hosts SquareHomeFragment in a bare FragmentActivity, added with commitNow so its view exists at
 * once. After login, it waits for two posts to be listed and checks that one author shows while a
 * given text does not. It likes one post and checks both the server's liker set and the row's
 * count. Last, it taps the add button and expects the audio-post screen.
 */
package com.quavovan.app.ui.fragment;

import static com.quavovan.app.ui.activity.channel.Screens.item;
import static com.quavovan.app.ui.activity.channel.Screens.next;
import static com.quavovan.app.ui.activity.channel.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.ui.activity.channel.PostAudioActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older square tab, no longer a tab of the home screen, hosted here by a bare activity. */
public class SquareHomeFragmentTest extends BackendTest {

    @Test
    public void listsTheSquareAndLikesAPost() throws Exception {
        login("13800000002", "secret2");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SquareHomeFragment square = new SquareHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        RecyclerView list = (RecyclerView) square.getView().findViewById(R.id.rv_item_list);
        waitFor(() -> texts(list).contains("Too many meetings|") && texts(list).contains("First try, be kind|"));
        // The texts() dump is the assertion message, so a failure shows what the list held.
        assertTrue(texts(list), texts(list).contains("Yue|") && !texts(list).contains("Lovely voice"));

        View post = item(list, "First try, be kind|");
        post.findViewById(R.id.vg_like).performClick();
        // The row is looked up again inside the wait, since the list may rebind its views after
        // the like.
        waitFor(() -> server.getLikers(1).contains(1002L)
                && "1".equals(((TextView) item(list, "First try, be kind|").findViewById(R.id.tv_like_count)).getText().toString()));

        square.getView().findViewById(R.id.vg_add).performClick();
        next(PostAudioActivity.class);
    }
}
