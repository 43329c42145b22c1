/*
 * Client-side operations on posts: listing, liking, commenting, publishing, deleting, sharing,
 * auditing, and counting views and plays. Each one builds a mRestClient request and passes it to
 * addSubscription with a callback. Many methods pass the caller's callback straight through.
 * Others wrap it in an anonymous LogicCallback that forwards the result first and then adds side
 * effects, such as EventBus events (likes, deletes, reward progress) or ReportUtil analytics
 * (likes, audit votes). Publishing branches on the post's type and writes the server-assigned id
 * back into the UploadEntity before completing. Adding photos chains a file upload through
 * FileUploadLogic into an album request.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.api.HotAnswererListResultEntity;
import com.quavovan.app.data.entity.channel.CommentListEntity;
import com.quavovan.app.data.entity.channel.CommentResultEntity;
import com.quavovan.app.data.entity.channel.PostAddResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostIncrPlayCountResultEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.data.entity.channel.PostPublishAuthEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.event.newer.NewerRewardProcessEvent;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.logic.upload.MediaUploadLogic;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.util.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLogic extends BaseLogic {
    public static final int DEFAULT_SIZE = 40;

    /**
     * Used by addPhotos to upload local photo files before the album request is sent.
     */
    private FileUploadLogic mFileUploadLogic;
    private MediaUploadLogic mMediaUploadLogic;
    private UserLogic mUserLogic;

    /**
     * Each collaborator is a new instance from LogicFactory built on the same Context, so
     * constructing a PostLogic also constructs a FileUploadLogic, a MediaUploadLogic and a
     * UserLogic.
     */
    public PostLogic(Context context) {
        super(context);
        mFileUploadLogic = LogicFactory.getFileUploadLogic(context);
        mMediaUploadLogic = LogicFactory.getMediaUploadLogic(context);
        mUserLogic = LogicFactory.getUserLogic(context);
    }

    /**
     * Packs the dimensions into a JSON string under resourceHeight and resourceWidth. For width
     * 720 and height 1280 the object holds resourceHeight 1280 and resourceWidth 720. Returns null
     * if put throws JSONException, so callers must accept a null string.
     */
    public static String buildResourceInfo(int width, int height) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("resourceHeight", height);
            obj.put("resourceWidth", width);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj.toString();
    }

    /**
     * The device id is read from MyApplication.getDeviceId_2 at call time and sent along with
     * page, index and count.
     */
    public void getSquarePostList(int page, long index, int count, LogicCallback<PostListResultEntity> callback) {
        String deviceId = MyApplication.getDeviceId_2();
        addSubscription(mRestClient.squarePostList(page, deviceId, index, count), callback);
    }

    public void inviteAnswer(long postId, long answerUid, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.postInviteAnswer(postId, answerUid), callback);
    }

    public void getHotAnswererList(LogicCallback<HotAnswererListResultEntity> callback) {
        addSubscription(mRestClient.getHotAnswerers(), callback);
    }

    /**
     * direction is passed through as a string without checks; index and count go to the request
     * with postId unchanged.
     */
    public void getSubPostList(long postId, long index, int count, String direction, LogicCallback<PostSubListResultEntity> callback) {
        addSubscription(mRestClient.postSubList(postId, index, count, direction), callback);
    }

    /**
     * This method and the two after it share one paging shape: lastId, size and a timestamp
     * string, all forwarded unchanged.
     */
    public void getPublishPostList(long lastId, int size, String timestamp, LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.postPublishList(lastId, size, timestamp), callback);
    }

    public void getReplyPostList(long lastId, int size, String timestamp, LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.postReplyList(lastId, size, timestamp), callback);
    }

    public void getLikePostList(long lastId, int size, String timestamp, LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.postLikeList(lastId, size, timestamp), callback);
    }

    public void postShare(long postId, LogicCallback<PostShareResultEntity> callback) {
        addSubscription(mRestClient.postShare(postId), callback);
    }

    /**
     * The wrapper only relays onFinish and onError, so callback must be non-null. imageId is a
     * boxed Long and goes to the request as given, together with imageWidth.
     */
    public void postComment(long postId, String content, Long imageId, int imageWidth,
                            final LogicCallback<CommentResultEntity> callback) {
        addSubscription(mRestClient.postComment(postId, content, imageId, imageWidth), new LogicCallback<CommentResultEntity>() {
            @Override
            public void onFinish(CommentResultEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void postSetSaw(long postId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.postSetSaw(postId), callback);
    }

    /**
     * The second request argument is always 1. callback may be null here, because every use of it
     * below is null-checked.
     */
    public void postLike(final long postId, final LogicCallback<PostLikeResultEntity> callback) {
        addSubscription(mRestClient.postLike(postId, 1), new LogicCallback<PostLikeResultEntity>() {
            @Override
            public void onFinish(PostLikeResultEntity data) {
                handleLikeResult(data);
            }

            public void handleLikeResult(PostLikeResultEntity data) {
                // The caller gets the result before the PostLikeEvent is posted. The event carries
                // postId and the server's status, so data is read directly at this point.
                if (callback != null) {
                    callback.onFinish(data);
                }
                EventBus.getDefault().post(new PostLikeEvent(postId, data.status));
                PostEntity postEntity = data.post;
                // Analytics are sent only when the response includes the post, status is non-zero,
                // and TimeUtils.isToday holds for its createTime. Level 1 reports
                // newpost_agree_action keyed by postid, level 2 reports newsubpost_agree_action
                // keyed by subpostid, and any other level reports nothing.
                if (postEntity != null && data.status != 0 && TimeUtils.isToday(postEntity.createTime)) {
                    if (postEntity.getLevel() == 1) {
                        ReportUtil.reportEvent(mContext, "newpost_agree_action",
                                "postid", String.valueOf(postEntity.postId));
                    } else if (postEntity.getLevel() == 2) {
                        ReportUtil.reportEvent(mContext, "newsubpost_agree_action",
                                "subpostid", String.valueOf(postEntity.postId));
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure only the callback is told; no PostLikeEvent and no analytics are
                // sent.
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Same relay pattern as postComment with commentId added, so callback must be non-null.
     */
    public void postCommentReply(long postId, long commentId, String content,
                                 final LogicCallback<CommentResultEntity> callback) {
        addSubscription(mRestClient.postCommentReply(postId, commentId, content), new LogicCallback<CommentResultEntity>() {
            @Override
            public void onFinish(CommentResultEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void deletePostComment(long postId, long commentId, final LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.deletePostComment(postId, commentId), new LogicCallback<StatusEntity>() {
            @Override
            public void onFinish(StatusEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Relays results unchanged; startId and direction are passed through as given.
     */
    public void postCommentList(long postId, long startId, String direction, final LogicCallback<CommentListEntity> callback) {
        addSubscription(mRestClient.postCommentList(postId, startId, direction), new LogicCallback<CommentListEntity>() {
            @Override
            public void onFinish(CommentListEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Publishes a type-2 post through channelPost with 1 as the second argument. On success the
     * returned postId is written into the entity held by upload, and then the same UploadEntity
     * object is handed to the callback, so the caller sees the id in place.
     */
    private void updateImageToChannel(final UploadEntity<PostEntity> upload,
                                      final LogicCallback<UploadEntity<PostEntity>> callback) {
        final PostEntity post = upload.getData();

        addSubscription(mRestClient.channelPost(post, 1), new LogicCallback<PostAddResultEntity>() {
            @Override
            public void onFinish(PostAddResultEntity data) {
                forwardPostAddResult(data);
            }

            public void forwardPostAddResult(PostAddResultEntity data) {
                upload.getData().postId = data.postId;
                callback.onFinish(upload);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Dispatches on the post's type field. Type 1 goes to addVideoPost (channelPost argument 3),
     * type 2 to updateImageToChannel (argument 1), and type 3 is sent inline here (argument 2).
     * Any other type matches no case, so no request is made and callback is never called.
     */
    public void addPost(final UploadEntity<PostEntity> upload, final LogicCallback<UploadEntity<PostEntity>> callback) {
        PostEntity postData = upload.getData();
        int type = postData.type;
        switch (type) {
            case 1:
                addVideoPost(upload, callback);
                break;
            case 2:
                this.updateImageToChannel(upload, callback);
                break;
            case 3:
                addSubscription(mRestClient.channelPost(postData, 2), new LogicCallback<PostAddResultEntity>() {
                    @Override
                    public void onFinish(PostAddResultEntity data) {
                        forwardPostAddResult(data);
                    }

                    public void forwardPostAddResult(PostAddResultEntity data) {
                        // As in the other branches, the server id is stored on the upload's own
                        // PostEntity before the callback receives upload.
                        upload.getData().postId = data.postId;
                        callback.onFinish(upload);
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                });
                break;
        }
    }

    private void addVideoPost(final UploadEntity<PostEntity> upload, final LogicCallback<UploadEntity<PostEntity>> callback) {
        final PostEntity post = upload.getData();
        addSubscription(mRestClient.channelPost(post, 3), new LogicCallback<PostAddResultEntity>() {
            @Override
            public void onFinish(PostAddResultEntity data) {
                forwardPostAddResult(data);
            }

            public void forwardPostAddResult(PostAddResultEntity data) {
                post.postId = data.postId;
                callback.onFinish(upload);
            }

            @Override
            public void onError(int code, String message) {
                // Only the video path marks the upload with status 1 on failure, and it does so
                // before forwarding the error. The type-2 and type-3 paths leave the status
                // untouched.
                upload.setStatus(1);
                callback.onError(code, message);
            }
        });
    }

    /**
     * The overloads set the network argument: video passes 1, photo passes 2, and the plain
     * overload passes 0.
     */
    public void loadVideoList(long userId, int size, String direction, LogicCallback<PostListEntity> callback) {
        loadPostList(userId, size, direction, 1, callback);
    }

    /**
     * Returns early without any request when callback is null.
     */
    public void loadPostList(long userId, int size, String direction, int network, LogicCallback<PostListEntity> callback) {
        if (callback == null) {
            return;
        }
        addSubscription(mRestClient.postListForDouhua(size, userId, direction, network), callback);
    }

    public void loadPhotoList(long userId, int size, String direction, LogicCallback<PostListEntity> callback) {
        loadPostList(userId, size, direction, 2, callback);
    }

    public void loadPostList(long userId, int size, String direction, LogicCallback<PostListEntity> callback) {
        loadPostList(userId, size, direction, 0, callback);
    }

    /**
     * Runs two chained steps. The photos are uploaded through FileUploadLogic, and the resulting
     * String array is then sent to addAlbumPhotos, whose List<Long> reaches callback. If the
     * upload fails, the error goes straight to callback and the album request is never made.
     */
    public void addPhotos(List<String> photos, final LogicCallback<List<Long>> callback) {
        mFileUploadLogic.uploadPhotos(photos, new LogicCallback<String[]>() {
            @Override
            public void onFinish(String[] data) {
                forwardPhotoUploadResult(data);
            }

            public void forwardPhotoUploadResult(String[] data) {
                updateAlbumPhotos(data, callback);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    private void updateAlbumPhotos(String[] photos, LogicCallback<List<Long>> callback) {
        addSubscription(mRestClient.addAlbumPhotos(photos), callback);
    }

    public void deletePost(final long postId, final int postType, final LogicCallback<Void> callback) {
        addSubscription(mRestClient.deletePost(postId), new LogicCallback<Void>() {
            @Override
            public void onFinish(Void data) {
                forwardDeleteResult(data);
            }

            // callback receives null rather than data. After that, a ChannelPostEvent built with 2
            // and carrying postType and postId is posted on the default EventBus. The event is
            // sent only after a successful delete.
            public void forwardDeleteResult(Void data) {
                callback.onFinish(null);
                ChannelPostEvent postEvent = new ChannelPostEvent(2);
                postEvent.setPostType(postType);
                postEvent.setPostId(postId);
                EventBus.getDefault().post(postEvent);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Forwards the post info unchanged, so callback must be non-null.
     */
    public void getPost(long postId, final LogicCallback<PostInfoResultEntity> callback) {
        addSubscription(mRestClient.postInfo(postId), new LogicCallback<PostInfoResultEntity>() {
            @Override
            public void onFinish(PostInfoResultEntity data) {
                forwardPostInfo(data);
            }

            public void forwardPostInfo(PostInfoResultEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Null or empty lists return without a request. Each id is appended with a leading comma, and
     * substring(1) drops the first comma: ids 5, 7 and 9 build ",5,7,9" and are sent as "5,7,9".
     * No callback is passed.
     */
    public void batchIncrPostShowedCount(List<Long> postIdList) {
        if (postIdList == null || postIdList.isEmpty()) {
            return;
        }
        final StringBuffer postIds = new StringBuffer();
        for (long postId : postIdList) {
            postIds.append(",").append(postId);
        }
        addSubscription(mRestClient.batchIncrPostShowedCount(postIds.substring(1)), null);
    }

    /**
     * Reuses the batch endpoint with a single id, so postId 42 is sent as "42".
     */
    public void incPostShowedCount(long postId) {
        addSubscription(mRestClient.batchIncrPostShowedCount(String.valueOf(postId)), null);

    }

    /**
     * On success the only effect is a NewerRewardProcessEvent, posted when the response carries
     * newerProcessInfo. Errors are ignored, and the caller gets no result either way.
     */
    public void incrPostPlayCount(long postId, int playCount) {
        addSubscription(mRestClient.incrPostPlayCount(postId, playCount), new LogicCallback<PostIncrPlayCountResultEntity>() {
            @Override
            public void onFinish(PostIncrPlayCountResultEntity data) {
                forwardPlayCountResult(data);
            }

            public void forwardPlayCountResult(PostIncrPlayCountResultEntity data) {
                if (data != null && data.newerProcessInfo != null) {
                    EventBus.getDefault().post(new NewerRewardProcessEvent(data.newerProcessInfo));
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public void checkPostPubAuth(int postType, LogicCallback<PostPublishAuthEntity> callback) {
        addSubscription(mRestClient.checkPostPubAuth(postType), callback);
    }

    /**
     * postType is a String here, unlike the int used by checkPostPubAuth and auditVote, and it
     * goes through as given.
     */
    public void shareToFollower(long postId, String postType, int shareId, LogicCallback<PostShareResultEntity> callback) {
        addSubscription(mRestClient.postShareToFollower(postId, postType, shareId), callback);
    }

    public void getAuditList(int page, String pageSize, LogicCallback<PostListEntity> callback) {
        addSubscription(mRestClient.postAuditList(page, pageSize), callback);
    }

    /**
     * callback may be null. After a successful vote, the analytics event depends on postType: 1
     * reports post_report_action, 2 reports subpost_report_action, 3 reports
     * subsubpost_report_action, and other values report nothing. The value reported under reason
     * is auditTag; the reason argument goes only to the request.
     */
    public void auditVote(long postId, final int postType, final int auditTag, int reason, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.postAuditVote(postId, postType, auditTag, reason), new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleAuditResult(data);
            }

            public void handleAuditResult(EmptyDataEntity data) {
                if (callback != null) {
                    callback.onFinish(data);
                }
                if (postType == 1) {
                    ReportUtil.reportEvent(mContext, "post_report_action", "reason", String.valueOf(auditTag));
                } else if (postType == 2) {
                    ReportUtil.reportEvent(mContext, "subpost_report_action", "reason", String.valueOf(auditTag));
                } else if (postType == 3) {
                    ReportUtil.reportEvent(mContext, "subsubpost_report_action", "reason", String.valueOf(auditTag));
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * The request receives auditTag, postId and reason in that order, and nothing is reported to
     * analytics here.
     */
    public void doAudit(int auditTag, long postId, int reason, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.postAudit(auditTag, postId, reason), callback);
    }
}
