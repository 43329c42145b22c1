/*
 * Backs the private-chat RecyclerView: each ChatMessageVO's integer type picks both the layout and
 * holder class in onCreateViewHolder and the handle method in onBindViewHolder, so the two chains
 * must use the same codes. Binding fills the views and wires clicks, and any click that needs
 * outside work (upload, video play, unlock, call from an invite) goes to the optional
 * ActionListener. Upload progress comes back through the ProgressViewHolder interface that the
 * local media holders implement. Audio holders share mCurrentPlayingAudioHolder, so starting one
 * stops the one recorded before. addChatMessage and appendChatMessageList change the list through
 * PrivateChatPresenter and keep one reused time separator at the top.
 */
package com.quavovan.app.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.log.Logger;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.PrivateChatPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.view.custom.CircularWebImageView;
import com.quavovan.app.ui.view.custom.HtmlTextView;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.VideoUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.vo.ChatMessageVO;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.quavovan.app.ui.adapter.ImageLoadingListener;

import java.util.List;

public class ChatMessageListAdapter extends BaseRecyclerAdapter<ChatMessageVO, ViewHolder> {

    /**
     * Prefix for every Logger.d2 call in this adapter, used by the chat-invite checks and the
     * audio playback steps.
     */
    private static final String LOG_TAG = "[ChatMessageListAdapter] ";

    /**
     * Joins a gift name to its count when more than one was given; e.g. name "Rose" with
     * resourceCount 3 becomes "Rosex3", while a count of 1 leaves the name as it is.
     */
    private static final String PREFIX_X = "x";
    /**
     * Appended to upload percentages by every setProgress implementation; e.g. 45 becomes "45%".
     */
    private static final String POSTFIX_PERCENT = "%";
    /**
     * Shown in tvProgress of local image, video and audio rows when the message status is -1.
     */
    private static final String TIPS_RESEND = "重发";
    /**
     * Appended to unlockPrice in tvPrice whenever a media message reports isLock(); e.g. a price
     * of 20 renders as "20" followed by this suffix.
     */
    private static final String POSTFIX_PRICE = "金币";

    /**
     * localAccount and otherUser are handed to PrivateChatPresenter each time raw ChatMessage
     * objects are turned into list items.
     */
    private Account localAccount = null;
    private User otherUser = null;
    /**
     * Built once in the constructor and attached to the avatar of every incoming-message row, so
     * all of them open the same user page.
     */
    private View.OnClickListener otherUserClickListener = null;

    /**
     * A single separator instance that appendChatMessageList keeps at index 0; it is found by
     * identity (==), so it must be this exact object, and its text is rewritten on every append.
     */
    private ChatMessageVO topTimeSeparator = PrivateChatPresenter
            .createSeparatorChatMessage(System.currentTimeMillis());

    /**
     * Optional; every call site checks it for null, so rows still bind without it but uploads,
     * video play, unlocks and invite calls do nothing.
     */
    private ActionListener mActionListener;

    /**
     * Set by AudioViewHolder.startPlay to the holder that last began playback; read by
     * checkAndStopPlayAudio and by the next startPlay to stop the previous holder.
     */
    private AudioViewHolder mCurrentPlayingAudioHolder;

