/*
 * Holds a current-day sign-in flag plus per-day SignInDayEntity entries.
 */
package com.quavovan.app.data.entity.task;

import java.util.List;

public class SignInInfoResultEntity {

    public boolean currDaySignIn;
    public List<SignInDayEntity> dayInfos;

}
