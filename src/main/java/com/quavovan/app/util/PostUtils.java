package com.quavovan.app.util;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.channel.PostEntity;

/**
 * 帖子相关
 */
public class PostUtils {

    /**
     * Cover used by voice posts that have none of their own.
     */
    private static final String DEFAULT_COVER_URL = "https://static.media-app.example/v2/fixed-img/post/default-cover.png";

    /**
     * The level of a post about to be written, by the same rule as PostEntity.getLevel: 1 for
     * a new post (no parent), 2 for a reply to a main post (parent is the root), 3 for a comment
     * on a reply (parent and root both set and different).
     */
    public static int decideLevel(long parentPostId, long rootPostId) {
        if (parentPostId > 0 && rootPostId > 0 && parentPostId != rootPostId) {
            return 3;
        } else if (parentPostId > 0 && parentPostId == rootPostId) {
            return 2;
        }
        return 1;
    }

    public static String getDefaultCoverUrl() {
        return DEFAULT_COVER_URL;
    }

    /**
     * The string resource naming a post type (PostEntity.TYPE_*), or 0 for a type without a name.
     */
    public static int getPostTypeName(int postType) {
        switch (postType) {
            case PostEntity.TYPE_VIDEO:
                return R.string.post_type_video;
            case PostEntity.TYPE_IMAGE:
            case PostEntity.TYPE_PHOTOS:
                return R.string.post_type_image;
            case PostEntity.TYPE_VOICE:
                return R.string.post_type_voice;
            case PostEntity.TYPE_REPLY:
                return R.string.post_type_reply;
            case PostEntity.TYPE_TEXT:
                return R.string.post_type_text;
            default:
                return 0;
        }
    }
}
