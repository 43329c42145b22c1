/*
 * User search request: context and query are each sent only when non-empty, and size is always
 * sent.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchUserParams {
	private final String context;
	private final int size;
	private final String query;

	public SearchUserParams(String query, int size, String context) {
		this.context = context;
		this.size = size;
		this.query=query;
	}

	public Map<String, String> toMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(context)) {
			map.put("context", context);
		}
		// Example: query "" with a null context and size 20 gives just size="20".
		if(StringUtils.isNotEmpty(query)){
			map.put("query", query);
		}
		map.put("size", String.valueOf(size));
		return map;
	}
}
