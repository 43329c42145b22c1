/*
 * Works through SendMpDialog with 10 MP and two send cards for the user Bo. An amount above the
 * balance is cut down, zero is refused, and 3.5 goes through a confirm dialog to the listener. A
 * reported success takes the amount and one card off the shown counts. With no cards left, sending
 * is refused.
 */
package com.quavovan.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SendMpDialogTest extends BackendTest {

    @Test
    public void sendsTypedAmountAfterConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendMpDialog dialog = new SendMpDialog(activity);
        // -1 marks that the listener has not been called yet.
        double[] sent = {-1};
        dialog.setActionListener(mp -> sent[0] = mp);
        dialog.setMpCount(10);
        dialog.setMpCardCount(2);
        dialog.show(1002, "Bo");
        assertTrue(dialog.isShowing());
        assertEquals("赠送MP给Bo", dialog.tvTips.getText().toString());
        View send = dialog.tvTips.getRootView().findViewById(R.id.btn_send_mp);

        dialog.etMpSendCount.setText("12"); // more than the balance: cut to it
        assertEquals("10", dialog.etMpSendCount.getText().toString());
        dialog.etMpSendCount.setText("0");
        click(send);
        assertEquals("请输入赠送数量", ShadowToast.getTextOfLatestToast());

        dialog.etMpSendCount.setText("3.5");
        click(send);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定赠送3.5MP吗？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(3.5, sent[0], 0);
        // The counts change only once the dialog is told the send succeeded: 10 - 3.5 = 6.5 MP and
        // 2 - 1 = 1 card.
        dialog.onSendSuccess();
        assertEquals("6.5", dialog.tvMpCount.getText().toString());
        assertEquals("1", dialog.tvMpCardCount.getText().toString());

        // A valid amount of 1 leaves the missing card as the only reason to refuse.
        dialog.setMpCardCount(0);
        dialog.etMpSendCount.setText("1");
        click(send);
        assertEquals("没有赠送卡，无法赠送", ShadowToast.getTextOfLatestToast());
    }
}
