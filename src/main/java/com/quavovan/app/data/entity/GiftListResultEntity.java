/*
 * Wraps a list of gift definitions; the list is null until assigned.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class GiftListResultEntity {
    public List<GiftEntity> list;
}
