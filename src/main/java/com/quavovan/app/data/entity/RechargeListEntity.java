/*
 * Wraps the list of recharge products a response returns.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class RechargeListEntity {

    public List<RechargeEntity> products;

}
