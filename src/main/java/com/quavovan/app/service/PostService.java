/*
 * Publishes channel posts by uploading a video, image or audio file through the shared upload
 * service and then creating the post record. The static postVideo, postImage and postAudio methods
 * pack content, price and PostExtraParams into a Bundle and start an upload. getUploadData later
 * rebuilds a PostEntity from that intent, the media file and the local account. When the file
 * upload finishes, onUploadFinish fills in resource details and calls PostLogic.addPost, whose
 * success posts a finish event, a ChannelPostFinishEvent and analytics reports. Progress is
 * broadcast on EventBus as ChannelPostEvent values.
 */
package com.quavovan.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.ChannelPostFinishEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布帖子
 */

public class PostService extends BaseUploadService<PostEntity> {

    /**
     * Extra keys shared by the static post methods, which write them, and getUploadData, which
     * reads them back, so both sides must use the same constant.
     */
    private static final String EXTRA_KEY_CONTENT = "content";

    private static final String EXTRA_KEY_EXTRA_PARAMS = "extra_params";

    private static final String EXTRA_KEY_IS_LOCK = "is_lock";

    /**
     * Set in onCreate to the service itself and used as the Context for the analytics reports made
     * after a post is added.
     */
    private Context mContext;

    /**
     * Both logic objects are obtained in onCreate, so they are null until the service is created;
     * getUploadData and onUploadFinish depend on them.
     */
    private UserLogic mUserLogic;

