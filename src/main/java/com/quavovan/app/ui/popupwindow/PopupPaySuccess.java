/*
 * Shows a success dialog with a title, a description and an amount, and tells an optional listener
 * when it closes. Callers go through show, either directly or through showForGivingOne and
 * showForGivingMore, which build the text and format the amount. show stores the three strings
 * before the fragment manager builds the view, and onCreateView copies them into the bound
 * TextViews. Every dismissal, whether from the close icon or from the system, passes through
 * onDismiss, which calls onClose.
 */
package com.quavovan.app.ui.popupwindow;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.Helper;

public class PopupPaySuccess extends DialogFragment {

    private ActionListener mListener;
    private String title;
    private String desc;
    private String money;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setStyle( STYLE_NO_FRAME,R.style.DialogFragment );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate( R.layout.popup_pay_success, container );
        ButterKnife.bind( this,view );

        //让dialogfragment的背景透明，否则layout设置的背景不生效。
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The strings must already have been set by show; a null string leaves its TextView empty.
        tvTitle.setText( title );
        tvDesc.setText( desc );
        tvMoney.setText( money );

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss( dialog );
        // The listener is optional, because show accepts null.
        if (null != mListener) {
            mListener.onClose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getWindow can return null, hence the check before setting the animation.
        Window window = getDialog().getWindow();
        if (null != window) {
            //启用弹窗动画
            window.setWindowAnimations(R.style.animationDialog);
        }
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        this.dismiss();
    }

    public void show(FragmentActivity context, String title,String desc,String money, ActionListener listener) {
        this.title = title;
        this.desc = desc;
        this.money = money;
        this.mListener = listener;
        super.show( context.getSupportFragmentManager(), "option" );
    }


    public void showForGivingOne(FragmentActivity context, String name,long moneyFeng, ActionListener listener){
        String title = String.format( "已成功给 %s 打赏",name );
        String desc = "已全额转入对方零钱账户";
        // moneyFeng is converted by Helper.formatMoneFengToYuan, and the yuan sign is appended to
        // the result.
        String money = Helper.formatMoneFengToYuan( moneyFeng )+"元";
        show(context,title,desc,money,listener);
    }

    public void showForGivingMore(FragmentActivity context,long moneyFeng, ActionListener listener){
        String title = "已成功悬赏";
        String desc = "悬赏将在24小时后悬赏给点赞最高的回复";

        String money = Helper.formatMoneFengToYuan( moneyFeng )+"元";
        show(context,title,desc,money,listener);
    }

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.tv_money)TextView tvMoney;

    public interface ActionListener {
        void onClose();
    }
}
