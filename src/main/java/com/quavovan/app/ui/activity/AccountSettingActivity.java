/*
 * Lets the user view and edit their profile: nickname, sex, signature, wechat id, location,
 * birthday and avatar. onCreate sets the layout, creates the presenter, hooks the avatar loading
 * listener and fills the fields from the locally stored account. Tap handlers check input in
 * dialogs and pass changes to the presenter, which reports back through the UICallBackView
 * methods. onCompleted then updates the cached account and the matching label, and posts an
 * AccountUpdateEvent on the default EventBus. The nickname, wechat, signature, location and
 * birthday handlers read mAccount, so they rely on loadAccountInfo having found an account.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.AccountSettingPresenter;
import com.quavovan.app.ui.activity.user.EditAvatarActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.util.CityUtils;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.view.BaseViewData;
import com.quavovan.app.view.UICallBackView;
import com.quavovan.app.vo.LocationVO;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Description 修改用户信息<br/>
 */

public class AccountSettingActivity extends EditAvatarActivity implements UICallBackView {

    /**
     * Created in onCreate and stopped in onDestroy. Every text, sex, location and birthday change
     * is sent through it.
     */
    private AccountSettingPresenter mPresenter;

    @BindView(R.id.account_setting_nickname)
    View mViewNickNameItem;

    @BindView(R.id.account_setting_sex)
    View mViewSexItem;

    @BindView(R.id.account_setting_signature)
    View mViewSignatureItem;

    @BindView(R.id.iconAvatar)
    CircularWebImageView mViewIconAvatar;

    @BindView(R.id.account_nickname)
    TextView mViewNickName;

    @BindView(R.id.account_sex)
    TextView mViewSex;

    @BindView(R.id.location)
    TextView mLocationView;

    @BindView(R.id.account_birthday)
    TextView mViewBirthday;

    @BindView(R.id.account_signature)
    TextView mViewSignature;

    @BindView(R.id.account_setting_avatar)
    View mViewAvatar;

    /**
     * Built on the first birthday tap and reused for all later taps.
     */
    private Dialog mDatePickerDialog = null;