    private PostLogic mPostLogic;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mPostLogic = LogicFactory.getPostLogic(this);
        mUserLogic = LogicFactory.getUserLogic(this);
    }

    /**
     * 设置发送帖子的处理回调
     */
    public static void registerProgressCallback(Context context, BaseProgressCallback callback) {
        registerProgressCallback(PostService.class, context, callback);
    }

    /**
     * 重传帖子文件
     */
    public static void reUpload(Context context, UploadEntity<PostEntity> uploadEntity) {
        reUpload(PostService.class, context, uploadEntity);
    }

    public static void deleteUpload(Context context, UploadEntity<PostEntity> uploadEntity) {
        deleteUpload(PostService.class, context, uploadEntity);
    }

    /**
     * Every upload error becomes the same event, type 3 with post type -1 and zero ids; errorMsg
     * is not forwarded.
     */
    @Override
    protected void onError(String errorMsg) {
        postErrorBusEvent();
    }

    /**
     * Sends event type 1 with the entity's post type, its postId and the upload id.
     */
    @Override
    protected void onStartUpload(UploadEntity<PostEntity> entity) {
        PostEntity postEntity = entity.getData();
        postStartBusEvent(postEntity.type, postEntity.postId, entity.getId());
    }

    /**
     * Deletion sends event type 2 with postId 0, so only the post type and the upload id identify
     * the item.
     */
    @Override
    protected void onDelete(UploadEntity<PostEntity> entity) {
        postDelBusEvent(entity.getData().type, entity.getId());
    }


    /**
     * Content and PostExtraParams come from the extras, and the resource path and cover come from
     * the media file. If PostExtraParams is absent, the channel, root, parent, title and flag
     * fields are left unset.
     */
    @Override
    protected PostEntity getUploadData(Intent intent, MediaFile mediaFile) {
        PostEntity postEntity = new PostEntity();
        postEntity.content = intent.getStringExtra(EXTRA_KEY_CONTENT);
        PostExtraParams params = (PostExtraParams) intent.getSerializableExtra(EXTRA_KEY_EXTRA_PARAMS);
        if (params != null) {
            postEntity.rootPostId = params.rootPostId;
            postEntity.parentPostId = params.parentPostId;
            postEntity.waveData = params.waveData;
            postEntity.isAnonymous = params.isAnonymous;
            postEntity.isShowLocation = params.isShowLocation;
            postEntity.channelId = params.channelId;
            postEntity.title = params.title;
        }
        // The literal "extra_price" key must match the one the static post methods put into the
        // Bundle, and the price falls back to -1 when the extra is absent.
        postEntity.price = intent.getIntExtra("extra_price", -1);
        postEntity.resourceUrl = mediaFile.getPath();
        postEntity.coverUrl = mediaFile.getCover();

        // Author uid, avatar and nickname come from the locally stored account; a null account
        // here would throw.
        Account account = mUserLogic.loadLocalAccount();
        postEntity.uid = account.getUid();
        postEntity.avatarUrl = account.getAvatarUrl();
        postEntity.nickName = account.getNickName();
        postEntity.createTime = TimeUtils.now();

        // Worked mapping: media type 1 (video) gives post type 1 and resource type 3, type 0
        // (image) gives 2 and 1, and type 2 (audio) gives 3 and 2. Any other media type leaves
        // both fields unset.
        int mediaFileType = mediaFile.getType();

        // 按文件类型设置帖子类型和资源类型
        if (mediaFileType == 1) { // 视频
            postEntity.type = 1;
            postEntity.resourceType = 3;
        } else if (mediaFileType == 0) { // 图片
            postEntity.type = 2;
            postEntity.resourceType = 1;
        } else if (mediaFileType == 2) { // 音频
            postEntity.type = 3;
            postEntity.resourceType = 2;
        }
        return postEntity;
    }

    /**
     * Values set in getUploadData (cover and path) are overwritten with the media file's current
     * values, and duration and width/height info are added before PostLogic is asked to create the
     * post.
     */
    @Override
    protected void onUploadFinish(UploadEntity<PostEntity> entity) {
        PostEntity postEntity = entity.getData();
        MediaFile mediaFile = entity.getMediaFile();
        postEntity.coverUrl = mediaFile.getCover();
        postEntity.resourceDuration = mediaFile.getDuration();
        postEntity.resourceInfo = PostLogic.buildResourceInfo(mediaFile.getWidth(), mediaFile.getHeight());
        postEntity.resourceDuration = mediaFile.getDuration();
        postEntity.resourceUrl = mediaFile.getPath();

        mPostLogic.addPost(entity, new LogicCallback<UploadEntity<PostEntity>>() {
            @Override
            public void onFinish(UploadEntity<PostEntity> response) {
                handlePostAdded(response);
            }

            // A failed add only shows the message as a toast; no ChannelPostEvent is sent, so
            // listeners see neither a finish nor an error event.
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showToast(msg);
            }

            // Sends event type 0 with the returned entity's postId and the upload id, then
            // broadcasts the finished entity and records analytics.
            public void handlePostAdded(UploadEntity<PostEntity> postEntity) {
                PostEntity entity = postEntity.getData();
                postFinishBusEvent(entity.type, entity.postId, postEntity.getId());

                // The cached location is filled in before ChannelPostFinishEvent is posted, so
                // subscribers receive the address when location display is on but none came back.
                if (entity.isShowLocation == 1 && StringUtil.isEmpty(entity.showAddress)) {
                    entity.showAddress = UserCacheManager.getInstance().getLocationInfo();
                }

                EventBus.getDefault().post(new ChannelPostFinishEvent(entity));

                // Comments and replies are tagged with parentPostId, while plain posts use their
                // own postId. Each branch reports a count event whose value is the resource
                // duration cast to int, plus an action event.
                if (entity.isCommentOnly()) { // 评论
                    Map<String, String> tags = new HashMap<>();
                    tags.put("subpostid", String.valueOf(entity.parentPostId));
                    ReportUtil.reportEventValue(mContext, "publish_comment_count", tags, (int) entity.resourceDuration);

                    ReportUtil.reportEvent(mContext, "publish_comment_action", "subpostid", String.valueOf(entity.parentPostId));

                } else if (entity.isReply()) { // 回复
                    Map<String, String> tags = new HashMap<>();
                    tags.put("postid", String.valueOf(entity.parentPostId));
                    ReportUtil.reportEventValue(mContext, "publish_reply_count", tags, (int) entity.resourceDuration);

                    ReportUtil.reportEvent(mContext, "publish_reply_action", "postid", String.valueOf(entity.parentPostId));
                } else { // 发帖
                    Map<String, String> tags = new HashMap<>();
                    tags.put("postid", String.valueOf(entity.postId));
                    ReportUtil.reportEventValue(mContext, "publish_post_count", tags, (int) entity.resourceDuration);

                    ReportUtil.reportEvent(mContext, "publish_post_action", "postid", String.valueOf(entity.postId));
                }
            }
        });
    }

    /**
     * 发送发帖开始事件
     */
    private void postStartBusEvent(int postType, long postId, long uploadPostId) {
        postBusEvent(postType, 1, postId, uploadPostId);
    }

    /**
     * 发送发帖完成事件
     */
    private void postFinishBusEvent(int postType, long postId, long uploadPostId) {
        postBusEvent(postType, 0, postId, uploadPostId);
    }

    private void postErrorBusEvent() {
        postBusEvent(-1, 3, 0, 0);
    }

    private void postDelBusEvent(int postType, long uploadPostId) {
        postBusEvent(postType, 2, 0, uploadPostId);
    }

    /**
     * Progress events use type 1 for start, 0 for finish, 2 for delete and 3 for error; the error
     * case carries post type -1 and zero ids.
     */
    private void postBusEvent(int postType, int eventType, long postId, long uploadPostId) {
        ChannelPostEvent channelPostEvent = new ChannelPostEvent(postType, eventType, postId,
                uploadPostId);
        EventBus.getDefault().post(channelPostEvent);
    }

    /**
     * 发布视频
     */
    private static void postVideo(Context context, String path,
                                  String content, long uploadPostId, int price, PostExtraParams extraParams) {
        Bundle extraData = new Bundle();
        extraData.putString(EXTRA_KEY_CONTENT, content);
        // The public postVideo always passes 0 as the upload id here.
        extraData.putLong("upload_id", uploadPostId);
        extraData.putInt("extra_price", price);
        extraData.putSerializable(EXTRA_KEY_EXTRA_PARAMS, extraParams);
        MediaFile file = new MediaFile();
        // Type 1 marks the file as video, which getUploadData maps to post type 1 and resource
        // type 3.
        file.setType(1);
        file.setPath(path);
        upload(PostService.class, context, file, 0, extraData);
    }

    private static Intent getServiceIntent(Context context) {
        return new Intent(context, PostService.class);
    }

    /**
     * 发布视频
     */
    public static void postVideo(Context context, String path, String content, int price, PostExtraParams extraParams) {
        postVideo(context, path, content, 0, price, extraParams);
    }

    /**
     * 发布图片，图片先执行压缩，然后再上传
     */
    public static void postImage(final Context context, final String path, final String content, final int price, final PostExtraParams extraParams) {
        // Compression runs first, and the upload starts only from the success callback using the
        // compressed file's path rather than the original one.
        ImageUtil.compressImage(path, new Consumer<File>() {
            @Override
            public void accept(File file) {
                // 压缩完成后执行图片文件上传
                MediaFile mediaFile = new MediaFile();
                mediaFile.setPath(file.getPath());
                mediaFile.setType(0);
                Bundle extraData = new Bundle();
                extraData.putString(EXTRA_KEY_CONTENT, content);
                extraData.putInt("extra_price", price);
                extraData.putSerializable(EXTRA_KEY_EXTRA_PARAMS, extraParams);
                upload(PostService.class, context, mediaFile, 0, extraData);
            }
        }, new Consumer<Throwable>() {
            // A compression failure posts the same error event that postErrorBusEvent sends, type
            // 3 with post type -1 and zero ids, because no upload has started.
            @Override
            public void accept(Throwable throwable) {
                //压缩出现异常
                EventBus.getDefault().post(new ChannelPostEvent(-1, 3, 0, 0));
            }
        });
    }

    /**
     * 发布音频
     */
    public static void postAudio(final Context context, String path, final String content, Long duration, String covePath, PostExtraParams postTag) {
        MediaFile mediaFile = new MediaFile();
        mediaFile.setPath(path);
        mediaFile.setType(2);
        mediaFile.setDuration(duration);
        mediaFile.setCover(covePath);
        Bundle extraData = new Bundle();
        extraData.putString(EXTRA_KEY_CONTENT, content);
        // Audio posts ignore any caller price and fix it at 0; duration and cover travel on the
        // media file instead.
        extraData.putInt("extra_price", 0);
        extraData.putSerializable(EXTRA_KEY_EXTRA_PARAMS, postTag);
        upload(PostService.class, context, mediaFile, 0, extraData);
    }

}
