/*
 * One page of apprentice rows with a string cursor and more-pages flag.
 */
package com.quavovan.app.data.entity.apprentice;

import java.util.List;

public class ApprenticeInfoListEntity {
    public List<ApprenticeInfoEntity> list;
    public String context;
    public boolean hasMore;
}
