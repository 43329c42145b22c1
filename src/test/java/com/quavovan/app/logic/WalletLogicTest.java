/*
 * Drives the wallet logic through its callback and returns whichever arrives, the entity from
 * onFinish or the boxed code from onError, as one Object. This lets one helper serve both the
 * logged-out and the logged-in case, which the test tells apart by type.
 */
package com.quavovan.app.logic;

import static org.junit.Assert.assertEquals;

import com.quavovan.app.BackendTest;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A logic class's callback: onError with the server's status, then onFinish with its data. */
public class WalletLogicTest extends BackendTest {

    private static Object walletDetail() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        LogicFactory.getWalletLogic(RuntimeEnvironment.getApplication()).getWalletDetail(
                new LogicCallback<WalletDetailEntity>() {
                    @Override
                    public void onFinish(WalletDetailEntity data) {
                        result.set(data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Boxed to Integer, so assertEquals(-1003, ...) compares it as a number.
                        result.set(errorCode);
                    }
                });
        // The callback can arrive later than getWalletDetail returns, so the result is read only
        // after it is set.
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void errorWithoutLoginThenTheWalletOfTheLoggedInUser() throws Exception {
        assertEquals(-1003, walletDetail());

        login("13800000001", "secret1");
        WalletDetailEntity wallet = (WalletDetailEntity) walletDetail();
        // Index 0 of the stored pair is compared with coin and index 1 with money.
        long[] stored = server.getWallet(server.getUid("13800000001"));
        assertEquals(stored[0], wallet.coin);
        assertEquals(stored[1], wallet.money);
    }
}
