/*
 * Immutable request parameters for a recommendation fetch: a size and an optional context value.
 */
package com.quavovan.app.data.net.req.douhua;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class DhRecommendParams {
	private final String context;
	private final int size;
	public DhRecommendParams(int size,String context) {
		super();
		this.context = context;
		this.size = size;
	}
	
	/**
	 * context is left out when it is null or empty. size is always sent, even when it is 0.
	 */
	public Map<String, String> toMap(){
		Map<String, String> paramMap = new HashMap<String, String>();
		if(StringUtils.isNotEmpty(context)) paramMap.put("context", context);;
		paramMap.put("size",String.valueOf(size));
		return paramMap;
	}
}
