/*
 * Holds client configuration: the list of mercy privilege definitions and a map from integer audit
 * result codes to strings.
 */
package com.quavovan.app.data.entity;

import java.util.List;
import java.util.Map;

public class ClientConfigEntity {
    public List<MercyPrivilegeEntity> mercyPrivilegeDefs;
    /**
     * 插入放弃和封禁记录 3、4
     * 没有的,不需要
     */
    public Map<Integer, String> postAuditRet;
}
