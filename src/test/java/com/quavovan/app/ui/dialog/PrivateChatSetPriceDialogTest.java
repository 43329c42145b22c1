/*
 * Checks the price dialog for a private media send. The offered prices fill a spinner. Sending
 * passes the picked price to the listener and closes the dialog, and cancel closes it and reports
 * the cancel. The calls list records the listener calls in order.
 */
package com.quavovan.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.quavovan.app.BackendTest;
import com.quavovan.app.model.MediaFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class PrivateChatSetPriceDialogTest extends BackendTest {

    @Test
    public void sendsThePickedPriceOrCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivateChatSetPriceDialog dialog = new PrivateChatSetPriceDialog(activity);
        List<Object> calls = new ArrayList<>();
        dialog.setActionListener(new PrivateChatSetPriceDialog.ActionListener() {
            public void onCancel() {
                calls.add("cancel");
            }

            public boolean onSend(int unlockPrice) {
                calls.add(unlockPrice);
                return true;
            }
        });
        // Given 0, 10 and -5, the spinner shows three entries, with 0 as free and 10 at index 2,
        // so the input order is not kept.
        dialog.setPrices(Arrays.asList(0, 10, -5));
        assertEquals(3, dialog.spPrice.getAdapter().getCount());
        assertEquals("免费", dialog.spPrice.getAdapter().getItem(0));
        assertEquals("10金币", dialog.spPrice.getAdapter().getItem(2));

        MediaFile image = new MediaFile();
        image.setType(0);
        image.setPath("/no/such/image.jpg"); // an unreadable file leaves the preview empty
        dialog.show(image);
        assertTrue(dialog.isShowing());
        dialog.spPrice.setSelection(2);
        // The spinner's selection is delivered through the main looper, so the looper is idled
        // before sending.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.btnSend.performClick();
        // onSend returned true, and the dialog is closed afterwards.
        assertFalse(dialog.isShowing());

        dialog.show(image);
        click(dialog.spPrice.getRootView().findViewById(com.quavovan.app.R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        // Only one send reached the listener, with 10, and it was followed by the cancel.
        assertEquals(Arrays.asList(10, "cancel"), calls);
    }
}
