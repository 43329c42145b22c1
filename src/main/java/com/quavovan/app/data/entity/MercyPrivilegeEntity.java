/*
 * Defines one privilege that unlocks once a user's mercy reaches a threshold, with a dark icon and
 * a light icon.
 */
package com.quavovan.app.data.entity;

public class MercyPrivilegeEntity {

    /**
     * id : 1
     * title : 盟主
     * darkIconUrl : xxxx
     * lightIconUrl : xxxx
     * unlockMercy : 1000
     * description : xxxx
     */

    public int id;
    public String title;
    public String darkIconUrl;
    public String lightIconUrl;
    public long unlockMercy;
    public String description;

    /**
     * Reaching the threshold exactly counts as unlocked: with an unlockMercy of 1000, a mercy of
     * 1000 gives lightIconUrl and a mercy of 999 gives darkIconUrl.
     */
    public String getIconUrl(long mercy) {
        return unlockMercy <= mercy ? lightIconUrl : darkIconUrl;
    }

    /**
     * Uses the same <= test as getIconUrl, so the chosen icon and the lock state always agree.
     */
    public boolean isUnlock(long mercy){
        return unlockMercy <= mercy ;
    }

}
