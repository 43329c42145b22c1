/*
 * Wraps the gift donation record a response returns, under the name giftMsg.
 */
package com.quavovan.app.data.entity;

public class GiftDonationResultEntity {
    public GiftDonationEntity giftMsg;
}
