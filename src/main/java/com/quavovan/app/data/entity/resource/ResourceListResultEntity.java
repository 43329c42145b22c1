/*
 * Holds a version number together with a list of ResourceEntity items.
 */
package com.quavovan.app.data.entity.resource;

import java.util.List;

public class ResourceListResultEntity {

    public long version;
    public List<ResourceEntity> list;

}
