/*
 * Holds one boolean result field, which stays false unless it is set after construction.
 */
package com.quavovan.app.data.entity.newer;

public class IsMobileUsedResultEntity {

    // 手机号是否被使用过
    public boolean isMobileUsed = false;
}