    /**
     * In-memory copy of the stored account. onCompleted and onUploadIconFinish keep it in step
     * with confirmed changes before broadcasting it.
     */
    private Account mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accountsetting_layout);

        mPresenter = PresenterFactory.createAccountSettingPresenter(this);

        initUserIconView();

        loadAccountInfo();

    }

    /**
     * When no local account exists, every field keeps its layout default. An empty nickname or
     * signature and a null birthday show the blank-field string instead. The avatar is requested
     * only when a URL is present, asking UserUtils for a size-80 variant with the default head
     * picture as placeholder.
     */
    private void loadAccountInfo() {
        mAccount = LogicFactory.getUserLogic(this).loadLocalAccount();
        if (mAccount != null) {
            mViewNickName.setText(StringUtils.isNotEmpty(mAccount.getNickName())?mAccount.getNickName():getString(R.string.blank_field_value));
            mLocationView.setText(CityUtils.getLocationName(this,mAccount.getProvince(),mAccount.getCity()));
            mViewSex.setText(UserUtils.getSexText(this, mAccount.getSex()));
            mViewSignature.setText( StringUtils.isNotEmpty(mAccount.getSign())?mAccount.getSign():getString(R.string.blank_field_value));
            if(mAccount.getBirthday()!=null){
                mViewBirthday.setText(DateUtil.formatDate(mAccount.getBirthday()));
            }else{
                mViewBirthday.setText(R.string.blank_field_value);
            }
            String avatar = mAccount.getAvatarUrl();
            if (StringUtils.isNotEmpty(avatar)) {
                String userIcon = UserUtils.getAvatarUrl(avatar, 80);
                mViewIconAvatar.setImageUrl(userIcon, R.drawable.headpic_default);
            }
        }
    }

    private void initUserIconView() {
        // Only images loaded from URLs that UserUtils.isThirdIconUrl accepts pass their bitmap to
        // updateAvatar, with true as the second argument. Any other finished load is left alone.
        mViewIconAvatar.setImageLoadingListener(new CircularWebImageView.DefaultImageLoadingListener() {
            @Override
            public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                if (UserUtils.isThirdIconUrl(url)) {
                    updateAvatar(bitmap, true);
                }
            }
        });
    }

    @OnClick({R.id.iconAvatar,R.id.account_setting_avatar})
    public void setupAvatorIcon() {
        showAvatarPickerDialog();
    }

    @OnClick(R.id.account_setting_nickname)
    public void changeNickName() {
        String nickName = StringUtils.toString(mAccount.getNickName());
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.account_setting_nickname_with_length)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, nickName, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Input over 16 characters is rejected with the limit shown in the
                        // message, and empty input gets a required-field toast. Only 1 to 16
                        // characters reach the presenter; for example "abc" is sent as typed.
                        if (input.length() > 16) {
                            ToastUtils.showToast(getString(R.string.error_nickname_too_long, 16));
                        } else {
                            if (input.length() > 0) {
                                mPresenter.executeUpdateNickName(input.toString());
                            } else {
                                ToastUtils.showToast(R.string.error_nickname_required);
                            }
                        }

                    }
                }).show();
    }

    @OnClick(R.id.account_setting_wechat)
    public void changeWechat() {
        String wechat = StringUtils.toString(mAccount.getWechat());
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.account_setting_wechat)
                .input(null, wechat, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Same pattern with a 64-character cap: 65 or more characters, or empty
                        // input, only show a toast, and nothing is sent.
                        if (input.length() > 64) {
                            ToastUtils.showToast(AccountSettingActivity.this, R.string.input_too_long);
                        } else {
                            if (input.length() == 0) {
                                ToastUtils.showToast(AccountSettingActivity.this, R.string.error_wechat_required);
                            } else {
                                mPresenter.executeUpdateWechat(input.toString());
                            }
                        }
                    }
                }).show();
    }

    @OnClick(R.id.account_setting_sex)
    void changeSex() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(R.array.user_sex)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence
                            charSequence) {
                        // Maps the chosen list position to the stored sex code: position 0 gives 1
                        // and any later position gives 0. The label changes at once, before the
                        // presenter reports back, and onCompleted sets it again from the saved
                        // value.
                        int sex = i > 0 ? 0 : 1;
                        mPresenter.executeUpdateSex(sex);
                        mViewSex.setText(UserUtils.getSexText(AccountSettingActivity.this, sex));
                        return true;
                    }
                }).show();
    }

    @OnClick(R.id.account_setting_signature)
    public void changeSignature() {
        String signature = StringUtils.toString(mAccount.getSign());
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.account_setting_signature)
                .negativeText(R.string.action_cancel)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(null, signature, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        int signatureLength = input.length();
                        // Works like the wechat input: 1 to 64 characters are sent, longer input
                        // shows a long toast and empty input shows a required-field toast.
                        if (signatureLength > 64) {
                            ToastUtils.showLongToast(AccountSettingActivity.this, R.string.input_too_long);
                        } else {
                            if (signatureLength == 0) {
                                ToastUtils.showToast(AccountSettingActivity.this, R.string.error_signature_required);
                            } else {
                                mPresenter.executeUpdateSignature(input.toString());
                            }
                        }
                    }
                }).show();
    }

    @OnClick(R.id.account_location)
    void changeLocation() {
        // Only the stored province is handed to the navigator, not the city.
        String province = mAccount.getProvince();
        Navigator.getInstance().gotoLocation(this, province);
    }

    @Override
    public void showLoadingLabel() {

    }

    @Override
    public void showLoading() {
        // Shown while the presenter saves; completion and error both close it.
        showLoadingDialog(R.string.progress_saving_dialog);
    }

    @Override
    public void showProgress(int progress, String fileName) {
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(long code, String message) {
        // Any error closes the saving dialog and shows the message exactly as the presenter gave
        // it.
        hideLoadingDialog();
        ToastUtils.showToast(message);
    }

    @Override
    public void hideError() {
    }

    @Override
    public void onCompleted(final BaseViewData baseData) {
        hideLoadingDialog();
        // The action names the changed field and decides how data is cast: a string for nickname
        // and sign, a Long for birthday, a LocationVO for location and an Integer for sex. For
        // sex, a stored 1 shows sex_boy and 0 shows sex_girl.
        String action = baseData.action;
        if ("nickname".equals(action)) {
            String nickname = baseData.data.toString();
            mAccount.setNickName(nickname);
            mViewNickName.setText(nickname);
        } else if ("birthday".equals(action)) {
            Long birthday = (Long) baseData.data;
            mAccount.setBirthday(birthday);
            mViewBirthday.setText(DateUtil.formatDate(birthday));
        } else if ("location".equals(action)) {
            LocationVO locationVO = (LocationVO) baseData.data;
            mAccount.setCity(locationVO.city);
            mAccount.setProvince(locationVO.province);
            mLocationView.setText(CityUtils.getLocationName(this, locationVO.province, locationVO.city));
        } else if ("sex".equals(action)) {
            Integer sex = (Integer) baseData.data;
            mAccount.setSex(sex);
            mViewSex.setText((mAccount.getSex() > 0) ? R.string.sex_boy : R.string.sex_girl);
        } else if ("sign".equals(action)) {
            String signature = baseData.data.toString();
            mAccount.setSign(signature);
            mViewSignature.setText(mAccount.getSign());
        }

        // The event is posted after every completion, including an action that matches none of the
        // branches above.
        EventBus.getDefault().post(new AccountUpdateEvent(mAccount));
    }

    @Override
    public void hideActionLabel() {

    }

    @Override
    public Context getContext() {
        // Returns the application context rather than this activity, so callers never get an
        // activity-bound context from here.
        return this.getApplicationContext();
    }

    @Override
    public void onUploadIconFinish(String avatar) {
        // The parent's handling runs first. The new URL is then cached, shown with the default
        // head picture as placeholder and broadcast.
        super.onUploadIconFinish(avatar);
        mAccount.setAvatarUrl(avatar);
        mViewIconAvatar.setImageUrl(avatar, R.drawable.headpic_default);

        EventBus.getDefault().post(new AccountUpdateEvent(mAccount));
    }

    @OnClick(R.id.account_setting_birthday)
    public void changeBirthday() {
        // The starting date is read only when the dialog is first built: 1 January 1990 (month
        // index 0) when no birthday is stored, otherwise the stored time. Later birthday changes
        // do not move the start date of the reused dialog.
        if (mDatePickerDialog == null) {
            Calendar calendar = Calendar.getInstance();
            if (mAccount.getBirthday() == null) {
                calendar.set(1990, 0, 1);
            } else {
                calendar.setTimeInMillis(mAccount.getBirthday());
            }
            mDatePickerDialog = SimpleDialogUtils.showDateDialog(this, calendar.getTimeInMillis(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                            // The picked date goes only to the presenter. The birthday label
                            // changes when onCompleted reports the birthday action.
                            Long dataInMillis = DateUtil.getDateTimeInMillis(year, month, dayOfMonth);
                            mPresenter.executeUpdateBirthday(dataInMillis);
                        }
                    });
        }
        mDatePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the location picker
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String cityName = data.getStringExtra("city_name");
            String provName = data.getStringExtra("prov_name");
            // The label shows the picked place at once. The presenter then saves it, and its
            // completion updates mAccount and sets the same name again.
            mLocationView.setText(CityUtils.getLocationName(this, provName, cityName));
            mPresenter.executeUpdateLocation(provName, cityName);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped after the parent's teardown has run.
        mPresenter.stop();
    }

}
