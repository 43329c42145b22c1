package com.quavovan.app.data.entity.channel;

public class PostReferenceCmtBodyEntity {
    public long uid;
    public String nickName;
    public String avatarUrl;
    public String content;
    public boolean isV;// 是否V
    public int status; // 新的状态 0 通过 ,1 审核中 2 delete ,3 未通过 4 屏蔽 5 举报
    /**
     * mStatus is separate from status, whose codes are listed above.
     */
    public int mStatus;
}
