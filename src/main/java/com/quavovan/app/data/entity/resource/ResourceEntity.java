package com.quavovan.app.data.entity.resource;

import java.util.List;

/**
 * dependResIdArr holds ids of other resources and stays null when unset.
 */
public class ResourceEntity {

    // 资源id
    public long id;
    // 资源名
    public String name;
    // 资源版本
    public long version;
    // 资源下载路径
    public String resourceUrl;
    // 1:字库 2:元素图片 3:面板图片 4:配置文件
    public int type;
    // 是否需要自动下载(不需要点击下载)
    public boolean autoDownload;
    // 依赖的资源id
    public List<Long> dependResIdArr;

}