    /**
     * user must be non-null because its id, avatar URL and name are read right away; the listener
     * captures those three values here, so reassigning otherUser's fields later does not change
     * where the avatar click leads.
     */
    public ChatMessageListAdapter(Context context, List<ChatMessageVO> dataList, Account account, User user) {
        super(context, dataList);
        this.localAccount = account;
        this.otherUser = user;
        final Long userId = user.getId();
        final String avatarUrl = user.getAvatarUrl();
        final String name = user.getName();
        this.otherUserClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoUserPage(mContext, userId, avatarUrl, name);
            }
        };
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Stops the recorded holder only if its MediaPlayer is playing right now, and uses
     * stopPlayByOther, which releases the player instead of resetting it. The field itself is left
     * set, and nothing happens when no audio has been started.
     */
    public void checkAndStopPlayAudio() {
        if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder.isPlaying()) {
            mCurrentPlayingAudioHolder.stopPlayByOther();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item maps to -1, which matches no branch in onCreateViewHolder, so that position
        // gets no holder.
        ChatMessageVO chatMessageVO = getItem(position);
        if (chatMessageVO == null) {
            return -1;
        }
        return chatMessageVO.type;
    }

    /**
     * Maps type codes to layout and holder pairs: 1 separator, 2/3 text, 4/5 image, 6/7 video, 8/9
     * gift, 10/11 call record, 12/13 audio, 14 chat invite, 16/17 mp, 18 red pack, 20 post voice,
     * 100 system tip. In each pair the first code is the other user's message and the second is
     * the local user's. Any code not listed, such as 15 or 19, leaves viewHolder null.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        View view = null;
        if (viewType == 1) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_separator, parent, false);
            viewHolder = new SeparatorViewHolder(view);
        } else if (viewType == 2) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_text_sender, parent, false);
            viewHolder = new SenderTextViewHolder(view);
        } else if (viewType == 3) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_text_local, parent, false);
            viewHolder = new LocalTextViewHolder(view);
        } else if (viewType == 4) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_img_sender, parent, false);
            viewHolder = new SenderImgViewHolder(view);
        } else if (viewType == 5) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_img_local, parent, false);
            viewHolder = new LocalImgViewHolder(view);
        } else if (viewType == 6) {
            // Video rows reuse the image layouts; the video holders also look up iv_play in them,
            // which the image holders do not use.
            view = mInflater.inflate(R.layout.layout_private_chat_item_img_sender, parent, false);
            viewHolder = new SenderVideoViewHolder(view);
        } else if (viewType == 7) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_img_local, parent, false);
            viewHolder = new LocalVideoViewHolder(view);
        } else if (viewType == 8) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_gift_sender, parent, false);
            viewHolder = new SenderGiftViewHolder(view);
        } else if (viewType == 9) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_gift_local, parent, false);
            viewHolder = new LocalGiftViewHolder(view);
        } else if (viewType == 10) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_video_chat_sender, parent, false);
            viewHolder = new SenderVideoChatViewHolder(view);
        } else if (viewType == 11) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_video_chat_local, parent, false);
            viewHolder = new LocalVideoChatViewHolder(view);
        } else if (viewType == 100) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_system_tips, parent, false);
            viewHolder = new SystemTipsViewHolder(view);
        } else if (viewType == 12) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_audio_sender, parent, false);
            viewHolder = new SenderAudioViewHolder(view);
        } else if (viewType == 13) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_audio_local, parent, false);
            viewHolder = new LocalAudioViewHolder(view);
        } else if (viewType == 14) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_chat_invite_sender, parent, false);
            viewHolder = new SenderChatInviteViewHolder(view);
        } else if (viewType == 17) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_mp_local, parent, false);
            viewHolder = new LocalMpViewHolder(view);
        } else if (viewType == 16) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_mp_sender, parent, false);
            viewHolder = new SenderMpViewHolder(view);
        } else if (viewType == 18) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_red_pack_sender, parent, false);
            viewHolder = new SenderRedPackViewHolder(view);
        } else if (viewType == 20) {
            view = mInflater.inflate(R.layout.layout_private_chat_item_post_voice_sender, parent, false);
            viewHolder = new SenderPostVoiceViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Casts each holder by the type at this position, so it depends on onCreateViewHolder having
     * built the matching holder class for the same code.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ChatMessageVO item = getItem(position);
        if (viewType == 1) {
            SeparatorViewHolder vh = (SeparatorViewHolder) holder;
            // Separator and system-tip rows both show their text from timeSeparatorContent.
            vh.tvTips.setText(item.timeSeparatorContent);
        } else if (viewType == 100) {
            SystemTipsViewHolder vh = (SystemTipsViewHolder) holder;
            vh.tvTips.setText(item.timeSeparatorContent);
        } else if (viewType == 2) {
            SenderTextViewHolder vh = (SenderTextViewHolder) holder;
            // Incoming text rows get the avatar click to the other user's page; local text rows
            // below do not, and both render content as HTML.
            ImageViewUtils.displayAvatra80(item.senderAvatarUrl, vh.ivAvatar);
            vh.tvContent.setTextHtml(item.content);
            vh.ivAvatar.setOnClickListener(otherUserClickListener);
        } else if (viewType == 3) {
            LocalTextViewHolder vh = (LocalTextViewHolder) holder;
            ImageViewUtils.displayAvatra80(item.senderAvatarUrl, vh.ivAvatar);
            vh.tvContent.setTextHtml(item.content);
        } else if (viewType == 4) {
            handleSenderImg(item, holder);
        } else if (viewType == 5) {
            handleLocalImg(item, holder);
        } else if (viewType == 6) {
            handleSenderVideo(item, holder);
        } else if (viewType == 7) {
            handleLocalVideo(item, holder);
        } else if (viewType == 8) {
            handleSenderGift(item, holder);
        } else if (viewType == 9) {
            handleLocalGift(item, holder);
        } else if (viewType == 10) {
            handleSenderVideoChat(item, holder);
        } else if (viewType == 11) {
            handleLocalVideoChat(item, holder);
        } else if (viewType == 12) {
            handleSenderAudio(item, holder, position);
        } else if (viewType == 13) {
            handleLocalAudio(item, holder, position);
        } else if (viewType == 14) {
            handleSenderChatInvite(item, holder);
        } else if (viewType == 100) {
            SeparatorViewHolder vh = (SeparatorViewHolder) holder;
            vh.tvTips.setText(item.timeSeparatorContent);
        } else if (viewType == 16) {
            handleSenderMp(item, holder);
        } else if (viewType == 17) {
            handleLocalMp(item, holder);
        } else if (viewType == 18) {
            handleSenderRedPack(item, holder);
        } else if (viewType == 20) {
            handleSenderPostVoice(item, holder);
        }
    }


    /**
     * Binds a message the local user sent. A resourceUrl that starts with "/" is taken as a file
     * path and decoded at once, while any other value goes to the async image loader. An empty
     * resourceUrl leaves ivImg as the recycled holder last had it.
     */
    private void handleLocalImg(final ChatMessageVO chatMessageVO, ViewHolder holder) {
        final LocalImgViewHolder vh = (LocalImgViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);

        if (StringUtils.isNotEmpty(chatMessageVO.resourceUrl)) {
            String url = chatMessageVO.resourceUrl;
            if (url.startsWith("/")) {
                Bitmap bitmap = ImageViewUtils.displayLocalImage(vh.ivImg, url);
                adjustRelativeLayoutByLoadedImage(bitmap, vh.rlImgContainer);
            } else {
                ImageViewUtils.displayImg(chatMessageVO.resourceUrl, vh.ivImg,
                        new EmptyImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                adjustRelativeLayoutByLoadedImage(loadedImage,
                                        vh.rlImgContainer);
                            }
                        });
            }
        }
        // The tap opens the photo viewer only for a non-path URL, so an image still addressed by
        // its file path does not open the viewer.
        vh.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = chatMessageVO.resourceUrl;
                if (!url.startsWith("/")) {
                    Navigator.getInstance().gotoViewSinglePhoto(mContext, url);
                }
            }
        });
        // Status codes: 0 hides progress, 1 shows "0%" and asks the listener to upload with this
        // holder as the progress sink, and -1 shows the resend text; any other value hides
        // progress. doUpload runs on every bind that sees status 1.
        if (chatMessageVO.status == 0) {
            vh.tvProgress.setVisibility(View.GONE);
        } else if (chatMessageVO.status == 1) {
            vh.tvProgress.setText("0%");
            vh.tvProgress.setVisibility(View.VISIBLE);
            if (mActionListener != null) {
                mActionListener.doUpload(chatMessageVO, vh);
            }
        } else if (chatMessageVO.status == -1){
            vh.tvProgress.setText(TIPS_RESEND);
            vh.tvProgress.setVisibility(View.VISIBLE);
        } else {
            vh.tvProgress.setVisibility(View.GONE);
        }

        // Locked items show the lock icon and the price; unlocked ones hide both, so a recycled
        // holder does not keep the previous row's lock state.
        if (chatMessageVO.isLock()) {
            vh.tvPrice.setText(chatMessageVO.unlockPrice + POSTFIX_PRICE);
            vh.ivLock.setVisibility(View.VISIBLE);
            vh.tvPrice.setVisibility(View.VISIBLE);
        } else {
            vh.ivLock.setVisibility(View.GONE);
            vh.tvPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an incoming image. The image always loads through the async loader; the container
     * callback runs only when loading completes.
     */
    private void handleSenderImg(final ChatMessageVO chatMessageVO, ViewHolder holder) {
        final SenderImgViewHolder vh = (SenderImgViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);
        ImageViewUtils.displayImg(chatMessageVO.resourceUrl, vh.ivImg,
                new EmptyImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                            adjustRelativeLayoutByLoadedImage(loadedImage,
                                    vh.rlImgContainer);
                    }
                });

        // A locked tap asks the listener to unlock. An unlocked tap opens the viewer and reports a
        // paid or free view event. The random-message event is reported after either path, whether
        // the item is locked or not.
        vh.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatMessageVO.isLock()) {
                    if (mActionListener != null) {
                        mActionListener.doUnlock(chatMessageVO, vh);
                    }
                } else {
                    Navigator.getInstance().gotoViewSinglePhoto(mContext, chatMessageVO.resourceUrl);
                    if (chatMessageVO.isPaid()) {
                        ReportUtil.reportEvent(mContext, "chat_check_pic_charge");
                    } else {
                        ReportUtil.reportEvent(mContext, "chat_check_pic_free");
                    }
                }
                if (chatMessageVO.randomMsg) {
                    ReportUtil.reportEvent(mContext, "randommessage_pic_open");
                }
            }
        });

        // Calls doUnlock without checking isLock; the icon is reachable only while it is visible,
        // and it is visible only for locked items.
        vh.ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.doUnlock(chatMessageVO, vh);
                }
            }
        });
        if (chatMessageVO.isLock()) {
            vh.tvPrice.setText(chatMessageVO.unlockPrice + POSTFIX_PRICE);
            vh.tvPrice.setVisibility(View.VISIBLE);
            vh.ivLock.setVisibility(View.VISIBLE);
        } else {
            vh.tvPrice.setVisibility(View.GONE);
            vh.ivLock.setVisibility(View.GONE);
        }
        // The caption shows only when content is non-empty and is parsed as HTML, unlike the video
        // caption, which is set as plain text.
        if (StringUtils.isNotEmpty(chatMessageVO.content)) {
            vh.tvContent.setTextHtml(chatMessageVO.content);
            vh.tvContent.setVisibility(View.VISIBLE);
        } else {
            vh.tvContent.setVisibility(View.GONE);
        }
        if (chatMessageVO.randomMsg) {
            vh.ivRandom.setVisibility(View.VISIBLE);
        } else {
            vh.ivRandom.setVisibility(View.GONE);
        }
    }

    final void adjustRelativeLayoutByLoadedImage(Bitmap bitmap, RelativeLayout relativeLayout) {
        // The image container keeps its layout; nothing is adjusted here.
    }

    /**
     * Binds a video the local user sent. The preview is picked in order: a coverUrl file path,
     * then a remote coverUrl, then, with no cover, the first frame of a resourceUrl that is a file
     * path. ivPlay is hidden first and shown only once one of these puts an image in place, so a
     * remote resourceUrl with no cover shows no play button.
     */
    private void handleLocalVideo(final ChatMessageVO chatMessageVO, ViewHolder holder) {
        final LocalVideoViewHolder vh = (LocalVideoViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);

        vh.ivPlay.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(chatMessageVO.coverUrl)) {
            String url = chatMessageVO.coverUrl;
            if (url.startsWith("/")) {
                Bitmap bitmap = ImageViewUtils.displayLocalImage(vh.ivImg, url);
                adjustRelativeLayoutByLoadedImage(bitmap, vh.rlImgContainer);
                vh.ivPlay.setVisibility(View.VISIBLE);
            } else {
                ImageViewUtils.displayImg(url, vh.ivImg, new EmptyImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        adjustRelativeLayoutByLoadedImage(loadedImage, vh.rlImgContainer);
                        vh.ivPlay.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            String url = chatMessageVO.resourceUrl;
            if (url.startsWith("/")) {
                // VideoUtils extracts a bitmap from the local video file on this thread, during
                // binding.
                Bitmap bitmap = VideoUtils.getFirstFrame(url);
                vh.ivImg.setImageBitmap(bitmap);
                adjustRelativeLayoutByLoadedImage(bitmap, vh.rlImgContainer);
                vh.ivPlay.setVisibility(View.VISIBLE);
            }
        }

        if (chatMessageVO.status == 0) {
            vh.tvProgress.setVisibility(View.GONE);
        } else if (chatMessageVO.status == 1) {
            vh.tvProgress.setText("0%");
            vh.tvProgress.setVisibility(View.VISIBLE);
            if (mActionListener != null) {
                // While an upload runs through the listener, the play button is hidden again;
                // LocalVideoViewHolder.refreshAfterDone shows it once the upload ends.
                mActionListener.doUpload(chatMessageVO, vh);
                vh.ivPlay.setVisibility(View.GONE);
            }
        } else if (chatMessageVO.status == -1){
            vh.tvProgress.setText(TIPS_RESEND);
            vh.tvProgress.setVisibility(View.VISIBLE);
        } else {
            vh.tvProgress.setVisibility(View.GONE);
        }

        // The play button asks for playback directly, with no lock check, unlike the incoming
        // video row.
        vh.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.doPlay(chatMessageVO);
                }
            }
        });
        if (chatMessageVO.isLock()) {
            vh.tvPrice.setText(chatMessageVO.unlockPrice + POSTFIX_PRICE);
            vh.tvPrice.setVisibility(View.VISIBLE);
            vh.ivLock.setVisibility(View.VISIBLE);
        } else {
            vh.tvPrice.setVisibility(View.GONE);
            vh.ivLock.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an incoming video. The play button stays hidden until the cover finishes loading, so a
     * cover that fails to load leaves only the image area to tap.
     */
    private void handleSenderVideo(final ChatMessageVO chatMessageVO, ViewHolder holder) {
        final SenderVideoViewHolder vh = (SenderVideoViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);
        vh.ivPlay.setVisibility(View.GONE);
        ImageViewUtils.displayImg(chatMessageVO.coverUrl, vh.ivImg,
                new EmptyImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        adjustRelativeLayoutByLoadedImage(loadedImage, vh.rlImgContainer);
                        vh.ivPlay.setVisibility(View.VISIBLE);
                    }
                });

        // One listener serves both the image and the play button. Locked items go to doUnlock.
        // Unlocked items call doPlay and report a paid or free view, but only when a listener is
        // set. The random-message event is reported after either path.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatMessageVO.isLock()) {
                    if (mActionListener != null) {
                        mActionListener.doUnlock(chatMessageVO, vh);
                    }
                } else if (mActionListener != null) {
                    mActionListener.doPlay(chatMessageVO);
                    if (chatMessageVO.isPaid()) {
                        ReportUtil.reportEvent(mContext, "chat_check_video_charge");
                    } else {
                        ReportUtil.reportEvent(mContext, "chat_check_video_free");
                    }
                }
                if (chatMessageVO.randomMsg) {
                    ReportUtil.reportEvent(mContext, "randommessage_video_open");
                }
            }
        };
        vh.ivImg.setOnClickListener(listener);
        vh.ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.doUnlock(chatMessageVO, vh);
                }
            }
        });
        vh.ivPlay.setOnClickListener(listener);

        if (chatMessageVO.isLock()) {
            vh.tvPrice.setText(chatMessageVO.unlockPrice + POSTFIX_PRICE);
            vh.tvPrice.setVisibility(View.VISIBLE);
            vh.ivLock.setVisibility(View.VISIBLE);
        } else {
            vh.tvPrice.setVisibility(View.GONE);
            vh.ivLock.setVisibility(View.GONE);
        }
        // The caption is set as plain text here, and it is hidden when content is empty.
        if (StringUtils.isNotEmpty(chatMessageVO.content)) {
            vh.tvContent.setText(chatMessageVO.content);
            vh.tvContent.setVisibility(View.VISIBLE);
        } else {
            vh.tvContent.setVisibility(View.GONE);
        }
        if (chatMessageVO.randomMsg) {
            vh.ivRandom.setVisibility(View.VISIBLE);
        } else {
            vh.ivRandom.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a gift received from the other user. The gift image comes from resourceUrl and the
     * name line from resourceName and resourceCount; the name and tip lines are written only when
     * resourceName is non-empty.
     */
    private void handleSenderGift(ChatMessageVO chatMessageVO, ViewHolder holder) {
        SenderGiftViewHolder vh = (SenderGiftViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);

        ImageViewUtils.displayImg(chatMessageVO.resourceUrl, vh.ivImg);
        if (StringUtils.isNotEmpty(chatMessageVO.resourceName)) {
            String giftName = chatMessageVO.resourceName;
            if (chatMessageVO.resourceCount > 1) {
                giftName += PREFIX_X + chatMessageVO.resourceCount;
            }
            vh.tvContent.setText(giftName);

            // resourceDuration fills the third %d as the earned amount; e.g. count 2, name N,
            // duration 30 puts 2, N and 30 into the template in that order.
            String tips = String
                    .format("对方赠送你%d个%s，收益%d麻豆", chatMessageVO.resourceCount,
                            chatMessageVO.resourceName, chatMessageVO.resourceDuration);
            vh.tvTips.setText(tips);
        }
    }

    /**
     * Same as the incoming gift, but for gifts the local user sent, with a different tip template.
     * resourceDuration again supplies the third number.
     */
    private void handleLocalGift(ChatMessageVO chatMessageVO, ViewHolder holder) {
        LocalGiftViewHolder vh = (LocalGiftViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);

        ImageViewUtils.displayImg(chatMessageVO.resourceUrl, vh.ivImg);
        if (StringUtils.isNotEmpty(chatMessageVO.resourceName)) {
            String giftName = chatMessageVO.resourceName;
            if (chatMessageVO.resourceCount > 1) {
                giftName += PREFIX_X + chatMessageVO.resourceCount;
            }
            vh.tvContent.setText(giftName);

            String tips = String
                    .format("你赠送了%d个%s，共%d金币", chatMessageVO.resourceCount, chatMessageVO.resourceName,
                            chatMessageVO.resourceDuration);
            vh.tvTips.setText(tips);
        }
    }

    /**
     * Binds a call record from the other user. resourceType 2 or 3 colours the text red and any
     * other value gray. A resourceUrl equal to "voice" picks the voice-call icon, and anything
     * else, including null, picks the video-call icon.
     */
    private void handleSenderVideoChat(ChatMessageVO chatMessageVO, ViewHolder holder) {
        SenderVideoChatViewHolder vh = (SenderVideoChatViewHolder) holder;

        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);

        vh.tvContent.setText(chatMessageVO.content);
        if (chatMessageVO.resourceType == 3) {
            vh.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_red_light));
        } else if (chatMessageVO.resourceType == 2) {
            vh.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_red_light));
        } else {
            vh.tvContent.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
        }

        if ("voice".equals(chatMessageVO.resourceUrl)) {
            vh.ivMediaType.setImageResource(R.drawable.chat_pop_voicecall_left);
        } else {
            vh.ivMediaType.setImageResource(R.drawable.chat_pop_videocall_left);
        }

        handleVideoChat(chatMessageVO, vh);
    }

    /**
     * The local call record sets no text colour, so the colour is whatever the layout gives the
     * view, and it picks the right-side icons by the same "voice" check.
     */
    private void handleLocalVideoChat(ChatMessageVO chatMessageVO, ViewHolder holder) {
        LocalVideoChatViewHolder vh = (LocalVideoChatViewHolder) holder;

        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);

        vh.tvContent.setText(chatMessageVO.content);
        if ("voice".equals(chatMessageVO.resourceUrl)) {
            vh.ivMediaType.setImageResource(R.drawable.chat_pop_voicecall_right);
        } else {
            vh.ivMediaType.setImageResource(R.drawable.chat_pop_videocall_right);
        }

        handleVideoChat(chatMessageVO, vh);
    }

    /**
     * Takes the shared TipsViewHolder base so both call-record holders can use it; as written, it
     * hides tvTips for every item whatever resourceDuration is.
     */
    private void handleVideoChat(ChatMessageVO chatMessageVO, TipsViewHolder vh) {
        long resDuration = chatMessageVO.resourceDuration;
        int resCount = chatMessageVO.resourceCount;
        if (resDuration > 0) {
            vh.tvTips.setVisibility(View.GONE);
        } else {
            vh.tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an incoming voice message. The label is the formatted resourceDuration, and tapping
     * the bubble toggles playback: a playing holder stops itself with a reset player, otherwise it
     * starts resourceUrl.
     */
    private void handleSenderAudio(final ChatMessageVO chatMessageVO, ViewHolder holder, final int position) {
        final SenderAudioViewHolder vh = (SenderAudioViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);

        vh.tvContent.setText(TimeUtils.formatDuration(chatMessageVO.resourceDuration));
        vh.tvContentWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.isPlaying()) {
                    vh.stopPlayBySelf();
                } else {
                    vh.startPlay(chatMessageVO.resourceUrl);
                }
            }
        });
    }

    /**
     * Local voice message: the same tap toggle as the incoming one, plus the upload status
     * display, with status 1 starting doUpload through this holder's ProgressViewHolder methods.
     */
    private void handleLocalAudio(final ChatMessageVO chatMessageVO, ViewHolder holder, int position) {
        final LocalAudioViewHolder vh = (LocalAudioViewHolder) holder;

        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);

        vh.tvContent.setText(TimeUtils.formatDuration(chatMessageVO.resourceDuration));
        vh.tvContentWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.isPlaying()) {
                    vh.stopPlayBySelf();
                } else {
                    vh.startPlay(chatMessageVO.resourceUrl);
                }
            }
        });
        if (chatMessageVO.status == 0) {
            vh.tvProgress.setVisibility(View.GONE);
        } else if (chatMessageVO.status == 1) {
            vh.tvProgress.setText("0%");
            vh.tvProgress.setVisibility(View.VISIBLE);
            if (mActionListener != null) {
                mActionListener.doUpload(chatMessageVO, vh);
            }
        } else if (chatMessageVO.status == -1){
            vh.tvProgress.setText(TIPS_RESEND);
            vh.tvProgress.setVisibility(View.VISIBLE);
        } else {
            vh.tvProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Invite content is JSON. When content is empty or parses to nothing, or fromUid is not
     * positive, the method returns with only the avatar bound and the other views cleared.
     */
    private void handleSenderChatInvite(ChatMessageVO chatMessageVO, ViewHolder holder) {
        SenderChatInviteViewHolder vh = (SenderChatInviteViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);
        // Clearing every field and the voice click before the early returns matters because
        // holders are recycled; without it, an invalid invite would show the previous invite's
        // text, topics and click action.
        vh.tvContent.setText("");
        vh.tvCallTips.setText("");
        vh.tvVoiceTime.setText("");
        vh.llTopicContainer.removeAllViews();
        vh.vgContainerVoice.setOnClickListener(null);
        if (StringUtils.isEmpty(chatMessageVO.content)) {
            Logger.d2(LOG_TAG, "[handleSenderChatInvite] content is null!");
            return;
        }
        // ChatInviteMsg.fromJson returning null and a fromUid of zero or less are both treated as
        // unusable invites.
        final ChatInviteMsg msg = ChatInviteMsg.fromJson(chatMessageVO.content);
        if (msg == null || msg.fromUid <= 0) {
            Logger.d2(LOG_TAG, "[handleSenderChatInvite] msg is null or invalid!");
            return;
        }

        // With no voiceUrl, the full layout shows text, tips and topic buttons. With a voiceUrl,
        // only the voice bubble shows, with its duration, and a tap calls doCallByChatInvite with
        // a null topic.
        if (StringUtils.isEmpty(msg.voiceUrl)) {
            vh.vgContainerAll.setVisibility(View.VISIBLE);
            vh.vgContainerVoice.setVisibility(View.GONE);
            handleSenderChatInviteOld(chatMessageVO, msg, vh);
        } else {
            vh.vgContainerAll.setVisibility(View.GONE);
            vh.vgContainerVoice.setVisibility(View.VISIBLE);
            vh.tvVoiceTime.setText(TimeUtils.formatDuration(msg.voiceDuration));
            vh.vgContainerVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.doCallByChatInvite(null, msg);
                    }
                }
            });
        }
    }

    /**
     * Fills the text-style invite. fromPay picks the sender_pay strings with callIncome, and
     * otherwise the local_pay strings with callPrice. Within either, a callMediaType equal to
     * "video" picks the video wording, and any other value, including null, picks the voice
     * wording.
     */
    private void handleSenderChatInviteOld(ChatMessageVO chatMessageVO, final ChatInviteMsg msg, SenderChatInviteViewHolder vh) {
        if (msg.fromPay) {
            String text = "video".equals(msg.callMediaType) ? getString(
                    R.string.private_chat_chat_invite_video_sender_pay, msg.fromNickName)
                    : getString(R.string.private_chat_chat_invite_voice_sender_pay, msg.fromNickName);
            vh.tvContent.setText(text);
            String tips = getString(R.string.private_chat_chat_invite_tips_sender_pay, msg.callIncome);
            vh.tvCallTips.setText(tips);
        } else {
            String text = "video".equals(msg.callMediaType) ? getString(
                    R.string.private_chat_chat_invite_video_local_pay, msg.fromNickName)
                    : getString(R.string.private_chat_chat_invite_voice_local_pay, msg.fromNickName);
            vh.tvContent.setText(text);
            String tips = getString(R.string.private_chat_chat_invite_tips_local_pay, msg.callPrice);
            vh.tvCallTips.setText(tips);
        }
        // The same "video" test also picks the topic icon, so the icon always agrees with the
        // wording chosen above.
        final boolean isLiveCall = "video".equals(msg.callMediaType);
        // Clears the container before inflating one view per topic, so rebinding does not stack
        // duplicate topic buttons; a null selTopics leaves it empty.
        vh.llTopicContainer.removeAllViews();
        if (msg.selTopics != null) {
            for (final String topic : msg.selTopics) {
                View topicView = mInflater.inflate(R.layout.view_private_chat_item_chat_invite_topic, vh.llTopicContainer, false);
                TextView tvTopic = (TextView) topicView.findViewById(R.id.tv_topic);
                tvTopic.setText(topic);
                ImageView ivIcon = (ImageView) topicView.findViewById(R.id.iv_type);
                ivIcon.setImageResource(isLiveCall ? R.drawable.icon_chat_invite : R.drawable.icon_chat_invite_voice);
                // Each topic view captures its own topic string, so a tap passes that exact topic
                // along with the shared invite to doCallByChatInvite.
                topicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.doCallByChatInvite(topic, msg);
                        }
                    }
                });
                vh.llTopicContainer.addView(topicView);
            }
        }
    }

    /**
     * content is treated as a name. ensureNotEmpty guards it before it goes into the string
     * resources. The content line is rendered from HTML, while the tip line stays plain text.
     */
    private void handleSenderMp(ChatMessageVO chatMessageVO, ViewHolder holder) {
        SenderMpViewHolder vh = (SenderMpViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);
        String name = StringUtils.ensureNotEmpty(chatMessageVO.content);
        Spanned span = Html.fromHtml(mContext.getString(R.string.private_chat_mp_content_sender,
                name));
        vh.tvContent.setText(span);
        String tips = mContext.getString(R.string.private_chat_mp_tips_sender,
                name);
        vh.tvTips.setText(tips);
    }

    /**
     * Local counterpart of handleSenderMp: it uses the local string resources and has no avatar
     * click.
     */
    private void handleLocalMp(ChatMessageVO chatMessageVO, ViewHolder holder) {
        LocalMpViewHolder vh = (LocalMpViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        String name = StringUtils.ensureNotEmpty(chatMessageVO.content);
        Spanned span = Html.fromHtml(mContext.getString(R.string.private_chat_mp_content_local,
                name));
        vh.tvContent.setText(span);
        String tips = mContext.getString(R.string.private_chat_mp_tips_local,
                name);
        vh.tvTips.setText(tips);
    }

    /**
     * content becomes the main line, and subContent goes after a fixed prefix; any exception while
     * setting the text is caught and printed, so binding continues with the avatar already set.
     */
    private void handleSenderRedPack(ChatMessageVO chatMessageVO, ViewHolder holder) {
        SenderRedPackViewHolder vh = (SenderRedPackViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);
        try {
            String name = StringUtils.ensureNotEmpty(chatMessageVO.content);
            vh.tvContent.setText(name);
            vh.tvSubContent.setText("附言：" + StringUtils.ensureNotEmpty(chatMessageVO.subContent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a shared voice post. content is the post text and subContent fills the author
     * template; a tap opens the post detail and reports the click only when relatedId is greater
     * than 0.
     */
    private void handleSenderPostVoice(final ChatMessageVO chatMessageVO, ViewHolder holder) {
        SenderPostVoiceViewHolder vh = (SenderPostVoiceViewHolder) holder;
        ImageViewUtils.displayAvatra80(chatMessageVO.senderAvatarUrl, vh.ivAvatar);
        vh.ivAvatar.setOnClickListener(otherUserClickListener);
        String name = StringUtils.ensureNotEmpty(chatMessageVO.content);
        vh.tvContent.setText(name);
        vh.tvAuthor.setText(mContext.getString(R.string.private_chat_tips_author, StringUtils
                .ensureNotEmpty(chatMessageVO.subContent)));
        vh.vgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatMessageVO.relatedId > 0) {
                    Navigator.getInstance().gotoVoiceDetail(mContext, chatMessageVO.relatedId, true);
                    ReportUtil.reportEventAndSrc(mContext, "message_post_click",
                            String.valueOf(chatMessageVO.relatedId));
                }
            }
        });
    }

    /**
     * The presenter decides where and how the message is inserted, using both accounts; the whole
     * list is then redrawn with notifyDataSetChanged.
     */
    public void addChatMessage(ChatMessage chatMessage) {
        List<ChatMessageVO> list = getDataList();
        PrivateChatPresenter.addToChatMessageList(list, chatMessage, localAccount, otherUser);
        notifyDataSetChanged();
    }

    /**
     * Removes the shared top separator if it is at index 0, lets the presenter merge the new
     * batch, then re-inserts that same instance at index 0. Its label is the relative time of
     * whatever item now comes first, unless that item is itself a separator (type 1). Because the
     * same object is removed before being re-added, it never appears twice. For example, if the
     * first item after joining has createTime T, the list begins [separator(getRelativiTime(T)),
     * that item, ...].
     */
    public void appendChatMessageList(List<ChatMessage> moreChatMsgList) {
        List<ChatMessageVO> list = getDataList();
        if (list.size() > 0 && list.get(0) == topTimeSeparator) {
            list.remove(0);
        }
        PrivateChatPresenter.joinChatMessageList(list, moreChatMsgList, localAccount, otherUser);
        if (list.size() > 0) {
            ChatMessageVO tmpChatMsg = list.get(0);
            if (tmpChatMsg.type != 1) {
                topTimeSeparator.timeSeparatorContent = PrivateChatPresenter
                        .getRelativiTime(tmpChatMsg.createTime);
                list.add(0, topTimeSeparator);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for separator rows (type 1): a single tv_tips text view.
     */
    public class SeparatorViewHolder extends ViewHolder {
        TextView tvTips;

        public SeparatorViewHolder(View itemView) {
            super(itemView);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class SenderTextViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        HtmlTextView tvContent;

        /**
         * Long-pressing the text copies its current text to the clipboard as plain text and shows
         * a toast. Returning false leaves the long press unconsumed.
         */
        public SenderTextViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (HtmlTextView) itemView.findViewById(R.id.tv_content);
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager myClipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Label", tvContent.getText());
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtils.showToast("已复制到剪贴板");
                    return false;
                }
            });
        }

    }

    public class LocalTextViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        HtmlTextView tvContent;

        /**
         * Same copy-on-long-press behaviour as SenderTextViewHolder, for the local user's text
         * rows.
         */
        public LocalTextViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (HtmlTextView) itemView.findViewById(R.id.tv_content);
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager myClipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Label", tvContent.getText());
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtils.showToast("已复制到剪贴板");
                    return false;
                }
            });
        }
    }

    /**
     * Views for an incoming image: avatar, image, lock icon, random-message marker, price, HTML
     * caption and the container handed to adjustRelativeLayoutByLoadedImage.
     */
    public class SenderImgViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        ImageView ivLock;
        ImageView ivRandom;
        TextView tvPrice;
        HtmlTextView tvContent;
        RelativeLayout rlImgContainer;

        public SenderImgViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            ivRandom = (ImageView) itemView.findViewById(R.id.iv_random);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvContent = (HtmlTextView) itemView.findViewById(R.id.tv_content);
            rlImgContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }
    }

    /**
     * Local image holder; as a ProgressViewHolder it receives upload percentages and hides the
     * progress text when the upload ends.
     */
    public class LocalImgViewHolder extends ViewHolder implements ProgressViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        ImageView ivLock;
        TextView tvPrice;
        TextView tvProgress;
        RelativeLayout rlImgContainer;

        public LocalImgViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            rlImgContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }

        @Override
        public void setProgress(int percent) {
            tvProgress.setText(percent + POSTFIX_PERCENT);
        }

        @Override
        public void refreshAfterDone(MediaFile mediaFile) {
            tvProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Views for an incoming video: same as the incoming image plus ivPlay, and the caption is a
     * plain TextView.
     */
    public class SenderVideoViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        ImageView ivLock;
        ImageView ivRandom;
        TextView tvPrice;
        ImageView ivPlay;
        TextView tvContent;
        RelativeLayout rlImgContainer;

        public SenderVideoViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            ivRandom = (ImageView) itemView.findViewById(R.id.iv_random);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            rlImgContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }
    }

    /**
     * Local video holder that takes upload progress through ProgressViewHolder.
     */
    public class LocalVideoViewHolder extends ViewHolder implements ProgressViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        ImageView ivLock;
        TextView tvPrice;
        ImageView ivPlay;
        TextView tvProgress;
        RelativeLayout rlImgContainer;

        public LocalVideoViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivLock = (ImageView) itemView.findViewById(R.id.iv_lock);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            rlImgContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img_container);
        }

        @Override
        public void setProgress(int percent) {
            tvProgress.setText(percent + POSTFIX_PERCENT);
        }

        /**
         * Besides hiding progress, this shows the play button that handleLocalVideo hid when the
         * upload started.
         */
        @Override
        public void refreshAfterDone(MediaFile mediaFile) {
            tvProgress.setVisibility(View.GONE);

            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gift holder for both directions: avatar, gift image, the name with its count, and the tip
     * line.
     */
    public class SenderGiftViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTips;

        public SenderGiftViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class LocalGiftViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTips;

        public LocalGiftViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Shared base holding tv_tips, so handleVideoChat can take either call-record holder.
     */
    private class TipsViewHolder extends ViewHolder {
        TextView tvTips;

        public TipsViewHolder(View itemView) {
            super(itemView);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Incoming call-record holder: avatar, text, and the icon that tells voice and video apart.
     */
    public class SenderVideoChatViewHolder extends TipsViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        ImageView ivMediaType;

        public SenderVideoChatViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivMediaType = (ImageView) itemView.findViewById(R.id.iv_media_type);
        }
    }

    public class LocalVideoChatViewHolder extends TipsViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        ImageView ivMediaType;

        public LocalVideoChatViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivMediaType = (ImageView) itemView.findViewById(R.id.iv_media_type);
        }
    }

    /**
     * System-tip holder (type 100); its text is bound from timeSeparatorContent.
     */
    public class SystemTipsViewHolder extends ViewHolder {
        TextView tvTips;

        public SystemTipsViewHolder(View itemView) {
            super(itemView);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Incoming voice holder; it keeps the base getAnimAudio, so its animation uses the left-facing
     * drawable.
     */
    public class SenderAudioViewHolder extends AudioViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        ViewGroup tvContentWrap;

        public SenderAudioViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvContentWrap = (ViewGroup) itemView.findViewById(R.id.tv_content_wrap);
        }
    }

    /**
     * Local voice holder: the playback behaviour comes from AudioViewHolder and upload progress
     * comes through ProgressViewHolder.
     */
    public class LocalAudioViewHolder extends AudioViewHolder implements ProgressViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        TextView tvProgress;
        ViewGroup tvContentWrap;

        public LocalAudioViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
            tvContentWrap = (ViewGroup) itemView.findViewById(R.id.tv_content_wrap);
        }

        /**
         * Overrides the animation source with the right-facing drawable; it is called once per
         * holder, from startPlay, while animAudio is still null.
         */
        @Override
        public AnimationDrawable getAnimAudio() {
            imageViewAudio.setBackgroundResource(R.drawable.audio_play_right);
            return (AnimationDrawable) imageViewAudio.getBackground();
        }

        @Override
        public void setProgress(int percent) {
            tvProgress.setText(percent + POSTFIX_PERCENT);
        }

        @Override
        public void refreshAfterDone(MediaFile mediaFile) {
            tvProgress.setVisibility(View.GONE);
        }
    }

    public class SenderChatInviteViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        TextView tvCallTips;
        LinearLayout llTopicContainer;
        ViewGroup vgContainerAll;
        ViewGroup vgContainerVoice;
        TextView tvVoiceTime;

        public SenderChatInviteViewHolder(View itemView) {
            super(itemView);
            vgContainerAll = (ViewGroup) itemView.findViewById(R.id.vg_container_all);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llTopicContainer = (LinearLayout) itemView.findViewById(R.id.ll_topic_container);
            tvCallTips = (TextView) itemView.findViewById(R.id.tv_call_tips);

            vgContainerVoice = (ViewGroup) itemView.findViewById(R.id.vg_container_voice);
            tvVoiceTime = (TextView) itemView.findViewById(R.id.tv_voice_time);
        }
    }

    /**
     * Plays one voice message per holder with a lazily created MediaPlayer and a frame animation
     * on tv_audio_image. Completion resets the player through stopPlayBySelf, and being replaced
     * by another holder releases it through stopPlayByOther.
     */
    public class AudioViewHolder extends ViewHolder {
        AnimationDrawable animAudio;
        ImageView imageViewAudio;
        MediaPlayer mediaPlayer;
        private MediaPlayer.OnCompletionListener mediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlayBySelf();
            }
        };
        /**
         * prepareAsync returns before the audio is ready, so the animation and playback start
         * here, once preparation completes.
         */
        private MediaPlayer.OnPreparedListener mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                animAudio.start();
                mediaPlayer.start();
            }
        };

        public AudioViewHolder(View itemView) {
            super(itemView);
            imageViewAudio = (ImageView) itemView.findViewById(R.id.tv_audio_image);
        }

        /**
         * False when no player exists yet or after stopPlayByOther has released it.
         */
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        /**
         * The background resource must be an AnimationDrawable, or the cast fails.
         */
        public AnimationDrawable getAnimAudio() {
            imageViewAudio.setBackgroundResource(R.drawable.audio_play_left);
            return (AnimationDrawable) imageViewAudio.getBackground();
        }

        /**
         * Steps: reject an empty url; map it to a local cache path through Storage and reject an
         * empty result; stop a different current holder; record this one; create the animation and
         * player on first use; then prepare the cached path, falling back to the original url if
         * that throws. For example, with A playing, tapping B releases A's player and B becomes
         * the current holder.
         */
        public void startPlay(String url) {
            if (StringUtils.isEmpty(url)) {
                Logger.d2(LOG_TAG, "unable to play audio because url is empty!");
                return;
            }
            String playUrl = Storage.getLocalCatchFilePathForMp3File(url);
            if (StringUtils.isEmpty(playUrl)) {
                Logger.d2(LOG_TAG, "unable to play audio because target url(local) is empty!");
                return;
            }
            Logger.d2(LOG_TAG, "start to play audio, target url=" + playUrl);
            if (mCurrentPlayingAudioHolder != null && mCurrentPlayingAudioHolder != AudioViewHolder.this) {
                mCurrentPlayingAudioHolder.stopPlayByOther();
            }
            mCurrentPlayingAudioHolder = this;
            if (animAudio == null) {
                animAudio = getAnimAudio();
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(mediaPlayerCompleteListener);
                mediaPlayer.setOnPreparedListener(mediaPlayerPreparedListener);
            }
            try {
                // setDataSource needs an idle MediaPlayer, which is why stopPlayBySelf resets the
                // player and stopPlayByOther nulls it so a new one is built.
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.prepareAsync();
            } catch (Exception ex) {
                Logger.d2(LOG_TAG, "exception while start to play audio, e=" + ex.getMessage() + ", try to play original url=" + url);
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                } catch (Exception ex2) {
                    Logger.d2(LOG_TAG, "exception while start to play audio (original url), ex=" + ex2.getMessage());
                }
            }
        }

        /**
         * Releases the player and drops it, so the next startPlay on this holder creates a fresh
         * one; used when another holder starts or checkAndStopPlayAudio runs.
         */
        public void stopPlayByOther() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayUI();
        }

        /**
         * Stops and resets the player but keeps it, so this holder can replay; called on
         * completion and on a tap while playing.
         */
        public void stopPlayBySelf() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            stopPlayUI();
        }

        /**
         * Leaves the animation showing frame index 2 and stops it, so the drawable needs at least
         * three frames; animAudio must already exist, which startPlay makes sure of before any
         * player is created.
         */
        private void stopPlayUI() {
            animAudio.selectDrawable(2);
            animAudio.stop();
        }
    }

    /**
     * Holder for incoming mp rows: avatar, image, content and tip text.
     */
    public class SenderMpViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTips;

        public SenderMpViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    public class LocalMpViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        ImageView ivImg;
        TextView tvContent;
        TextView tvTips;

        public LocalMpViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Holder for incoming red pack rows: avatar, main text and the note line.
     */
    public class SenderRedPackViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        TextView tvSubContent;

        public SenderRedPackViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvSubContent = (TextView) itemView.findViewById(R.id.tv_sub_content);
        }
    }

    /**
     * Holder for shared voice post rows; vgContainer is the tap target that opens the post.
     */
    public class SenderPostVoiceViewHolder extends ViewHolder {
        CircularWebImageView ivAvatar;
        TextView tvContent;
        TextView tvAuthor;
        ViewGroup vgContainer;

        public SenderPostVoiceViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (CircularWebImageView) itemView.findViewById(R.id.iv_avatar);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            vgContainer = (ViewGroup) itemView.findViewById(R.id.rl_content_container);
        }
    }

    /**
     * Callbacks the adapter cannot handle itself. The boolean from doUpload is not read here.
     * doUnlock gets the row's holder, and doCallByChatInvite gets a null topic when the voice
     * bubble is tapped.
     */
    public interface ActionListener {
        public boolean doUpload(ChatMessageVO msg, ProgressViewHolder progressVH);

        public void doPlay(ChatMessageVO msg);

        public void doUnlock(ChatMessageVO msg, ViewHolder vh);

        public void doCallByChatInvite(String topic, ChatInviteMsg msg);
    }

    /**
     * Implemented by the local image, video and audio holders; whoever handles doUpload reports
     * percentages and completion through it.
     */
    public interface ProgressViewHolder {
        public void setProgress(int percent);

        public void refreshAfterDone(MediaFile mediaFile);
    }

    /**
     * No-op listener, so bind code can subclass it and override only onLoadingComplete.
     */
    class EmptyImageLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
