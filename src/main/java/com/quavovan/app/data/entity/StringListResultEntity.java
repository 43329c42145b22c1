/*
 * Wraps a single list of strings returned by a response.
 */
package com.quavovan.app.data.entity;

import java.util.List;

/**
 * 返回有string列表的
 */
public class StringListResultEntity {
    public List<String> list;
}
