/*
 * Collects call report fields as boxed values, which stay null until set.
 */
package com.quavovan.app.data.entity;

import com.alibaba.fastjson.JSON;

public class ReportInfoEntity {

    public Long callId;
    public Long joinedOfUid;
    public String offlineReason;
    public Integer errorCode;
    public String reason;
    public Integer result; // 通:1，不通:0

    /**
     * Serializes this object with fastjson's JSON.toJSONString, which by default leaves null
     * fields out of the output.
     */
    public  String toJson(){
        return JSON.toJSONString(this);
    }
}
