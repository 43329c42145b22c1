/*
 * Wraps a single NewerProcessInfoEntity reference, which the constructor assigns directly without
 * checking it.
 */
package com.quavovan.app.event.newer;

import com.quavovan.app.data.entity.newer.NewerProcessInfoEntity;

public class NewerRewardProcessEvent {

    public NewerProcessInfoEntity procInfo;

    public NewerRewardProcessEvent(NewerProcessInfoEntity procInfo){
        this.procInfo = procInfo;
    }

}
