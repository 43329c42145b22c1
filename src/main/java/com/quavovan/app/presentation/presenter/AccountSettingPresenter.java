/*
 * Sends profile edits (location, nickname, birthday, signature, WeChat id, sex) through UserLogic
 * and reports each outcome to one UICallBackView. On success the view gets a BaseViewData tagged
 * with one of the UI_ACTION_* strings, or on failure showError gets the code and message. Every
 * update calls showLoading first. The success data is the value the caller passed in, not the
 * UserInfoEntity the logic returns. submitRealityGirlAuth calls RestClient directly and reports
 * through caller-supplied consumers instead. stop unsubscribes both logic objects, hides loading
 * and nulls the view, so the presenter cannot be used after it.
 */
package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SmsLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.BaseViewData;
import com.quavovan.app.view.UICallBackView;
import com.quavovan.app.vo.LocationVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AccountSettingPresenter extends SafePresenter {

    /**
     * These tags go into BaseViewData.action so that one onCompleted callback can tell which field
     * its data belongs to.
     */
    public static final String UI_ACTION_NICKNAME = "nickname";
    public static final String UI_ACTION_LOCATION = "location";
    public static final String UI_ACTION_BIRTHDAY = "birthday";
    public static final String UI_ACTION_SIGN = "sign";
    public static final String UI_ACTION_WECHAT = "wechat";
    public static final String UI_ACTION_SEX = "sex";

    private UICallBackView mUiCallBack;

    private SmsLogic mSmsLogic;
    private UserLogic mUserLogic;
    /**
     * Taken from the application, so it is not tied to any single screen.
     */
    private Context mContext = MyApplication.getContext().getApplicationContext();

    public AccountSettingPresenter(UICallBackView uiCallBack) {
        mUiCallBack = uiCallBack;
        mSmsLogic = LogicFactory.getSmsLogic(mContext);
        mUserLogic = LogicFactory.getUserLogic(mContext);
    }

    /**
     * On success the view gets a LocationVO built from these two arguments, not from the returned
     * entity.
     */
    public void executeUpdateLocation(final String province, final String city) {
        startLoading();
        mUserLogic.updateCity(province, city, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                notifyLocationUpdated((UserInfoEntity) returnValue);
            }

            // The view data comes from the province and city captured by the callback.
            public void notifyLocationUpdated(UserInfoEntity userInfoEntity) {
                BaseViewData viewData = new BaseViewData();
                viewData.action = UI_ACTION_LOCATION;

                LocationVO data = new LocationVO(province, city);
                viewData.data = data;

                mUiCallBack.onCompleted(viewData);
            }

            @Override
            public void onError(int code, String message) {
                mUiCallBack.showError(code, message);
            }
        });
    }

    public void executeUpdateNickName(final String nickName) {
        startLoading();
        mUserLogic.updateNickName(nickName, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                notifyNickNameUpdated((UserInfoEntity) returnValue);
            }

            public void notifyNickNameUpdated(UserInfoEntity userInfoEntity) {
                BaseViewData viewData = new BaseViewData();
                viewData.action = UI_ACTION_NICKNAME;
                // The view receives the nickname exactly as the caller passed it.
                viewData.data = nickName;

                mUiCallBack.onCompleted(viewData);
            }

            @Override
            public void onError(int code, String message) {
                mUiCallBack.showError(code, message);
            }
        });
    }

    /**
     * A null, zero or negative birthday is dropped without a word: no loading, no request and no
     * callback.
     */
    public void executeUpdateBirthday(final Long birthday) {
        if (birthday != null && birthday > 0) {
            startLoading();
            mUserLogic.updateBirthday(birthday, new LogicCallback() {
                @Override
                public void onFinish(Object returnValue) {
                    notifyBirthdayUpdated((UserInfoEntity) returnValue);
                }

                public void notifyBirthdayUpdated(UserInfoEntity userInfoEntity) {
                    BaseViewData viewData = new BaseViewData();
                    viewData.action = UI_ACTION_BIRTHDAY;
                    // data holds the boxed Long the caller gave.
                    viewData.data = birthday;

                    mUiCallBack.onCompleted(viewData);
                }

                @Override
                public void onError(int code, String message) {
                    mUiCallBack.showError(code, message);
                }
            });
        }
    }

    public void executeUpdateSignature(final String signature) {
        startLoading();
        mUserLogic.updateSignature(signature, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                notifySignatureUpdated((UserInfoEntity) returnValue);
            }

            public void notifySignatureUpdated(UserInfoEntity userInfoEntity) {
                BaseViewData viewData = new BaseViewData();
                viewData.action = UI_ACTION_SIGN;
                // The signature string is echoed back to the view unchanged.
                viewData.data = signature;

                mUiCallBack.onCompleted(viewData);
            }

            @Override
            public void onError(int code, String message) {
                mUiCallBack.showError(code, message);
            }
        });
    }

    public void executeUpdateWechat(final String wechat) {
        startLoading();
        mUserLogic.updateWechat(wechat, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                notifyWechatUpdated((UserInfoEntity) returnValue);
            }

            public void notifyWechatUpdated(UserInfoEntity userInfoEntity) {
                BaseViewData viewData = new BaseViewData();
                viewData.action = UI_ACTION_WECHAT;
                // The WeChat id string is echoed back to the view unchanged.
                viewData.data = wechat;

                mUiCallBack.onCompleted(viewData);
            }

            @Override
            public void onError(int code, String message) {
                mUiCallBack.showError(code, message);
            }
        });
    }

    public void executeUpdateSex(final int sex) {
        startLoading();
        mUserLogic.updateSex(sex, new LogicCallback() {
            @Override
            public void onFinish(Object returnValue) {
                notifySexUpdated((UserInfoEntity) returnValue);
            }

            public void notifySexUpdated(UserInfoEntity userInfoEntity) {
                BaseViewData viewData = new BaseViewData();
                viewData.action = UI_ACTION_SEX;
                // The int sex is autoboxed to Integer when stored in data.
                viewData.data = sex;

                mUiCallBack.onCompleted(viewData);
            }

            @Override
            public void onError(int code, String message) {
                mUiCallBack.showError(code, message);
            }
        });
    }

    /**
     * Unlike the profile updates, this path does not use UserLogic or the loading view and reports
     * only through the two consumers, either of which may be null.
     */
    public void submitRealityGirlAuth(String authInfo, final Consumer<EmptyDataEntity> successCallback, final Consumer<Throwable> failureCallback) {
        addSubscription(
                RestClient.getInstance(mContext).submitRealityGirlAuth(authInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<EmptyDataEntity>() {
                                @Override
                                public void accept(EmptyDataEntity dataEntity) throws Exception {
                                    if (successCallback != null) {
                                        try {
                                            // The success consumer gets a new EmptyDataEntity, not
                                            // the server's one. Any exception it throws is printed
                                            // and swallowed, so it never reaches the failure
                                            // consumer.
                                            successCallback.accept(new EmptyDataEntity());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // An API error first goes to CommonPresenter; the server
                                    // message is toasted only when that check did not handle it as
                                    // an invalid token. Any other throwable shows a fixed prompt
                                    // to check the network.
                                    if (throwable instanceof HttpApiException) {
                                        HttpApiException apiException = (HttpApiException) throwable;
                                        if (!CommonPresenter.checkAndHandleApiException(mContext, apiException)) {
                                            ToastUtils.showToast(throwable.getMessage());
                                        }
                                    } else {
                                        ToastUtils.showToast("请检查网络！");
                                    }

                                    // The failure consumer runs after the toast in every error
                                    // case, including the token case that restarts the app.
                                    if (failureCallback != null) {
                                        try {
                                            failureCallback.accept(throwable);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
        );
    }

    private void startLoading() {
        mUiCallBack.showLoading();
    }

    @Override
    public void stop() {
        // The superclass stop runs first, then both logic objects are unsubscribed.
        super.stop();

        mUserLogic.unsubscribe();
        mSmsLogic.unsubscribe();

        mUiCallBack.hideLoading();
        // With the view nulled, any later execute call would fail at showLoading, so stop must be
        // the last call.
        mUiCallBack = null;
    }
}
