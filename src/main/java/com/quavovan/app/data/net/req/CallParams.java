/*
 * Call request map; both constructors always put toUid and mediaType.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;

public class CallParams extends HashMap<String,String>{


	public CallParams(long userId,String mediaType) {
		this.put("toUid", StringUtils.toString(userId));
		this.put("mediaType",mediaType);
	}

	public CallParams(long userId,String mediaType,long callInviteId,String callTopic) {
		this.put("toUid", StringUtils.toString(userId));
		this.put("mediaType",mediaType);
		// The longer constructor adds callInviteId only when above 0 and callTopic only when
		// non-empty; for example, invite id 0 and topic "" give just the two base keys.
		if(callInviteId>0)
			this.put("callInviteId",StringUtils.toString(callInviteId));
		if(StringUtils.isNotEmpty(callTopic))
			this.put("callTopic",callTopic);
	}


}
