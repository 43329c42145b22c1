/*
 * Shows a popup where the user types an amount of mp to send to another user. The caller supplies
 * the balance and card count through the setters and opens the popup with show. A text watcher
 * caps the typed amount at the balance. doSendMp rejects zero or excessive amounts, requires at
 * least one card, asks for confirmation, and then passes the amount to the listener. After the
 * caller's send succeeds, onSendSuccess subtracts the amount and one card. It uses the mpSendCount
 * field that doSendMp last stored.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;

public class SendMpDialog {

    public interface  ActionListener{
        void doSend(double mpCount);
    }

    @BindView(R.id.tv_mp_count)
    TextView tvMpCount;
    @BindView(R.id.tv_mp_card_count)
    TextView tvMpCardCount;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_mp_send_count)
    EditText etMpSendCount;

    private CommonPopupWindow popupWindow;

    private Activity mActivity;
    private View mContentView;

    /**
     * The balance stays 0 until setMpCount is called. While it is 0, the watcher does not cap
     * input and doSendMp rejects every positive amount as not enough.
     */
    private double mpCount = 0;
    private long mpCardCount = 0;
    /**
     * mpSendCount is the last amount parsed by doSendMp. Both the confirm callback and
     * onSendSuccess read it.
     */
    private double mpSendCount = 0;

    private long targetUid = 0;

    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public SendMpDialog(Activity activity) {

        mActivity = activity;
        mContentView = LayoutInflater.from(activity).inflate(R.layout.popup_private_chat_send_mp, null);


        ButterKnife.bind(this, mContentView);

        popupWindow = new CommonPopupWindow(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setType(2);

        etMpSendCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                double temp = MiscUtil.parseDouble(editable.toString());
                // The cap only applies once a positive balance is known. For example, with a
                // balance of 3.5, typing 10 replaces the text with the formatted 3.5 and moves the
                // cursor to its end.
                if (mpCount > 0 && temp > 0 && temp > mpCount) {
                    String maxCount = MiscUtil.showMpCount(mpCount);
                    etMpSendCount.setText(maxCount);
                    etMpSendCount.setSelection(maxCount.length());
                }
            }
        });
    }

    public void setMpCount(double mpCount) {
        this.mpCount = mpCount;
        tvMpCount.setText(MiscUtil.showMpCount(this.mpCount));
    }

    public void setMpCardCount(long mpCardCount) {
        this.mpCardCount = mpCardCount;
        tvMpCardCount.setText(String.valueOf(this.mpCardCount));
    }

    @OnClick(R.id.ll_empty)
    public void hide() {
        popupWindow.dismiss();
    }

    public void show(final long uid, String nickName) {
        targetUid = uid;
        tvTips.setText(mActivity.getString(R.string.mp_send_tips_normal, StringUtils.ensureNotEmpty(nickName)));
        // Clearing the input on each show stops an earlier amount from carrying over to a new
        // recipient.
        etMpSendCount.setText("");

        popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), 0, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    @OnClick(R.id.btn_get_mp)
    public void doGetMp() {
    }

    @OnClick(R.id.btn_send_mp)
    public void doSendMp() {

        mpSendCount = MiscUtil.parseDouble(etMpSendCount.getText().toString());

        if (mpSendCount == 0) {
            ToastUtils.showToast(mActivity, R.string.mp_send_tips_invalid_count);
            return;
        }

        // The watcher already caps input when the balance is positive, so this check mainly
        // catches the case where the balance is 0.
        if (mpSendCount > mpCount) {
            ToastUtils.showToast(mActivity, R.string.mp_send_tips_not_enough);
            return;
        }

        // Without cards nothing is sent. Only onPositive forwards mpSendCount to the listener; onNegative just
        // closes the dialog.
        if (mpCardCount > 0) {
            String tips = mActivity.getString(R.string.mp_send_tips_confirm, MiscUtil.showMpCount(mpSendCount));
            // The callback reads the field mpSendCount when confirm is tapped. Whatever value that
            // field holds at that moment is what gets sent.
            SimpleDialogUtils.showCustomConfirmDialog(mActivity, tips, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    dialog.dismiss();

                    if (mActionListener != null) {
                        mActionListener.doSend(mpSendCount);
                    }
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    dialog.dismiss();
                }
            });

        } else {
            ToastUtils.showToast(mActivity, R.string.mp_send_tips_no_mp_send_card);
        }
    }

    public void onSendSuccess() {
        // The card count never drops below 0.
        if (mpCardCount > 0) {
            mpCardCount -= 1;
            tvMpCardCount.setText(String.valueOf(mpCardCount));
        }

        // The balance is clamped at zero. For example, a balance of 1.5 minus a send of 2 gives
        // -0.5, which is stored as 0. The input is then cleared for the next send.
        mpCount -= mpSendCount;
        mpCount = Math.max(0, mpCount);
        tvMpCount.setText(MiscUtil.showMpCount(mpCount));
        etMpSendCount.setText("");
    }
}
