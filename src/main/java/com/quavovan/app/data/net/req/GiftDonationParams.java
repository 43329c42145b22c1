/*
 * Gift donation request that always sends all five keys; unset numeric fields go out as "0", and
 * bizType defaults to "call".
 */
package com.quavovan.app.data.net.req;

import java.util.HashMap;
import java.util.Map;

public class GiftDonationParams {
	public static final String BIZ_TYPE_CALL = "call";
	public long receiverUid;
	public long giftId;
	public int num;
	public long relatedId;
	public String bizType = BIZ_TYPE_CALL;

	/**
	 * Reads the public fields at call time, so set them before calling.
	 */
	public Map<String, String> toMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("receiverUid", String.valueOf(receiverUid));
		map.put("giftId", String.valueOf(giftId));
		map.put("num", String.valueOf(num));
		map.put("relatedId", String.valueOf(relatedId));
		map.put("bizType", bizType);
		return map;
	}
}
