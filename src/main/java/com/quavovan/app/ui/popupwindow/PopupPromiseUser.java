/*
 * Collects a digits-only number in a dialog docked at the bottom of the screen and opens the soft
 * keyboard when it shows. The caller sets the public mContext, and optionally mActionListener,
 * before showing. OK runs sendComment, which validates the text, clears the field, passes the text
 * to onOk and dismisses; cancel only dismisses. It extends android.app.DialogFragment rather than
 * the support version.
 */
package com.quavovan.app.ui.popupwindow;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.util.ToastUtils;

/**
 * 输入麻花号的弹窗
 */
public class PopupPromiseUser extends DialogFragment {

    /**
     * The posted runnable reads mContext, and nothing in this class assigns it. The caller must
     * set it before the view is created; a dialog made again without it closes.
     */
    public Context mContext;
    public ActionListener mActionListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Made again by the framework (rotation, restore) without the caller's mContext: it closes.
        if (mContext == null) {
            // This framework DialogFragment drops its dialog on dismiss, so it stops showing one.
            setShowsDialog(false);
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate( R.layout.popup_promise_user,container );
        ButterKnife.bind( this,view );

        editTextComment = (EditText) view.findViewById( R.id.et_comment );
        //获取焦点 光标出现，并弹出软键盘
        editTextComment.setFocusable( true );
        editTextComment.setFocusableInTouchMode( true );
        // Posted so that showSoftInput runs after the view has been attached and laid out, not
        // during onCreateView.
        editTextComment.post( new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.showSoftInput( editTextComment, 0 );
            }
        } );
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Applied in onStart, once the dialog window exists. Bottom gravity, MATCH_PARENT
            // width and zero margins dock the dialog across the bottom edge.
            params.gravity = Gravity.BOTTOM;
            params.horizontalMargin=0;
            params.verticalMargin=0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }


    @BindView(R.id.et_comment) public EditText editTextComment;
    @OnClick(R.id.tv_cancel) void onClickCancel(){
        dismiss();
    }
    @OnClick(R.id.tv_ok)void sendComment(){
        String comment = editTextComment.getText().toString();

        // Empty text is checked first, then non-digits; either check shows a toast and leaves the
        // dialog open with the text unchanged.
        if(StringUtils.isEmpty( comment )){
            ToastUtils.showToast( "麻花号不能为空" );
            return;
        }

        // isDigitsOnly is true for "12345" and false for "12a45" or " 123".
        if (!TextUtils.isDigitsOnly( comment )) {
            ToastUtils.showToast( "请输入正确的麻花号" );
            return;
        }

        // The field is cleared before onOk is called, but comment already holds the text, so the
        // listener still receives it.
        editTextComment.setText( "" );
        if (null != mActionListener) {
            mActionListener.onOk( comment );
        }
        dismiss();
    }
    public interface ActionListener{
        void onOk(String text);
    }
    private static final String LOG_TAG = "[PopupPromiseUser]";
}
