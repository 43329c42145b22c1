/*
 * Holds a list of PayHistoryEntity rows plus context and hasMore fields.
 */
package com.quavovan.app.data.entity.pay;

import java.util.List;

/**
 * 支付记录
 */
public class PayHistoryResultEntity {

    public List<PayHistoryEntity> list;
    public String context;
    public boolean hasMore;

}
