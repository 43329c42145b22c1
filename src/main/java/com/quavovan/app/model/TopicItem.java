/*
 * Tags topic strings with one of three display kinds (selected, input or recommend), and builds
 * such items in bulk from a plain list of strings.
 */
package com.quavovan.app.model;

import java.util.ArrayList;
import java.util.List;

public class TopicItem {
    public static final int TOPIC_ITEM_TYPE_SELECTED = 1;
    public static final int TOPIC_ITEM_TYPE_INPUT = 2;
    public static final int TOPIC_ITEM_TYPE_RECOMMEND = 3;

    public String topic;
    public int itemType;

    public TopicItem(String topic, int itemType) {
        this.topic = topic;
        this.itemType = itemType;
    }

    /**
     * Returns a new mutable list in input order, with every item given the same type. Null or
     * empty input gives an empty list, never null.
     */
    public static List<TopicItem> getTopicItemListFromTopicList(List<String> topicList, int type) {
        List<TopicItem> list = new ArrayList<TopicItem>();
        if (topicList != null && topicList.size() > 0) {
            for(String topic : topicList) {
                list.add(new TopicItem(topic, type));
            }
        }
        return list;
    }
}
