/*
 * Shows the post-unlock dialog in a bare Robolectric activity and checks its title text and its
 * two buttons. One listener records every callback into a shared list. The same dialog instance is
 * shown first for a type-1 post and then for a type-2 post. The order of shows and clicks matters,
 * because the final assertions read the list by position.
 */
package com.quavovan.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.ui.base.BaseDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UnlockPostDialogTest extends BackendTest {

    @Test
    public void namesWhatIsLockedAndHandsOnTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnlockPostDialog dialog = new UnlockPostDialog(activity);
        // Each onAction appends two entries, the action code and then the post, so entries 0-1
        // belong to the first click and entries 2-3 to the second.
        List<Object> actions = new ArrayList<>();
        dialog.setDialogActionListener(new BaseDialog.DialogActionListener<PostEntity>() {
            public void onAction(int action, PostEntity post) {
                actions.add(action);
                actions.add(post);
            }

            public void onClosed() {
                actions.add("closed");
            }
        });
        PostEntity video = new PostEntity();
        video.type = 1;
        dialog.show(video);
        assertTrue(dialog.isShowing());
        assertEquals("解锁视频", dialog.mContentView.getText().toString());
        // Unlock on the video post must hide the dialog, and the same instance is then reused for
        // the image post.
        click(dialog.findViewById(R.id.unlock));
        assertFalse(dialog.isShowing());

        PostEntity image = new PostEntity();
        image.type = 2;
        dialog.show(image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: click debouncing ends
        assertEquals("解锁图片", dialog.mContentView.getText().toString());
        click(dialog.findViewById(R.id.vip));
        assertEquals(4, actions.size()); // closed without onClosed
        assertEquals(UnlockPostDialog.ACTION_INDEX_UNLOCK, actions.get(0));
        assertEquals(video, actions.get(1));
        assertEquals(UnlockPostDialog.ACTION_INDEX_BE_VIP, actions.get(2));
        assertEquals(image, actions.get(3));
    }
}
