/*
 * Immutable request for a super-VIP purchase, turned into a string map by toMap.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BuySuperVipParams {
	private final String type;
	private final String sourcePage;
	private final long sourceRelatedUid;

	public BuySuperVipParams(String type, long sourceRelatedUid, String sourcePage) {
		this.type = type;
		this.sourcePage = sourcePage;
		this.sourceRelatedUid = sourceRelatedUid;
	}

	public Map<String, String> toMap() {
		HashMap<String, String> map = new HashMap<>();
		map.put("type", type);
		// Only a positive uid is sent; a uid of 0 leaves the key out. type is put even when it is
		// null.
		if(sourceRelatedUid > 0){
			map.put("sourceRelatedUid", String.valueOf(sourceRelatedUid));
		}
		if(StringUtils.isNotEmpty(sourcePage)){
			map.put("sourcePage", sourcePage);
		}
		return map;
	}
}
