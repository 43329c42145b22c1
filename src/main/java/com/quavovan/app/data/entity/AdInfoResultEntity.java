/*
 * Wraps the list of ad entries a response returns; the list starts null, not empty.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class AdInfoResultEntity {
    public List<AdInfoEntity> adInfos=null;
}
