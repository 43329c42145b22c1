package com.quavovan.app.view;

import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.entity.InteractMsgEntity;

import java.util.List;

/**
 * View of the system and interaction message lists. A screen shows only some of the lists, so
 * the list callbacks do nothing unless the screen overrides them.
 */
public interface ISysMessageView {
    void showError(int errorCode, String errorMsg);

    void showNoMore();

    default void showInteractMsgList(List<InteractMsgEntity> data, boolean refresh) {
    }

    default void showSysMsgList(List<SysMessage> data, boolean refresh) {
    }

    /**
     * The locally stored system messages, as SysMessagePresenter.executeGetLocalSysMessageList
     * reports them.
     */
    default void showSysMessageList(List<SysMessage> list, boolean isRefresh) {
    }
}
