/*
 * Dialog fragment showing the daily sign-in grid, the number of rewarded days, and a sign-in
 * button. Callers use show(activity, info, listener), which runs update first to fill mData,
 * totalDay and isSigned. onCreateView then reads these fields to build the grid and button state.
 * Tapping the button sends a request through the task logic. isSigned is set to true at once to
 * block repeat taps, reset on error, and a success shows a toast, reports an event and closes the
 * dialog.
 */
package com.quavovan.app.ui.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.task.SignInDayEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.data.entity.task.TaskEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.task.SignInAdapter;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.vo.SignInDayVO;

import java.util.ArrayList;
import java.util.List;

public class PopupSignIn extends DialogFragment {

    @BindView(R.id.rv_day_list)
    RecyclerView rvDayList;

    @BindView(R.id.rl_sign_in)
    ViewGroup vgSignIn;

    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;

    @BindView(R.id.tv_sign_total_day)
    TextView tvTotalDay;

    private SignInAdapter mAdapter;
    private List<SignInDayVO> mData;
    private ActionListener mListener;

    /**
     * Taken from currDaySignIn in update and set to true while a request is in flight. It both
     * guards the button and picks its look.
     */
    private boolean isSigned;
    /**
     * Number of days in the last update whose receivedReward is true.
     */
    private int totalDay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called before the layout is inflated into the dialog, since a window feature has to be
        // requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_sign_in, container);

        ButterKnife.bind(this, view);

        // The adapter receives the list built by update, so show must have run before the view is
        // created.
        mAdapter = new SignInAdapter(mData, true);


        // Four columns. For example, seven days fill two rows: four days, then three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvDayList.setLayoutManager(gridLayoutManager);
        rvDayList.setAdapter(mAdapter);

        // Color 0 is fully transparent, so only the layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        vgSignIn.setBackgroundResource(isSigned ? R.drawable.btn_sign_in_signed : R.drawable.btn_sign_in);
        tvSignIn.setText(isSigned ? "已签到" : "签到");

        // totalDay fills the format string's argument. Html.fromHtml then renders any markup in
        // the resource, so part of the text can be styled. For example, 3 rewarded days gives the
        // formatted string with 3.
        tvTotalDay.setText(Html.fromHtml(getString(R.string.sign_in_total_day, totalDay)));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Window win = getDialog().getWindow();
        if (win != null) {
            // Applied in onResume, after the dialog's window exists. A null window is skipped.
            win.setWindowAnimations(R.style.animationDialog);
        }
    }

    @OnClick({R.id.iv_close, R.id.main})
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.content)
    public void onClickContent() {
    }

    @OnClick(R.id.rl_sign_in)
    public void onClickSignIn() {

        // Already signed, or a request is in flight: the tap is ignored.
        if (isSigned) {
            return;
        }

        signIn();
    }

    private void signIn() {

        // Set before the request so that a second tap during the call returns early in
        // onClickSignIn.
        isSigned = true;

        LogicFactory.getTaskLogic(getContext()).signIn(new LogicCallback() {
            @Override
            public void onFinish(Object response) {
                showSignInSuccess((SignInEntity) response);
            }

            @Override
            public void onError(int code, String message) {
                // The flag is reset so the user can try again after the error message.
                isSigned = false;
                ToastUtils.showToast(message);
            }


            public void showSignInSuccess(SignInEntity entity) {
                // rewardCount fills %d and the reward type name follows it. For example, a count
                // of 10 and the type's name give a single line.
                ToastUtils.showToast(String.format("签到成功，获得%d%s", entity.rewardCount, TaskEntity.getRewardTypeName(entity.rewardType)));

                // Reports the check_in event only on success.
                ReportUtil.reportEvent(getContext(), "check_in");

                dismiss();
            }
        });
    }


    public void show(FragmentActivity activity, SignInInfoResultEntity signInInfoResultEntity, ActionListener listener) {

        // Fills the data before the fragment is added, so onCreateView sees the list, the count
        // and the signed state.
        update(signInInfoResultEntity);

        this.mListener = listener;
        show(activity.getSupportFragmentManager(), "option");
    }

    /**
     * The same list object is reused and cleared, so an adapter already holding it sees the new
     * days.
     */
    private void update(SignInInfoResultEntity resultEntity) {

        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }

        totalDay = 0;
        // Example: seven days, three of them with receivedReward true, give mData seven entries
        // and totalDay 3.
        for (SignInDayEntity item : resultEntity.dayInfos) {
            mData.add(new SignInDayVO(item));

            if (item.receivedReward) {
                totalDay++;
            }
        }

        isSigned = resultEntity.currDaySignIn;
    }


    public interface ActionListener {

    }

}
