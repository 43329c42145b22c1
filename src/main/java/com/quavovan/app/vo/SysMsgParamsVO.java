/*
 * Carries the post id parameter of a system message.
 */
package com.quavovan.app.vo;

public class SysMsgParamsVO {
    public long postId;
}
