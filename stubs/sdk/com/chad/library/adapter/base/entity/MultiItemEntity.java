/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served): the row type a
 * BaseMultiItemQuickAdapter reads to choose a layout.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
