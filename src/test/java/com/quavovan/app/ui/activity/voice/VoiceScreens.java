package com.quavovan.app.ui.activity.voice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the voice screen tests do as a user: open screens, tap list rows, popups and dialogs. */
public final class VoiceScreens {

    /** A phone's screen: the detail screens' fixed parts leave the default small screen no room for their lists. */
    public static final String PHONE = "w411dp-h891dp";

    private VoiceScreens() {
    }

    /** Opens a post's detail as the app's lists do (Navigator.gotoVoiceDetail) and waits for its replies. */
    public static VoiceDetailActivity openDetail(long postId, int replies) throws Exception {
        Navigator.getInstance().gotoVoiceDetail(host(), postId, false);
        return waitForRows(start(VoiceDetailActivity.class), replies);
    }

    /** Waits until the screen's list holds count rows (below its header, if it has one) and shows the last. */
    public static <T extends Activity> T waitForRows(T activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        BackendTest.waitFor(() -> list.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        int last = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + count - 1;
        if (last >= 0) {
            row(activity, last, 0);
        }
        return activity;
    }

    /** A screen to start others from, as the app's list screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the activity that the app last asked to start, checking it is the expected one. */
    public static <T extends Activity> T start(Class<T> cls) {
        Intent intent = nextStarted(cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Intent nextStarted(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps the view as a user does: ButterKnife's click handlers take one tap per main-looper
     * turn, so the looper runs before and after it.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view childId of the list row at adapter position (the header is position 0). */
    public static View row(Activity activity, int position, int childId) {
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return childId == 0 ? holder.itemView : holder.itemView.findViewById(childId);
    }

    /** Taps option index of the option popup (PopupOption) last shown. */
    public static void clickOption(int index) {
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_options);
        options.performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the confirm dialog last shown. */
    public static void confirm(boolean yes) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(yes ? DialogAction.POSITIVE : DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
