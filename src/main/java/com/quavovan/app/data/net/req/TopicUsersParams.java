/*
 * Topic user list request with mutable public fields; toMap reads their current values.
 */
package com.quavovan.app.data.net.req;

import com.quavovan.app.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicUsersParams {
	public  String topic;
	public  String context;
	public  int size;

	public TopicUsersParams(String topic,String context,int size){
		this.topic=topic;
		this.context=context;
		this.size=size;
	}

	public Map<String,String> toMap(){
		Map<String,String> map=new HashMap<>();
		// topic and context are skipped when empty and size is always sent, so two null strings
		// give only "size"="10" for size 10.
		if(StringUtils.isNotEmpty(topic)){
			map.put("topic",topic);
		}
		if(StringUtils.isNotEmpty(context)){
			map.put("context",context);
		}
		map.put("size",String.valueOf(size));
		return map;
	}
}
