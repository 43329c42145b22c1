/*
 * Gift list request; a type of 0 leaves the key out, while type 3 sends "type"="3".
 */
package com.quavovan.app.data.net.req;

import java.util.HashMap;
import java.util.Map;

public class GiftListParams {
	public int type = 0;

	public Map<String, String> toMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		if (type != 0) {
			map.put("type", String.valueOf(type));
		}
		return map;
	}
}
