/*
 * Wraps a list of DefaultBgmResultEntity items, each one a named resource with a size.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class DefaultBgmListResultEntity {
    public List<DefaultBgmResultEntity> list;
}
