/*
 * Chat message request whose toMap always sends all six keys.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageParams {
	public long toUid;
	public String content;
	public int chatMsgType;
	/**
	 * Defaults to -1, which is sent as "-1" when the caller never sets a price.
	 */
	public int unlockPrice = -1;
	public String resourceJson;
	public int isGroupMsg;

	public Map<String, String> toMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("toUid", String.valueOf(toUid));
		// content and resourceJson pass through StringUtils.ensureNotEmpty before being put, while
		// the numeric fields use String.valueOf.
		map.put("content", StringUtils.ensureNotEmpty(content));
		map.put("chatMsgType", String.valueOf(chatMsgType));
		map.put("unlockPrice", String.valueOf(unlockPrice));
		map.put("resourceJson", StringUtils.ensureNotEmpty(resourceJson));
		map.put("isGroupMsg", String.valueOf(isGroupMsg));
		return map;
	}
}
