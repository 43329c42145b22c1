/*
 * Wraps a WalletDetailEntity in a public field that the constructor sets.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.wallet.WalletDetailEntity;

public class WalletUpdateEvent {

    public WalletDetailEntity detail;

    public WalletUpdateEvent(WalletDetailEntity detail) {
        this.detail = detail;
    }
}
