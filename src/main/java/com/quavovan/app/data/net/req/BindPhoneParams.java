/*
 * Request map for binding a phone: mobile and code are each put only when non-empty, so a null or
 * "" value leaves that key out.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;

public class BindPhoneParams extends HashMap<String,String>{
	public String mobile;
	public String code;

	public BindPhoneParams(String mobile, String code) {
		if(StringUtils.isNotEmpty(mobile)){
			this.put("mobile", mobile);
		}
		if(StringUtils.isNotEmpty(code)){
			this.put("code", code);
		}

	}
}
