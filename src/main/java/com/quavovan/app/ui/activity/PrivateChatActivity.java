/*
 * Runs a one-to-one chat screen. It loads or creates the stored conversation and peer user, pages
 * chat messages into a list, and sends text, image, video and audio messages. The presenter does
 * the requests and reports back through viewCallback, which fills the list, shows errors and
 * updates the stored conversation after a send. Media sending takes two steps: a picked or
 * recorded file is held in selectedMediaFile and added as a local message, then doUpload starts
 * ChatService's upload, and mUploadProgressCallback sends the uploaded file through the presenter
 * when it finishes. While selectedMediaFile is set, new image, video and audio sends are refused.
 */
package com.quavovan.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.data.entity.MessageResourceEntity;
import com.quavovan.app.data.net.req.MessageResourceParams;
import com.quavovan.app.event.ChatMessageEvent;
import com.quavovan.app.event.ClearConversationEvent;
import com.quavovan.app.event.RechargeCompleteEvent;
import com.quavovan.app.event.RefreshConversationEvent;
import com.quavovan.app.log.Logger;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.service.ChatService;
import com.quavovan.app.ui.activity.common.PickupMediaActivity;
import com.quavovan.app.ui.adapter.ChatMessageListAdapter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SendAudioDialog;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.ViewUtil;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.view.IPrivateChatView;
import com.quavovan.app.view.impl.PrivateChatViewDefaultImpl;
import com.quavovan.app.vo.ChatMessageVO;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@NeedLogin
public class PrivateChatActivity extends BaseToolbarSwipBackActivity {
    /**
     * Footer height in dp while the audio recording dialog is open; doSendAudio converts it to
     * pixels.
     */
    private static final float FOOTER_HEIGHT_FOR_SEND_AUDIO = 73f;
    @BindView(R.id.v_footer)
    View viewFooter;
    private static final float FOOTER_HEIGHT_FOR_GIFT_DONATE = 177f;
    /**
     * Starts from the intent extra and is replaced in onCreate by the id of the found or newly
     * created conversation. Messages are only requested while it is above 0.
     */
    private long conversationId;

    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;

    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_func_container)
    LinearLayout llFuncContainer;
    @BindView(R.id.rl_send_img)
    RelativeLayout rlSendImg;
    @BindView(R.id.rl_send_video)
    RelativeLayout rlSendVideo;
    @BindView(R.id.rl_send_audio)
    RelativeLayout rlSendAudio;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    /**
     * Number of messages requested per page from the presenter.
     */
    private static final int PGAE_SIZE = 10;
    /**
     * Page last requested. It starts at 1, each pull-to-refresh increments it to fetch the next
     * page, and refreshList resets it to 1.
     */
    private int pageIndex = 1;
    private Activity mActivity;
    private ChatMessageListAdapter mChatMessageListAdapter;
    /**
     * Logged-in account. onCreate closes the screen when none is stored, so later code reads it
     * without a null check.
     */
    private Account localAccount;
    private long otherUid;
    private String otherNickname;
    private String otherAvatarUrl;
    private User otherUser;

    private PrivateChatPresenter mPrivateChatPresenter;
    private UserLogic mUserLogic;

    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);
        mActivity = this;
        // Both ids default to 0 when the extra is missing.
        conversationId = getIntent().getLongExtra("extra_conversationId", 0);
        otherUid = getIntent().getLongExtra("extra_otherUid", 0);
        otherNickname = getIntent().getStringExtra("extra_otherNickname");
        otherAvatarUrl = getIntent().getStringExtra("extra_otherAvatarUrl");
        setTitle(otherNickname);

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        // With no local account the screen finishes before the presenter and views are created.
        // The return keeps the rest of onCreate from running.
        localAccount = LogicFactory.getUserLogic(PrivateChatActivity.this).loadLocalAccount();
        if (localAccount == null) {
            this.finish();
            return;
        }

        // The presenter delivers every result through viewCallback, so it must exist before any
        // execute call.
        mPrivateChatPresenter = PresenterFactory.createPrivateChatPresenter(viewCallback);

        // Follow status is requested immediately; the answer arrives through viewCallback.
        mPrivateChatPresenter.executeGetFollowStatus(otherUid);
        //查看是否已有与此人的会话，有的话则去除未读数，并更新到主页对话列表未读数
        Conversation conversation = PrivateChatPresenter.getConversation(conversationId, otherUid);
        // A conversation is created when none is found, so a stored conversation exists for
        // handleAfterSendChatMessageSuccess to update after a send.
        if (conversation == null) {
            //如果没有conversation，就新建，否则无法在发送消息成功后刷新conversation
            conversation = PrivateChatPresenter.createAndSaveConversation(otherUid, otherNickname, otherAvatarUrl);
        }
        // From here the id refers to the stored conversation, whether it was found or just
        // created.
        conversationId = conversation.getId();
        Logger.d2(LOG_TAG, "[onCreate] conversation=" + conversation);
        // Opening the chat counts as reading it: the unread count is zeroed and saved, and
        // RefreshConversationEvent is posted so subscribers can update their counts.
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.setUnreadCount(0);
            PrivateChatPresenter.saveConversation(conversation);
            EventBus.getDefault().post(new RefreshConversationEvent(conversation));
        }

        //查看是否有对方用户数据，无则根据已有昵称、头像快速生成
        otherUser = PrivateChatPresenter.getUser(otherUid);
        // With no stored user, a record built from the intent's id, nickname and avatar is saved
        // so the adapter has a peer to show.
        if (otherUser == null) {
            otherUser = new User();
            otherUser.setId(otherUid);
            otherUser.setName(otherNickname);
            otherUser.setAvatarUrl(otherAvatarUrl);
            PrivateChatPresenter.saveUser(otherUser);
        }

        // initViews needs localAccount and otherUser, both set above.
        initViews();

        pageIndex = 1;
        // The first page is requested with isRefresh true, so showMessageList clears the list and
        // scrolls to the bottom.
        if (conversationId>0){
            mPrivateChatPresenter.executeGetChatMessageList(conversationId, pageIndex, PGAE_SIZE, true);
        }
        mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The upload progress callback is registered only between onStart and onStop.
        ChatService.registerProgressCallback(this, mUploadProgressCallback);
        // Clears any pending media so a new pick is allowed each time the screen starts.
        selectedMediaFile = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChatService.unRegisterProgressCallback(this, mUploadProgressCallback);
        // An upload still in progress when the screen stops is deleted from ChatService, using the
        // last entity reported to onProgress.
        if (uploadingEntity != null){
            ChatService.deleteUpload(ChatService.class, mActivity, uploadingEntity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any voice message that is playing is stopped when the screen is left.
        mChatMessageListAdapter.checkAndStopPlayAudio();
        //如果有未读，则移除未读数，并刷新对话列表
        if (conversationId >= 0) {
            // Same unread reset as in onCreate, repeated when the screen pauses so messages read
            // while it was open are not counted.
            Conversation conversation = PrivateChatPresenter.getConversation(conversationId, otherUid);
            if (conversation != null && conversation.unreadCount > 0) {
                conversation.setUnreadCount(0);
                PrivateChatPresenter.saveConversation(conversation);
                EventBus.getDefault().post(new RefreshConversationEvent(conversation));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when onCreate returned early for a missing account.
        if (mPrivateChatPresenter != null) {
            mPrivateChatPresenter.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. When no media file comes back, selectedMediaFile is left
        // unchanged.
        if (requestCode == 0) {
            MediaFile mediaFile = PickupMediaActivity.getMediaFileFromActivityResult(data);
            Logger.d2(LOG_TAG, " uploading mediaFile=" + mediaFile);
            if (mediaFile != null) {
                selectedMediaFile = mediaFile;
                //要发送的文件已选择好，此时创建本地待上传的 chatMessage, 再进行正式上传
                doSendSelectedMediaFile();
            }
        }
    }

    /**
     * Turns the picked file into a local chat message, saves it and shows it at the bottom of the
     * list. The upload itself starts in doUpload, which requires the message's resourceUrl to
     * equal this file's path.
     */
    private void doSendSelectedMediaFile() {
        // selectedUnlockPrice is passed as the unlock price; in this class it stays -1.
        ChatMessage chatMessage = PrivateChatPresenter.createLocalChatMessageByMediaFile(selectedMediaFile, conversationId, localAccount.getUid(), selectedUnlockPrice);
        if (chatMessage == null) {
            ToastUtils.showToast(mActivity.getString(R.string.private_chat_tips_no_media));
            return;
        }
        PrivateChatPresenter.saveChatMessage(chatMessage);
        mChatMessageListAdapter.addChatMessage(chatMessage);
        gotoRvBottom();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(layoutManager);
        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(false);
        rvItemList.setRefreshProgressStyle(22);
        // Scrolls to the last item 100 ms after the list's bottom edge moves up. For example,
        // bottom going from 1800 to 1100 when the soft keyboard opens keeps the newest message in
        // view.
        rvItemList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    rvItemList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvItemList.
                                    smoothScrollToPosition(rvItemList.getAdapter().
                                            getItemCount() - 1);
                        }
                    }, 100);

                }
            }
        });
        // The adapter starts empty; showMessageList fills it.
        mChatMessageListAdapter = new ChatMessageListAdapter(mActivity, new ArrayList<ChatMessageVO>(), localAccount, otherUser);
        mChatMessageListAdapter.setActionListener(mMessageActionCallback);
        rvItemList.setAdapter(mChatMessageListAdapter);

        // Paging runs through pull-to-refresh, and load-more is turned off above. Each pull
        // requests the next page with isRefresh false, so the page is appended rather than
        // replacing the list. With no conversation the pull just stops the spinner.
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            public void onRefresh() {
                // Incremented before the request, so the first pull after opening asks for page 2.
                pageIndex++;
                if (conversationId >  0) {
                    mPrivateChatPresenter.executeGetChatMessageList(conversationId, pageIndex, PGAE_SIZE, false);
                } else {
                    rvItemList.refreshComplete();
                }
            }

            public void onLoadMore() {
            }
        });

        etMessage.addTextChangedListener(mTextWatcher);
        // Message text is capped at 360 characters.
        etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(360)});
        // Send clicks go through RxUtil.setupClicks rather than a plain listener and call
        // doSendMessage.
        RxUtil.setupClicks(btnSend, 1, new Consumer() {
            public void accept(Object o) throws Exception {
                doSendMessage();
            }
        });
    }


    /**
     * Reloads from page 1 and clears the no-more state so paging can resume. isRefresh true makes
     * showMessageList replace the list.
     */
    public void refreshList() {
        rvItemList.setNoMore(false);
        pageIndex = 1;
        if (conversationId > 0) {
            mPrivateChatPresenter.executeGetChatMessageList(conversationId, pageIndex, PGAE_SIZE, true);
        }
    }

    /**
     * Called after each added message or refresh so the newest message stays in view.
     */
    private void gotoRvBottom() {
        rvItemList.scrollToPosition(mChatMessageListAdapter.getItemCount());
    }


    /**
     * Sends a recorded voice message: same save, add and scroll steps as doSendSelectedMediaFile,
     * plus a report event.
     */
    private void sendChatMsg(ChatMessage chatMessage) {
        if (chatMessage == null) {
            ToastUtils.showToast(mActivity.getString(R.string.private_chat_tips_no_media));
            return;
        }
        PrivateChatPresenter.saveChatMessage(chatMessage);
        mChatMessageListAdapter.addChatMessage(chatMessage);
        gotoRvBottom();
        ReportUtil.reportEvent(mActivity, "voice_sent_success");
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button is hidden while the input is empty and shown as soon as it has text.
            if (s.length() == 0) {
                btnSend.setVisibility(View.GONE);
            } else {
                btnSend.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Empty text only shows a toast. Otherwise the field is cleared before the request. The
     * message is added to the list in onSendMessageSuccess, not here.
     */
    void doSendMessage() {
        String message = etMessage.getText().toString();
        if (StringUtils.isEmpty(message)) {
            ToastUtils.showToast(getString(R.string.private_chat_tips_no_content));
            return;
        }
        etMessage.setText("");
        mPrivateChatPresenter.executeSendText(conversationId, otherUid, message);
    }

    @OnClick(R.id.ll_list_container)
    void doClickListContainer() {
        // Tapping the list area closes the function panel if it is open.
        if (llFuncContainer.getVisibility() == View.VISIBLE) {
            llFuncContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_send_img)
    void doSendImg() {
        // A non-null selectedMediaFile means a media message is still waiting for upload, so
        // another pick is refused with a toast.
        if (selectedMediaFile != null) {
            ToastUtils.showToast(mActivity, R.string.private_chat_tips_uploading);
            return;
        }
        // The last argument is 0 here and 1 in doSendVideo; onFinish treats MediaFile type 0 as an
        // image and type 1 as a video.
        Navigator.getInstance().gotoMediaPickup(mActivity, 0, 0);
    }

    @OnClick(R.id.rl_send_video)
    void doSendVideo() {
        if (selectedMediaFile != null) {
            ToastUtils.showToast(mActivity, R.string.private_chat_tips_uploading);
            return;
        }
        Navigator.getInstance().gotoMediaPickup(mActivity, 0, 1);
    }

    @OnClick(R.id.rl_send_audio)
    void doSendAudio() {
        // From Android 6.0 on, the microphone permission is requested at runtime, and a denial
        // opens the app's system settings page. The request is asynchronous, so the code below
        // runs without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this)
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean agree) {
                            if (!agree) {
                                AndroidUtil.gotoApplicationDetail(mActivity, getPackageName());
                            }
                        }
                    });
        }

        ReportUtil.reportEvent(mActivity, "chat_send_voice");
        // The soft keyboard is hidden before the recording dialog opens.
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
        }
        // The dialog is created on the first tap and reused afterwards.
        if (sendAudioDialog == null) {
            sendAudioDialog = new SendAudioDialog(this, 1,
                    new SendAudioDialog.ActionListener() {
                        @Override
                        public void doSendRecord(String path, Long duration) {
                            // Same pending-upload check as for images and videos.
                            if (selectedMediaFile != null) {
                                ToastUtils.showToast(mActivity, R.string.private_chat_tips_uploading);
                                return;
                            }
                            MediaFile mediaFile = new MediaFile();
                            mediaFile.setDuration(duration);
                            // Type 2 is the audio case in onFinish, which sends it with
                            // executeSendAudio and its duration.
                            mediaFile.setType(2);
                            mediaFile.setPath(path);
                            selectedMediaFile = mediaFile;
                            // Audio passes 0 as the unlock price, unlike picked media, which
                            // passes selectedUnlockPrice.
                            ChatMessage chatMessage = PrivateChatPresenter.createLocalChatMessageByMediaFile(mediaFile, conversationId, localAccount.getUid(), 0);
                            sendChatMsg(chatMessage);
                        }

                        @Override
                        public void doHide() {
                            // Collapses the footer that was expanded when the dialog opened.
                            viewFooter.setVisibility(View.GONE);
                        }
                    });
        }
        sendAudioDialog.show();
        // The footer gets 73 dp converted to pixels and is shown, reserving space below the list
        // while the dialog is open.
        ViewGroup.LayoutParams layoutParams = viewFooter.getLayoutParams();
        layoutParams.height = (int) ViewUtil.convertDpToPixel(FOOTER_HEIGHT_FOR_SEND_AUDIO, this);
        viewFooter.setLayoutParams(layoutParams);
        viewFooter.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_follow)
    void followUser() {
        mPrivateChatPresenter.executeFollowUser(otherUid);
        ReportUtil.reportEvent(mActivity, "chat_follow");
    }

    public void onEvent(ChatMessageEvent event) {
        ChatMessage chatMsg = event.chatMsg;
        // Drops events with no message, events from a different peer, and events for a different
        // local account, compared with equals on the uid.
        if (chatMsg == null || event.otherUid != otherUid || !localAccount.getUid().equals(chatMsg.localUid)) {
            return;
        }
        mChatMessageListAdapter.addChatMessage(chatMsg);
        gotoRvBottom();

        //如果有未读，则移除未读数
        Conversation conversation = PrivateChatPresenter.getConversation(conversationId, otherUid);
        // Unlike onCreate and onPause, this posts ClearConversationEvent after zeroing the unread
        // count.
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.setUnreadCount(0);
            PrivateChatPresenter.saveConversation(conversation);
            EventBus.getDefault().post(new ClearConversationEvent());
        }
    }

    public void onEvent(RechargeCompleteEvent event) {
    }

    /**
     * Overrides the default view with only the results this screen shows; the empty overrides do
     * nothing here.
     */
    IPrivateChatView viewCallback = new PrivateChatViewDefaultImpl() {

        @Override
        public void showError(int errorCode, String errorMsg) {
            // Both spinners are stopped on any error so the list is not left in a loading state.
            rvItemList.refreshComplete();
            rvItemList.loadMoreComplete();
            // Error -5003 opens the dialog from showPrivateChatCoinNotEnoughDialog and reports an
            // event, -10006 shows nothing, and any other code shows the server message as a toast.
            switch (errorCode) {
                case -5003:
                    SimpleDialogUtils.showPrivateChatCoinNotEnoughDialog(mActivity, otherUid);
                    ReportUtil.reportEvent(mActivity, "chat_recharge_show_chat");
                    break;
                case -10006:
                    //不对外提示
                    break;
                default:
                    ToastUtils.showToast(errorMsg);
                    break;
            }
        }

        @Override
        public void showUnlockError(int errorCode, String errorMsg) {
            // Same pattern for unlock errors: -5003 opens showCoinNotEnoughDialog, and anything
            // else is shown as a toast.
            switch (errorCode) {
                case -5003:
                    SimpleDialogUtils.showCoinNotEnoughDialog(mActivity, "chat_unlock_media");
                    break;
                default:
                    ToastUtils.showToast(errorMsg);
                    break;
            }
        }

        @Override
        public void showMessageList(List<ChatMessage> chatMessageList, boolean isRefresh) {
            rvItemList.refreshComplete();
            rvItemList.loadMoreComplete();
            // With isRefresh true the page replaces the list and the view scrolls to the bottom.
            // With false, as from a pull, the page is appended without scrolling.
            if (isRefresh) {
                mChatMessageListAdapter.clear();
            }
            mChatMessageListAdapter.appendChatMessageList(chatMessageList);
            if (isRefresh){
                gotoRvBottom();
            }
        }

        @Override
        public void showNoMore() {
            rvItemList.refreshComplete();
            rvItemList.loadMoreComplete();
            // Marks paging as finished; refreshList clears this flag.
            rvItemList.setNoMore(true);
        }

        @Override
        public void onSendMessageSuccess(ChatMessage chatMessage, String toast) {
            // Text messages enter the list only here, after the send succeeds. A non-empty toast
            // string is shown as a dialog.
            mChatMessageListAdapter.addChatMessage(chatMessage);
            handleAfterSendChatMessageSuccess(chatMessage);
            if (StringUtils.isNotEmpty(toast)) {
                SimpleDialogUtils.showSimpleMessageDialog(mActivity, toast);
            }
        }

        @Override
        public void onSendImg(ChatMessage chatMessage) {
            // Image and video messages are already in the list from doSendSelectedMediaFile, so
            // only the conversation is updated.
            handleAfterSendChatMessageSuccess(chatMessage);
        }

        @Override
        public void onSendVideo(ChatMessage chatMessage) {
            handleAfterSendChatMessageSuccess(chatMessage);
        }

        @Override
        public void onSendMessageFail() {
            // The input is cleared again on failure, so the unsent text is not restored.
            etMessage.setText("");
        }

        @Override
        public void showUnFollowView() {
            // Shows the follow button while the peer is not followed; a successful follow hides it
            // below.
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setText(R.string.text_to_follow);
        }

        @Override
        public void showFollowSuccessView() {
            tvFollow.setVisibility(View.GONE);
            ToastUtils.showToast(R.string.text_has_follow);
        }

        @Override
        public void onDonateMpSuccess(long mpCount, double balance) {
        }

        @Override
        public void onGetUnlockPrices(List<Integer> prices) {
        }

        @Override
        public void onUnlockMessage(String msgId, MessageResourceEntity entity) {
        }

        @Override
        public void showAccountWealth(long wealth) {
        }

        @Override
        public void showMpCount(double mpCount) {
        }
    };

    /**
     * Records the sent message as the conversation's last message, with its tip text and the
     * current time, saves it, and posts RefreshConversationEvent. It relies on the conversation
     * created or found in onCreate.
     */
    private void handleAfterSendChatMessageSuccess(ChatMessage chatMessage) {
        Conversation conversation = PrivateChatPresenter.getConversation(conversationId, otherUid);
        conversation.setLastMsgId(chatMessage.getId());
        // The local uid is passed for both uid arguments.
        conversation.setLastMsgTips(PrivateChatPresenter.genPrivateChatMsgTips(chatMessage, chatMessage.content, localAccount.getUid(), localAccount.getUid()));
        conversation.setLastUpdateTime(System.currentTimeMillis());
        PrivateChatPresenter.saveConversation(conversation);
        EventBus.getDefault().post(new RefreshConversationEvent(conversation));
        gotoRvBottom();
    }

    private SendAudioDialog sendAudioDialog;
    /**
     * File waiting to be sent. While set, new media sends are refused; it is cleared in onStart,
     * in onFinish and when doUpload rejects the message.
     */
    private MediaFile selectedMediaFile;
    /**
     * Last entity reported by onProgress. onStop uses it to delete a running upload, and onFinish
     * clears it.
     */
    private UploadEntity uploadingEntity = null;
    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>() {
        @Override
        public void onProgress(final UploadEntity<Void> entity) {
            uploadingEntity = entity;
            // Progress is posted to the UI thread before updating the row's progress view.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (selectedData != null) {
                        selectedHolder.setProgress(entity.getPercent());
                    }
                }
            });
        }

        @Override
        public void onFinish(final UploadEntity<Void> entity) {
            Logger.d2(LOG_TAG, "上传完成啦~");
            // The pending state is cleared before any check, so a new pick is allowed even when no
            // message row is recorded.
            selectedMediaFile = null;
            uploadingEntity = null;
            if (selectedData == null || selectedHolder == null) {
                Logger.d2(LOG_TAG, "[upload.onFinish] no selectedData or selectedHolder!");
                return;
            }
            MediaFile resultFile = entity.getMediaFile();
            if (resultFile != null) {
                if (selectedData != null) {
                    selectedData.resourceUrl = resultFile.getPath();
                    selectedData.coverUrl = resultFile.getCover();
                    selectedData.resourceWidth = resultFile.getWidth();
                    selectedData.resourceHeight = resultFile.getHeight();
                    selectedData.status = 0;
                }
                if (selectedHolder != null) {
                    selectedHolder.refreshAfterDone(resultFile);
                }
                // MediaFile type is mapped to resourceType: type 0 becomes 1 with executeSendImg,
                // type 1 becomes 3 with cover and size through executeSendVideo, and type 2
                // becomes 2 with duration through executeSendAudio. Each call also passes
                // selectedData.id, the local message's id.
                if (resultFile.getType() == 0) {
                    MessageResourceParams param = new MessageResourceParams();
                    param.resourceType = 1;
                    param.resourceUrl = resultFile.getPath();
                    mPrivateChatPresenter.executeSendImg(otherUid, null, selectedUnlockPrice, param, selectedData.id);
                } else if (resultFile.getType() == 1) {
                    MessageResourceParams param = new MessageResourceParams();
                    param.resourceType = 3;
                    param.resourceUrl = resultFile.getPath();
                    param.coverUrl = resultFile.getCover();
                    param.width = resultFile.getWidth();
                    param.height = resultFile.getHeight();
                    mPrivateChatPresenter.executeSendVideo(otherUid, null, selectedUnlockPrice, param, selectedData.id);
                } else if (resultFile.getType() == 2) {
                    MessageResourceParams param = new MessageResourceParams();
                    param.resourceType = 2;
                    param.resourceUrl = resultFile.getPath();
                    param.resourceDuration = resultFile.getDuration();
                    mPrivateChatPresenter.executeSendAudio(otherUid, null, selectedUnlockPrice, param, selectedData.id);
                }
            }
        }
    };
    /**
     * Message and list row whose upload is running; doUpload sets them and onFinish fills in the
     * uploaded URL, cover and size.
     */
    private ChatMessageVO selectedData = null;
    private ChatMessageListAdapter.ProgressViewHolder selectedHolder = null;
    /**
     * Unlock price passed for picked media and in the send calls after upload; in this class it
     * stays -1.
     */
    private int selectedUnlockPrice = -1;

    private ChatMessageListAdapter.ActionListener mMessageActionCallback = new ChatMessageListAdapter.ActionListener() {
        @Override
        public void doUnlock(ChatMessageVO data, RecyclerView.ViewHolder holder) {
        }

        @Override
        public void doPlay(ChatMessageVO data) {
            // Types 13 and 12 are ignored. For types 7 and 6 the message is looked up by local id,
            // then by msgId, and its video is opened with the stored size.
            if (data.type == 13 || data.type == 12) {
                return;
            }
            if (data.type == 7 || data.type == 6) {
                ChatMessage chatMessage = PrivateChatPresenter.getChatMessageById(data.id);
                if (chatMessage == null) {
                    chatMessage = PrivateChatPresenter.getChatMessageByMsgId(data.msgId);
                }
                if (chatMessage != null) {
                    Navigator.getInstance().gotoVideoPlay(mActivity, chatMessage.resourceUrl, chatMessage.resourceWidth, chatMessage.resourceHeight);
                }
            }
        }

        @Override
        public boolean doUpload(ChatMessageVO data, ChatMessageListAdapter.ProgressViewHolder holder) {
            // Starts an upload only when a file is pending, the message has a resourceUrl equal to
            // that file's path, and the type is 5, 7 or 13. For example, a pending file "/a.jpg"
            // and a type 5 message with resourceUrl "/a.jpg" start the upload and return true.
            // Each other case returns false, and all but the first clear selectedMediaFile.
            if (selectedMediaFile == null || StringUtils.isEmpty(selectedMediaFile.getPath())) {
                Logger.d2(LOG_TAG, "[mMessageActionCallback.doUpload] no selected media file!");
                return false;
            }
            if (data == null || StringUtils.isEmpty(data.resourceUrl)) {
                Logger.d2(LOG_TAG, "[mMessageActionCallback.doUpload] no resource url!");
                selectedMediaFile = null;
                return false;
            }
            if (data.type == 5
                    || data.type == 7
                    || data.type == 13) {
                if (data.resourceUrl.equals(selectedMediaFile.getPath())) {
                    // The message and row are remembered before the upload starts so onProgress
                    // and onFinish can update them.
                    selectedData = data;
                    selectedHolder = holder;
                    ChatService.upload(mActivity, selectedMediaFile);
                    return true;
                }else {
                    Logger.d2(LOG_TAG, "[mMessageActionCallback.doUpload] path is not the same!");
                    selectedMediaFile = null;
                }
            }else {
                Logger.d2(LOG_TAG, "[mMessageActionCallback.doUpload] not valid type of ChatMessageVO!");
                selectedMediaFile = null;
            }
            return false;
        }

        @Override
        public void doCallByChatInvite(String type, ChatInviteMsg invite) {
            Logger.d2(LOG_TAG, "[doCallByChatInvite] topic=" + type + ", msg=" + invite);
        }
    };
}
