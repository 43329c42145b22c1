package com.quavovan.app.data.net.req;

import java.util.HashMap;
import java.util.Map;

public class PostListParams2 {
	private final int size;
	private final long otherUid;
	private final String context;
	private final int postType;

	public PostListParams2(int size, long otherUid, String context, int postType) {
		this.size = size;
		this.otherUid = otherUid;
		this.context = context;
		this.postType = postType;
	}

	/**
	 * size, otherUid and postType are always sent; an otherUid of 0 goes out as "0". A null
	 * context (the first page) leaves the key out.
	 */
	public Map<String, String> toMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("size", String.valueOf(size));
		map.put("otherUid", String.valueOf(otherUid));
		if (context != null) {
			map.put("context", context);
		}
		map.put("postType", String.valueOf(postType));
		return map;
	}
}
