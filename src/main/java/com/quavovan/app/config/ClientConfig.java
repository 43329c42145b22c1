package com.quavovan.app.config;

import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.data.entity.MercyPrivilegeEntity;

import java.util.List;
import java.util.Map;

/**
 * Client settings delivered by the server (GET api/clientConfig), held by ApiLogic.
 */
public class ClientConfig {

    /**
     * Privilege levels shown on the mercy page.
     */
    public List<MercyPrivilegeEntity> mercyPrivilegeDefs;

    /**
     * Audit / report reasons: code to text.
     */
    public Map<Integer, String> postAuditRet;

    /**
     * Takes over the server's values; a null entity leaves the config unchanged.
     */
    public void fromEntity(ClientConfigEntity entity) {
        if (entity == null) {
            return;
        }
        mercyPrivilegeDefs = entity.mercyPrivilegeDefs;
        postAuditRet = entity.postAuditRet;
    }

    @Override
    public String toString() {
        return "ClientConfig{" +
                "mercyPrivilegeDefs=" + mercyPrivilegeDefs +
                ", postAuditRet=" + postAuditRet +
                '}';
    }
}
