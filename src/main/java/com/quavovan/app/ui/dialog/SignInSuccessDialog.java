/*
 * A sign-in success dialog built on the base dialog. The constructor sets a layout with a
 * transparent background and no close button, binds the views, and attaches an adapter to the
 * level detail list. The dialog can be cancelled, and the bound close control hides it.
 */
package com.quavovan.app.ui.dialog;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.LevelIncrDetail;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.ui.adapter.SignInSuccessAdapter;
import com.quavovan.app.ui.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class SignInSuccessDialog extends BaseDialog<SignInEntity> {

    @BindView(R.id.tv_level)
    TextView textViewLevel;
    @BindView(R.id.tv_level_up)
    TextView textViewLevelUp;
    @BindView(R.id.tv_experience_up)
    TextView textViewExpUp;
    @BindView(R.id.lv_level_incr_detail)
    ListView listViewLevelIncrDetail;

    private Activity mActivity;

    private List<LevelIncrDetail> levelIncrDetailList;

    public SignInSuccessDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        setContentView(R.layout.dialog_sign_in_success);
        setContentBackgroundColor(android.R.color.transparent);
        setCloseButtonVisible(false);
        setCancelable(true);
        // Binding has to run after setContentView so the ids resolve in that layout. It also has
        // to run before the list view is used below, because the field stays null until it is
        // bound.
        ButterKnife.bind(this);

        // The list passed to the adapter is this field itself, and it starts out empty.
        levelIncrDetailList = new ArrayList<>();
        SignInSuccessAdapter adapter = new SignInSuccessAdapter(getContext(), R.layout.sign_in_success_item, levelIncrDetailList);
        listViewLevelIncrDetail.setAdapter(adapter);

    }

    @Override
    protected void onShow(SignInEntity signInEntity) {

    }

    @OnClick(R.id.close_sign_in)
    public void onClickClose() {
        hide();
    }

}
