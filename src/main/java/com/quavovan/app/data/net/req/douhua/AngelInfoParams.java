/*
 * Wraps another user's id and a ticket flag as the request parameters for one lookup.
 */
package com.quavovan.app.data.net.req.douhua;

import java.util.HashMap;
import java.util.Map;

public class AngelInfoParams {
	public long otherUid;
	public int isUseTicket = 0;
	public AngelInfoParams(long otherUid) {
		super();
		this.otherUid = otherUid;
	}
	
		/**
		 * Sets the ticket flag explicitly; the one-argument constructor leaves it at 0.
		 */
		public AngelInfoParams(long otherUid, int isUseTicket) {
		super();
		this.otherUid = otherUid;
		this.isUseTicket = isUseTicket;
	}

		
	/**
	 * Both keys are always sent as decimal strings. For example, otherUid 42 with no flag gives
	 * otherUid="42" and isUseTicket="0".
	 */
	public Map<String, String> toMap(){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("otherUid",String.valueOf(otherUid));
		paramMap.put("isUseTicket",String.valueOf(isUseTicket));
		return paramMap;
	}
}
