/*
 * Describes one ad entry and gives it value equality over its identifying fields.
 */
package com.quavovan.app.data.entity;

import com.quavovan.app.common.util.StringUtils;

public class AdInfoEntity {
    public long id;
    public int type;                //广告位置类型
    public int clickType;
    public String url;
    public String pic;
    public long channelId;
    public String title;

    /**
     * Only clickType 1 counts as a web link; every other value returns false.
     */
    public boolean isWebUrl(){
        return clickType==1;
    }

    /**
     * Compares id, type, clickType, url and pic, and ignores channelId and title. Before
     * String.equals, url and pic both pass through StringUtils.ensureNotEmpty.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj==this){
            return true;
        }
        if(obj==null){
            return false;
        }
        // Because classes are compared with getClass, a subclass instance never equals a plain
        // AdInfoEntity.
        if(getClass()!=obj.getClass()){
            return false;
        }
        AdInfoEntity other=(AdInfoEntity)obj;
        if(other.id!=id
                ||other.type!=type
                ||other.clickType!=clickType
                ||!StringUtils.ensureNotEmpty(url).equals(StringUtils.ensureNotEmpty(other.url))
                ||!StringUtils.ensureNotEmpty(pic).equals(StringUtils.ensureNotEmpty(other.pic))
                ){
            return false;
        }
        return true;
    }
}
