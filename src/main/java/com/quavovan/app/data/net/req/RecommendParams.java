/*
 * Recommendation paging request: size is always sent and context only when non-empty, so a null or
 * "" context sends just size.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RecommendParams {
	private final String context;
	private final int size;

	public RecommendParams(int size, String context) {
		this.context = context;
		this.size = size;
	}

	public Map<String, String> toMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(context)) {
			map.put("context", context);
		}
		map.put("size", String.valueOf(size));
		return map;
	}
}
