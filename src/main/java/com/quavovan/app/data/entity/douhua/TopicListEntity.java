/*
 * Holds a list of topic strings with context and hasMore fields beside it.
 */
package com.quavovan.app.data.entity.douhua;

import java.util.List;

/**
 * 对话列表页 返回
 */
public class TopicListEntity {


    public List<String> topics;
    public String context;
    public boolean hasMore;
}
