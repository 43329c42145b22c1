/*
 * Collects a newly registered user's avatar, nickname, sex and location, then saves them through
 * RegisterInputUserInfoPresenter. On creation the presenter loads the local account and calls back
 * showLocalAccountView. That method either fills the form or, if there is no account, sends the
 * user to login. Each edit is pushed into the presenter as it happens; only the nickname is read
 * at submit time. A successful update opens the invite-code screen, posts AccountUpdateEvent and
 * finishes this activity.
 */
package com.quavovan.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.RegisterInputUserInfoPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.util.CityUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.view.IRegisterUserInfoView;

import de.greenrobot.event.EventBus;

/**
 * Acts as the view for the presenter through IRegisterUserInfoView. Avatar picking and uploading
 * come from EditAvatarActivity, which reports back through onUploadIconFinish.
 */
public class RegisterInputUserInfoActivity extends EditAvatarActivity implements TextWatcher, IRegisterUserInfoView {

    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.iv_avatar)
    CircularWebImageView ivAvatar;

    private Activity mActivity;

    private RegisterInputUserInfoPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_user_info);
        mActivity = this;

        initIconView();

        // The nickname is cleared before the watcher is attached. The watcher's methods are all
        // empty, so text changes have no effect.
        etNickName.setText("");
        etNickName.addTextChangedListener(this);
        etNickName.requestFocus();

        mPresenter = PresenterFactory.createRegisterInputUserInfoPresenter(this);
        // Its answer arrives in showLocalAccountView, which fills the form or redirects to login.
        mPresenter.executeLoadLocalAccount();
    }

    /**
     * Fills only the fields the account already has. A sex of -1 and an empty nickname or avatar
     * leave the defaults in place.
     */
    private void setAccountInfoView(final Account account) {
        final int sex = account.getSex();
        final String nickName = account.getNickName();
        final String province = account.getProvince();
        final String city = account.getCity();
        final String avatarUrl = account.getAvatarUrl();

        if (sex != -1) {
            tvSex.setText(UserUtils.getSexText(this, sex));
        }

        if (StringUtils.isNotEmpty(nickName)) {
            etNickName.setText(nickName);
        }

        // If the account's province and city give no name, the stored location_province and
        // location_city preferences are used. They are pushed into the presenter as well, so the
        // saved account carries them.
        String locationName = CityUtils.getLocationName(this, province, city);
        if (StringUtils.isEmpty(locationName)) {
            String provCode = PrefUtil.getString("location_province", "");
            String cityCode = PrefUtil.getString("location_city", "");
            mPresenter.setLocation(provCode, cityCode);
            locationName = CityUtils.getLocationName(this, provCode, cityCode);
        }
        tvLocation.setText(locationName);

        if (StringUtils.isNotEmpty(avatarUrl)) {
            setIconView(avatarUrl);
        }
    }

    @OnClick(R.id.iv_avatar)
    @Override
    protected void showAvatarPickerDialog() {
        super.showAvatarPickerDialog();
    }

    @OnClick(R.id.tv_sex)
    void changeSex() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(R.array.user_sex)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Maps the dialog row to a sex code: row 0 gives 1, and any later row,
                        // such as row 1, gives 0. The presenter and the label get the same value.
                        int sex = which > 0 ? 0 : 1;
                        mPresenter.setSex(sex);
                        tvSex.setText(UserUtils.getSexText(RegisterInputUserInfoActivity.this, sex));
                        return true;
                    }
                }).show();
    }

    @OnClick(R.id.tv_location)
    void changeCity() {
        Navigator.getInstance().gotoLocation(this, null);
    }

    @OnClick(R.id.btn_register)
    void finishRegister() {
        // The nickname is read here rather than from the watcher, so its final text is what gets
        // saved.
        mPresenter.setNickName(etNickName.getText().toString());
        mPresenter.executeUpdateAccount();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the saving dialog. showErrorView and onUploadIconFinish hide it; a successful update
     * finishes the activity instead.
     */
    @Override
    public void onSaveAccount() {
        showLoadingDialog(R.string.progress_saving_dialog);
    }

    @Override
    public void showErrorView(String message) {
        hideLoadingDialog();
        ToastUtils.showToast(this, message);
    }

    private void initIconView() {
        // Only third-party avatar URLs pass the loaded bitmap on to updateAvatar. Other URLs are
        // left as they are.
        ivAvatar.setImageLoadingListener(new CircularWebImageView.DefaultImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (!UserUtils.isThirdIconUrl(imageUri)) {
                    return;
                }

                updateAvatar(loadedImage, true);
            }
        });
    }

    private void setIconView(String iconUrl) {
        // Requests the avatar at size 150 and shows the default drawable until it loads.
        String localUrl = UserUtils.getAvatarUrl(iconUrl, 150);
        ivAvatar.setImageUrl(localUrl, R.drawable.register_avatar_default);
    }

    @Override
    public void showUpdateAccountSuccessView() {
        // The next screen is opened before this one finishes. The event carries the presenter's
        // updated account.
        Navigator.getInstance().gotoRegisterInputInviteCode(mActivity);
        EventBus.getDefault().post(new AccountUpdateEvent(mPresenter.getAccount()));
        ReportUtil.reportEvent(this, "register_success");
        finish();
    }

    @Override
    public void onUploadIconFinish(String avatarUrl) {
        hideLoadingDialog();
        mPresenter.setAvatarUrl(avatarUrl);
        setIconView(avatarUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code 2: location picker
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String cityName = data.getStringExtra("city_name");
            String provName = data.getStringExtra("prov_name");

            mPresenter.setLocation(provName, cityName);
            tvLocation.setText(CityUtils.getLocationName(this, provName, cityName));
        }
    }

    @Override
    public void showLocalAccountView(Account account) {
        // With no local account there is nothing to complete, so the user is sent to login and
        // this screen closes.
        if (account == null) {
            Navigator.getInstance().gotoLogin(mActivity);
            mActivity.finish();
        } else {
            setAccountInfoView(account);
        }
    }
}
