/*
 * Groups three intimacy records for one row: self-paid, other-paid and total.
 */
package com.quavovan.app.data.entity;

public class IntimacyTopEntity {

    public IntimacyEntity selfPayIntimacyVO;
    public IntimacyEntity otherPayIntimacyVO;
    public IntimacyEntity totalIntimacyVO;
}
