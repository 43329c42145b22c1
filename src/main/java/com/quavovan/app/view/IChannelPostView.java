/*
 * Reports either an error code with a message, or a list of unlock prices.
 */
package com.quavovan.app.view;

import java.util.List;

public interface IChannelPostView {
    void showError(int errorCode, String errorMsg);

    void onGetUnlockPrices(List<Integer> priceList);
}
