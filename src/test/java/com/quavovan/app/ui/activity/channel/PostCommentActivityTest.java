/*
 * Checks the text comment screen without the backend, through plain Robolectric. A helper starts
 * the screen from the Intent that Navigator queues with request code 7. The test refuses an empty
 * comment, then hands back a ten-gift comment with generated text. A reply, type 1, hides the gift
 * row and hands back the typed text with zero gifts.
 */
package com.quavovan.app.ui.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The text comment screen, started by the Intent of Navigator.gotoPostCommentForResult. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentActivityTest {

    /**
     * Asserts that the request code reaches the started Intent, then builds the screen from that
     * Intent.
     */
    private static PostCommentActivity open(int commentType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoPostCommentForResult(host, 7, commentType);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        return Robolectric.buildActivity(PostCommentActivity.class, started.intent).setup().get();
    }

    @Test
    public void handsBackTextAndGiftCountAndRefusesAnEmptyComment() {
        PostCommentActivity screen = open(0);
        shadowOf(screen).clickMenuItem(R.id.action_send); // nothing typed, no gifts
        assertEquals(screen.getString(R.string.private_chat_tips_no_content), ShadowToast.getTextOfLatestToast());
        // The screen stays open after the refusal.
        assertFalse(screen.isFinishing());

        ((Spinner) screen.findViewById(R.id.sp_gift_count)).setSelection(2); // 10 gifts
        // Idling lets the spinner's selection listener run before the price is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Ten gifts cost 100 coins, so 10 coins each.
        assertEquals("100金币", ((TextView) screen.findViewById(R.id.tv_gift_price)).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.action_send);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // With no text typed, the content becomes a generated line about giving ten flowers.
        assertEquals("赠送了10朵鲜花", result.getStringExtra("extra_comment_content"));
        assertEquals(10, result.getIntExtra("extra_comment_gift_count", -1));

        // a reply: no gift row, the typed text is handed back
        screen = open(1);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_gift).getVisibility());
        ((EditText) screen.findViewById(R.id.et_content)).setText("Nice voice");
        // The counter shows the typed length over a 140-character limit: "Nice voice" has 10
        // characters.
        assertEquals("10/140", ((TextView) screen.findViewById(R.id.tv_content_limit)).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.action_send);
        result = shadowOf(screen).getResultIntent();
        assertEquals("Nice voice", result.getStringExtra("extra_comment_content"));
        // A reply hands back a gift count of 0.
        assertEquals(0, result.getIntExtra("extra_comment_gift_count", -1));
    }
}
