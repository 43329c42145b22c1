/*
 * Pairs an audit result code with its description text, and fixes CODE_CANCEL at 1000.
 */
package com.quavovan.app.vo;

public class PostAuditRetItemVO {
    public static final int CODE_CANCEL = 1000;
    
    public int code;
    public String desc;

    public PostAuditRetItemVO(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
