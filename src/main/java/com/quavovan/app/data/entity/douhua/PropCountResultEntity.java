/*
 * Holds a single integer count as the whole result.
 */
package com.quavovan.app.data.entity.douhua;

/**
 * 礼物接口返回的结果
 */
public class PropCountResultEntity {

    public int count;
}
