/*
 * Holds a list of WalletChangeLogEntity rows with context and hasMore fields.
 */
package com.quavovan.app.data.entity.wallet;

import java.util.List;

public class WalletChangeLogListEntity {

    public List<WalletChangeLogEntity> list;
    public String context;
    public boolean hasMore;

}
