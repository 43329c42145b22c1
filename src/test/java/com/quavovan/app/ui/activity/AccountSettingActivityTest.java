/*
 * Drives the profile screen the way a user does and checks both the screen and the server record
 * for uid 1003 after each change. Text fields go through input, which taps a row, fills the latest
 * MaterialDialog's input box and presses its positive button. The sex and avatar dialogs are lists
 * whose items are chosen by calling onItemClick directly. For the avatar, pickAndCrop answers the
 * gallery or camera request with a generated PNG, runs the crop screen and hands its result back.
 * open reaches the screen through Settings, as a user would.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.BackendTest;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.imagepicker.CropActivity;
import com.quavovan.app.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile from Settings: nickname, WeChat id, signature, sex, birthday and the avatar (picked, cropped, uploaded). */
public class AccountSettingActivityTest extends BackendTest {

    @Test
    public void editProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000003", "secret3");
        // The server checks below read uid 1003 as the account this login signs in.
        AccountSettingActivity screen = open();

        // An empty nickname is refused on the screen.
        input(R.id.account_setting_nickname, screen, "");
        // An empty nickname is refused on the screen itself, so the toast is checked at once with
        // no wait.
        assertEquals(app.getString(R.string.error_nickname_required), ShadowToast.getTextOfLatestToast());
        input(R.id.account_setting_nickname, screen, "Yue Two");
        // Saves reach the server asynchronously, so the test waits for the screen label to change
        // before it reads the server record.
        waitFor(() -> "Yue Two".equals(text(screen, R.id.account_nickname)));
        assertEquals("Yue Two", server.getUserInfo(1003).nickName);
        input(R.id.account_setting_wechat, screen, "yue_wx");
        // The WeChat id is checked through the locally stored account rather than a label on the
        // screen.
        waitFor(() -> "yue_wx".equals(LogicFactory.getUserLogic(app).loadLocalAccount().getWechat()));
        assertEquals("yue_wx", server.getUserInfo(1003).wechat);
        input(R.id.account_setting_signature, screen, "Morning songs");
        waitFor(() -> "Morning songs".equals(text(screen, R.id.account_signature)));
        assertEquals("Morning songs", server.getUserInfo(1003).sign);

        click(screen.findViewById(R.id.account_setting_sex));
        MaterialDialog sex = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = sex.getListView();
        // This calls the dialog's item listener directly with the view the adapter builds for item
        // 0; the checks below show that item 0 stores sex 1 and displays the boy label.
        sex.onItemClick(items, items.getAdapter().getView(0, null, items), 0, 0);
        waitFor(() -> LogicFactory.getUserLogic(app).loadLocalAccount().getSex() == 1);
        assertEquals(1, server.getUserInfo(1003).sex);
        assertEquals(app.getString(R.string.sex_boy), text(screen, R.id.account_sex));

        click(screen.findViewById(R.id.account_setting_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based. The same 1995, 4, 6 triple is passed to
        // DateUtil.getDateTimeInMillis, so the expected millis are built from the values the
        // dialog was given.
        date.updateDate(1995, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long birthday = DateUtil.getDateTimeInMillis(1995, 4, 6);
        waitFor(() -> DateUtil.formatDate(birthday).equals(text(screen, R.id.account_birthday)));
        assertEquals(Long.valueOf(birthday), server.getUserInfo(1003).birthday);

        // Avatar: the gallery gives a picture, the app crops it and uploads the square.
        String oldAvatar = server.getUserInfo(1003).avatarUrl;
        click(screen.findViewById(R.id.account_setting_avatar));
        MaterialDialog source = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the source list is the gallery, which pickAndCrop confirms by expecting an
        // ACTION_PICK request.
        source.onItemClick(source.getListView(), source.getListView().getAdapter().getView(1, null, source.getListView()), 1, 1);
        pickAndCrop(screen, Intent.ACTION_PICK);
        // equals is called on oldAvatar, so the account must already have a non-null avatar URL
        // before this step.
        waitFor(() -> !oldAvatar.equals(server.getUserInfo(1003).avatarUrl));
        UserInfoEntity stored = server.getUserInfo(1003);
        // The URL itself is the failure message, so a mismatch shows where the upload was actually
        // stored.
        assertTrue(stored.avatarUrl, stored.avatarUrl.startsWith(server.getBaseUrl() + "files/"));
        // The local account is updated after the server, so the test waits a second time before
        // the local comparison.
        waitFor(() -> stored.avatarUrl.equals(LogicFactory.getUserLogic(app).loadLocalAccount().getAvatarUrl()));
        assertNotEquals(oldAvatar, stored.avatarUrl);
    }

    /**
     * Plays the gallery or camera app for the request the screen just started (action), giving a
     * picture, then runs the crop screen it opens and hands the crop back.
     */
    public static void pickAndCrop(Activity screen, String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity shadow = shadowOf(screen);
        // Takes the request the screen has just started; if nothing was started, request is null
        // and the next line throws.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        File picture = new File(app.getCacheDir(), "picture.png");
        // A solid 300 by 200 image is not square, so the crop step has to produce the square that
        // gets uploaded.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent answer = new Intent();
        // The gallery answers with a data URI. The camera instead writes to the EXTRA_OUTPUT URI
        // the screen chose, so the test registers a stream for that URI and returns an empty
        // Intent.
        if (Intent.ACTION_PICK.equals(action)) {
            answer.setData(Uri.fromFile(picture));
        } else {
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shadowOf(app.getContentResolver()).registerInputStream(output, new FileInputStream(picture));
        }
        // receiveResult delivers the answer to the screen's onActivityResult, and the screen must
        // start CropActivity in response.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        ActivityController<CropActivity> cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup();
        // The crop screen works asynchronously and finishes itself, so the test waits for
        // isFinishing before it reads the result code.
        waitFor(() -> cropper.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper.get()).getResultCode());
        // Handing the crop's result Intent back to the profile screen is what starts the avatar
        // upload.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper.get()).getResultIntent());
    }

    /** Opens the profile as the user does: Settings, then the profile entry. */
    public static AccountSettingActivity open() {
        // A bare host activity gives Navigator a context to start Settings from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoMyProfileSetting(host);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        click(settings.findViewById(R.id.ll_profile));
        return Robolectric.buildActivity(AccountSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /**
     * This expects the tapped row to open an input MaterialDialog, and that dialog must be the
     * latest one shown.
     */
    private static void input(int item, Activity screen, String value) {
        click(screen.findViewById(item));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(value);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
