/*
 * Two flags: whether an invite code may be entered and whether a master is already set.
 */
package com.quavovan.app.data.entity.apprentice;

public class CheckIsCanInputInviteCodeResultEntity {
    public boolean canInputInviteCode;
    public boolean hasMaster;
}
