/*
 * Report request; toMap always puts all five keys and passes reasonStr and content through as
 * given, null included.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportParams {
	public Long relatedId;//关联数据的ID
	public int reportType;//上报数据的类型
	public int reason;//举报的原因
	public String reasonStr;//举报的原因
	public String content;//举报的内容

	public Map<String,String> toMap(){
		HashMap<String,String> map=new HashMap<String,String>();
		// relatedId is a boxed Long and is converted with StringUtils.toString instead of
		// String.valueOf.
		map.put("relatiedId",StringUtils.toString(relatedId));
		map.put("reportType",String.valueOf(reportType));
		map.put("reason",String.valueOf(reason));
		map.put("reasonStr",reasonStr);
		map.put("content",content);
		return map;
	}
}
