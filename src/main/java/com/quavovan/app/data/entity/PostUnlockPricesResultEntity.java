/*
 * Holds the list of integer unlock prices for posts; it is null until assigned.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class PostUnlockPricesResultEntity {
    public List<Integer> unlockPrices;
}
