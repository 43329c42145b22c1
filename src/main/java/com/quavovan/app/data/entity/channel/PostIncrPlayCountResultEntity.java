/*
 * Result of raising a post's play count, carrying a NewerProcessInfoEntity.
 */
package com.quavovan.app.data.entity.channel;

import com.quavovan.app.data.entity.newer.NewerProcessInfoEntity;

public class PostIncrPlayCountResultEntity {
    public NewerProcessInfoEntity newerProcessInfo;
}
