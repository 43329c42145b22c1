/*
 * Mutable holder for a followed user's uid and a follow flag. It has no constructor arguments, so
 * these stay 0 and false until the setters run.
 */
package com.quavovan.app.event;

public class FollowEvent {
    private long followedUserUid;
    private boolean isFollowedUser;

    public long getFollowedUserUid() {
        return followedUserUid;
    }

    public void setFollowedUserUid(long followedUserUid) {
        this.followedUserUid = followedUserUid;
    }

    public boolean isFollowedUser() {
        return isFollowedUser;
    }

    public void setFollowedUser(boolean followedUser) {
        isFollowedUser = followedUser;
    }

}
