/*
 * Carries the paging query for a channel's post list and turns it into request parameters.
 */
package com.quavovan.app.data.net.req.channel;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PostListParams {
	public Long channelId;
	public Long postId;
	public int mode;
	public int size;

	/**
	 * All four keys are always written. The Long ids, which may be null, go through
	 * StringUtils.toString, and an unset size is sent as "0".
	 */
	public Map<String, String> toMap() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("channelId", StringUtils.toString(channelId));
		paramMap.put("postId", StringUtils.toString(postId));
		paramMap.put("mode", String.valueOf(mode));
		paramMap.put("size", String.valueOf(size));
		return paramMap;
	}
}
