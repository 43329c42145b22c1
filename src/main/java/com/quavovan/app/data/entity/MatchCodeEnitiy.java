/*
 * Holds a code, an optional otherCode and a creation time; isSingleCode is true when otherCode is
 * empty.
 */
package com.quavovan.app.data.entity;

import com.quavovan.app.common.util.StringUtils;

public class MatchCodeEnitiy {
    public String code;
    public String otherCode;
    public long createTime;

    public boolean isSingleCode(){
        return StringUtils.isEmpty(otherCode);
    }
}
