/*
 * A share scene: id, description and the list of templates it offers.
 */
package com.quavovan.app.data.entity.apprentice;

import java.util.List;

public class ShareSceneInfoEntity {
    public long id;
    public String description;
    public List<ShareSceneTemplateEntity> templates;
}
