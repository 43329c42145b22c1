/*
 * Bundles a post id, a long money value, an int size and a boolean flag in public fields that the
 * constructor sets once.
 */
package com.quavovan.app.event;

public class PaySuccessEvent {

    public long postId;
    public long money;
    public int size;
    public boolean isGivingOne;

    public PaySuccessEvent(long postId, long money, int size, boolean isGivingOne) {
        this.postId = postId;
        this.money = money;
        this.size = size;
        this.isGivingOne = isGivingOne;
    }

}
