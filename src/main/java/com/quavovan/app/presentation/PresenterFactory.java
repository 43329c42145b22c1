/*
 * Provides static construction points for the app's presenters: each method takes the screen-side
 * callback interface (in one case an Android Context) and returns a newly constructed presenter
 * bound to it. The class holds no state and caches nothing, so every call yields a separate
 * instance and the caller owns what it receives. Arguments go to the presenter constructors
 * unchanged, with no null checks here, so any validation has to happen inside those constructors.
 */
package com.quavovan.app.presentation;

import android.content.Context;

import com.quavovan.app.presentation.presenter.ADPresenter;
import com.quavovan.app.presentation.presenter.AccountSettingPresenter;
import com.quavovan.app.presentation.presenter.BindMobilePresenter;
import com.quavovan.app.presentation.presenter.ChannelPostPresenter;
import com.quavovan.app.presentation.presenter.EditAvatarPresenter;
import com.quavovan.app.presentation.presenter.FollowPresenter;
import com.quavovan.app.presentation.presenter.ForgetPasswordPresenter;
import com.quavovan.app.presentation.presenter.GiftPresenter;
import com.quavovan.app.presentation.presenter.HomePresenter;
import com.quavovan.app.presentation.presenter.LoginPresenter;
import com.quavovan.app.presentation.presenter.PhotoPresenter;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.presentation.presenter.RegisterInputUserInfoPresenter;
import com.quavovan.app.presentation.presenter.RegisterPresenter;
import com.quavovan.app.presentation.presenter.ReportPresenter;
import com.quavovan.app.presentation.presenter.SettingPresenter;
import com.quavovan.app.presentation.presenter.SquareSearchPresenter;
import com.quavovan.app.presentation.presenter.SysMessagePresenter;
import com.quavovan.app.presentation.presenter.UserPagePresenter;
import com.quavovan.app.presentation.presenter.UserPresenter;
import com.quavovan.app.presentation.presenter.VideoPresenter;
import com.quavovan.app.presentation.presenter.ViewUserPhotoPresenter;
import com.quavovan.app.presentation.presenter.WithDrawPresenter;
import com.quavovan.app.view.IADView;
import com.quavovan.app.view.IBindMobileView;
import com.quavovan.app.view.IChannelPostView;
import com.quavovan.app.view.IFollowView;
import com.quavovan.app.view.IForgetPasswordView;
import com.quavovan.app.view.IGiftView;
import com.quavovan.app.view.IHomeView;
import com.quavovan.app.view.ILoginView;
import com.quavovan.app.view.IPhotoView;
import com.quavovan.app.view.IPrivateChatView;
import com.quavovan.app.view.IRegisterUserInfoView;
import com.quavovan.app.view.IRegisterView;
import com.quavovan.app.view.IReportView;
import com.quavovan.app.view.ISettingView;
import com.quavovan.app.view.ISysMessageView;
import com.quavovan.app.view.IUserIconView;
import com.quavovan.app.view.IUserPageView;
import com.quavovan.app.view.IUserView;
import com.quavovan.app.view.IVideoView;
import com.quavovan.app.view.IViewUserPhotoView;
import com.quavovan.app.view.IWithDrawView;
import com.quavovan.app.view.UICallBackView;

/**
 * Used only through its static methods; with no fields, two callers can never end up sharing a
 * presenter through it.
 */
public class PresenterFactory {
    /**
     * Takes the general UICallBackView rather than a screen-specific interface, so any view
     * implementing that callback can be handed to this presenter.
     */
    public static AccountSettingPresenter createAccountSettingPresenter(UICallBackView uiCallBackView) {
        return new AccountSettingPresenter(uiCallBackView);
    }

    public static RegisterPresenter createRegisterPresenter(IRegisterView registerView) {
        return new RegisterPresenter(registerView);
    }

    /**
     * The parameter is named cardView, but it only has to implement IUserView, since that is the
     * type the constructor receives.
     */
    public static UserPresenter createUserPresenter(IUserView cardView) {
        return new UserPresenter(cardView);
    }

