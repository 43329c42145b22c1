/*
 * Runs two separate checks. The log viewer must show the EXTRA_CRASH_LOG text exactly, including
 * its newline and tab. The crash dialog from SimpleDialogUtils.showCrashDialog must close when its
 * negative button is pressed. The dialog is looked up as the latest one shown, so no other dialog
 * may open between showing it and the lookup.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The crash log viewer shows the log it is started with; the crash dialog that offers it closes on "ignore". */
@RunWith(RobolectricTestRunner.class)
public class CrashLogActivityTest {

    @Test
    public void showsTheLogItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashLogActivity.class);
        intent.putExtra(CrashLogActivity.EXTRA_CRASH_LOG, "java.lang.IllegalStateException: boom\n\tat A.b(A.java:1)");
        CrashLogActivity activity = Robolectric.buildActivity(CrashLogActivity.class, intent).setup().get();
        assertEquals("java.lang.IllegalStateException: boom\n\tat A.b(A.java:1)",
                ((TextView) activity.findViewById(R.id.log)).getText().toString());
    }

    @Test
    public void theCrashDialogClosesOnIgnore() {
        // A plain Activity is enough to host the dialog; no app screen is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleDialogUtils.showCrashDialog(activity, "boom");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
    }
}
