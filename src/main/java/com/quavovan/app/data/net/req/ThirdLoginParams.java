/*
 * Third-party login request whose public fields are read when toMap runs.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginParams {
	public static final String LOGIN_TYPE_WECHAT = "wechat";
	public static final String LOGIN_TYPE_QQ = "qq";
	public String code;
	public String accessToken;
	public String openId;
	public String marketChannel;
	public String loginType;

	public Map<String, String> toMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		// code, accessToken and openId are sent only when non-empty, while marketChannel and
		// loginType are always put, even as null values.
		if (StringUtils.isNotEmpty(code)) {
			map.put("code", code);
		}
		if (StringUtils.isNotEmpty(accessToken)) {
			map.put("accessToken", accessToken);
		}
		if (StringUtils.isNotEmpty(openId)) {
			map.put("openId", openId);
		}
		map.put("marketChannel", marketChannel);
		map.put("loginType", loginType);
		return map;
	}
}