    public static WithDrawPresenter createWithDrawPresenter(IWithDrawView withDrawView) {
        return new WithDrawPresenter(withDrawView);
    }

    /**
     * Callers must use this exact method name, createFollowPreseter, to obtain a FollowPresenter
     * wired to the given IFollowView.
     */
    public static FollowPresenter createFollowPreseter(IFollowView followView) {
        return new FollowPresenter(followView);
    }

    public static BindMobilePresenter createBindMobilePresenter(IBindMobileView bindMobileView) {
        return new BindMobilePresenter(bindMobileView);
    }

    public static ADPresenter createADPresenter(IADView adView){
        return new ADPresenter(adView);
    }

    /**
     * EditAvatarPresenter is paired with IUserIconView rather than an interface named after the
     * presenter, so the view passed here must implement IUserIconView.
     */
    public static EditAvatarPresenter createEditAvatarPresenter(IUserIconView iUserIconView){
        return new EditAvatarPresenter(iUserIconView);
    }

    /**
     * Unlike the other methods, this passes an Android Context instead of a view interface, so no
     * view callback reaches SquareSearchPresenter from this factory.
     */
    public static SquareSearchPresenter createSquareSearchPresenter(Context context){
        return new SquareSearchPresenter(context);
    }

    public static ReportPresenter createReportPresenter(IReportView reportView){
        return new ReportPresenter(reportView);
    }

    public static ChannelPostPresenter createChannelPostPresenter(IChannelPostView channelPostView){
        return new ChannelPostPresenter(channelPostView);
    }

    public static UserPagePresenter createUserPagePresenter(IUserPageView userPageView){
        return new UserPagePresenter(userPageView);
    }

    /**
     * Despite the name, this builds a VideoPresenter from an IVideoView, so look for calls to
     * createStoryPresenter when tracing where VideoPresenter instances come from.
     */
    public static VideoPresenter createStoryPresenter(IVideoView storyView){
        return new VideoPresenter(storyView);
    }

    public static PrivateChatPresenter createPrivateChatPresenter(IPrivateChatView privateChatView){
        return new PrivateChatPresenter(privateChatView);
    }

    public static ViewUserPhotoPresenter createViewUserPhotoPresenter(IViewUserPhotoView viewUserPhotoView){
        return new ViewUserPhotoPresenter(viewUserPhotoView);
    }

    public static PhotoPresenter createPhotoPresenter(IPhotoView iPhotoView)
    {
        return new PhotoPresenter(iPhotoView);
    }

    public static HomePresenter createHomePresenter(IHomeView iHomeView){
        return new HomePresenter(iHomeView);
    }


    /**
     * Bound to IRegisterUserInfoView, while createRegisterPresenter binds RegisterPresenter to
     * IRegisterView; each is created on its own and they share nothing through this factory.
     */
    public static RegisterInputUserInfoPresenter createRegisterInputUserInfoPresenter(IRegisterUserInfoView iRegisterUserInfoView) {
        return new RegisterInputUserInfoPresenter(iRegisterUserInfoView);
    }

    public static LoginPresenter createLoginPresenter(ILoginView iLoginView) {
        return new LoginPresenter(iLoginView);
    }

    public static SettingPresenter createSettingPresenter(ISettingView iSettingView) {
        return new SettingPresenter(iSettingView);
    }

    public static ForgetPasswordPresenter createForgetPasswordPresenter(IForgetPasswordView forgetPasswordView) {
        return new ForgetPasswordPresenter(forgetPasswordView);
    }

    public static GiftPresenter createGiftPresenter(IGiftView giftView) {
        return new GiftPresenter(giftView);
    }

    /**
     * As with every method here, no instance is reused, so asking twice for the same view yields
     * two presenters that both refer to that view.
     */
    public static SysMessagePresenter createSysMessagePresenter(ISysMessageView sysMessageView){
        return new SysMessagePresenter(sysMessageView);
    }
}
