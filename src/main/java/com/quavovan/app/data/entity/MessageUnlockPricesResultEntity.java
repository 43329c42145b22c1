/*
 * Holds the list of integer unlock prices for messages; it is null until assigned.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class MessageUnlockPricesResultEntity {
    public List<Integer> unlockPrices;
}
