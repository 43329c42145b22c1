/*
 * Callbacks for ad results: no ads, an ad list with a key, an error, or a view change.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.ADEntity;

import java.util.List;

public interface IADView {
    void onNoAd();

    void onShowADListView(List<ADEntity> adList, String key);

    void onError(String errorMsg);

    void onNeedChangeADView();
}
