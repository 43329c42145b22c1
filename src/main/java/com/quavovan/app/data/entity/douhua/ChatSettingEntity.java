/*
 * Carries chat settings as a string-to-string map and holds no logic.
 */
package com.quavovan.app.data.entity.douhua;

import java.util.Map;

/**
 * 聊天设置
 */
public class ChatSettingEntity {

    public Map<String, String> settings;
}
