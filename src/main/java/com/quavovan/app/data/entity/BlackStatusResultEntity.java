/*
 * Holds the block state between two users in both directions as two independent flags.
 */
package com.quavovan.app.data.entity;

public class BlackStatusResultEntity {
    public boolean isToInFromBlackList; // 别人屏蔽了我
    public boolean isFromInToBlackList; //  我屏蔽了别人
}
