/*
 * Holds one page of IntimacyTopEntity rows, with a context string and a hasMore flag.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class IntimacyListResultEntity {
    public List<IntimacyTopEntity> list;
    public String context;
    public boolean hasMore;
}
