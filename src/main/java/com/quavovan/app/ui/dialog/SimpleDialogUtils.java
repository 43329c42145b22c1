/*
 * Static helpers that build and show light-themed dialogs for messages, confirmations, permission
 * prompts, crash notices, follow prompts and date picking. Most helpers chain
 * MaterialDialog.Builder straight into show() and return nothing. The permission and follow
 * helpers call build() first and return the Dialog, so the caller can close it later.
 * showDateDialog returns a platform DatePickerDialog instead. Button behaviour comes from the
 * caller's ButtonCallback, except in the helpers that install their own callback.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.PostUtils;

import java.util.Calendar;

public class SimpleDialogUtils {

    /**
     * A message with a single confirm button, whose only job is to dismiss the dialog.
     */
    public static void showSimpleMessageDialog(Activity activity, String message) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message).positiveText(R.string.dialog_confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The same single-button message as showSimpleMessageDialog, except that the button uses the
     * dialog_known label.
     */
    public static void showFriendlySimpleMessageDialog(Activity activity, String message) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message).positiveText(R.string.dialog_known)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The caller's callback decides what the confirm button does. autoDismiss is left at
     * MaterialDialog's default of true, so the dialog also closes after the click.
     */
    public static  void showSimpleConfirmDialog(Activity activity, String message, MaterialDialog.ButtonCallback onPositive) {

        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message).positiveText(R.string.dialog_confirm)
                .callback(onPositive).show();
    }

    /**
     * Like showSimpleConfirmDialog, but the dismiss listener runs however the dialog goes away: by
     * the button, by back, or by a touch outside it.
     */
    public static void showSimpleConfirmModalDialog(Activity activity, String message, MaterialDialog.ButtonCallback onPositive, DialogInterface.OnDismissListener onDismissListener) {

        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message).positiveText(R.string.dialog_confirm)
                .callback(onPositive)
                .dismissListener(onDismissListener).show();
    }

    /**
     * Two buttons share one callback. A caller that overrides only onPositive gets a cancel button
     * that just closes the dialog.
     */
    public static void showCustomConfirmDialog(Activity activity, String message, MaterialDialog.ButtonCallback onPositive) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .callback(onPositive).show();
    }

    /**
     * The same as the overload above, with a title added.
     */
    public static void showCustomConfirmDialog(Activity activity, String title, String message, MaterialDialog.ButtonCallback onPositive) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(R.string.dialog_confirm)
                .negativeText(R.string.dialog_cancel)
                .callback(onPositive).show();
    }

    /**
     * The caller also supplies both button labels.
     */
    public static void showCustomConfirmDialog(Activity activity, String title, String message, String positiveContent, String negativeContent, MaterialDialog.ButtonCallback onPositive) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(positiveContent)
                .negativeText(negativeContent)
                .callback(onPositive).show();
    }

    /**
     * When autoDismiss is false, button presses leave the dialog open, and the callback must
     * dismiss it itself.
     */
    public static void showCustomConfirmDialog(Activity activity, String title, String message, String positiveContent, String negativeContent, boolean autoDismiss, MaterialDialog.ButtonCallback onPositive) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .title(title)
                .content(message)
                .positiveText(positiveContent)
                .negativeText(negativeContent)
                .callback(onPositive)
                .autoDismiss(autoDismiss)
                .show();
    }

    /**
     * Forwards to the three-argument overload with a null callback.
     */
    public static void showCoinNotEnoughDialog(final Activity activity, String message) {
        showCoinNotEnoughDialog(activity, message, null);
    }

    public static void showCoinNotEnoughDialog(final Activity activity, String message, MaterialDialog.ButtonCallback onPositive) {
    }

    /**
     * Shows the fixed not-enough-coin tip in a simple one-button message dialog.
     */
    public static void showPrivateChatCoinNotEnoughDialog(final Activity activity, Long coin) {
        showSimpleMessageDialog(activity, activity.getString(R.string.gift_donate_tips_not_enough_coin));
    }

    public static Dialog showSetStoragePermissionDialog(final Activity activity) {
        return showPermissionDialog(activity, R.string.dialog_permission_set_storage);
    }

    public static Dialog showCameraPermissionDialog(final Activity activity) {
        return showPermissionDialog(activity, R.string.dialog_permission_set_camera);
    }

    /**
     * Shared by the storage and camera prompts. The message comes from resID. The set button opens
     * the app's system details page for this package through AndroidUtil. The dialog is built
     * before it is shown, so the same instance can be returned to the caller.
     */
    private static Dialog showPermissionDialog(final Activity activity, @StringRes int resID) {
        final Dialog dialog= new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(activity.getString(resID))
                .positiveText(R.string.dialog_action_set)
                .negativeText(R.string.action_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // Calling cancel rather than dismiss means any cancel listener runs before
                        // the dialog closes.
                        dialog.cancel();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        AndroidUtil.gotoApplicationDetail(activity, activity.getPackageName());
                    }
                })
                .build();
        dialog.show();
        return dialog;
    }

    /**
     * autoDismiss is false, so pressing the view button opens the crash log for logPath while
     * leaving this dialog showing.
     */
    public static void showCrashDialog(final Activity activity, final String logPath) {
        new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .autoDismiss(false)
                .content(activity.getString(R.string.crash_desc)).positiveText(R.string.crash_view)
                .negativeText(R.string.crash_report)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Navigator.getInstance().gotoCrashLog(activity, logPath);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        // autoDismiss is off, so the ignore button closes the dialog itself.
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Splits time into year, month and day using the default time zone. Calendar.MONTH is
     * zero-based, which matches what DatePickerDialog expects; for example, a time on 5 March
     * gives month 2 and day 5.
     */
    public static Dialog showDateDialog(Activity activity, long time, DatePickerDialog.OnDateSetListener callBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(activity, R.style.DatePickerDialog, callBack, year, month, day);

        // setLayoutMode exists only from API 18 (JELLY_BEAN_MR2). The check keeps older devices
        // from calling a method they lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dialog.getDatePicker().setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        }
        dialog.show();

        return dialog;
    }

    public static Dialog showFollowDialog(final Activity activity, int postType, MaterialDialog.ButtonCallback onPositive) {
        // If the post type has no name resource, the id is not positive and the message is
        // formatted with an empty type name.
        int resID = PostUtils.getPostTypeName(postType);
        String typeName = resID > 0 ? activity.getString(resID) : "";
        String message = activity.getString(R.string.user_page_not_follow_remind, typeName);

        Dialog dialog = new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .content(message).positiveText(R.string.text_to_follow)
                .negativeText(R.string.action_cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .callback(onPositive)
                .build();
        dialog.show();

        return dialog;
    }
}
