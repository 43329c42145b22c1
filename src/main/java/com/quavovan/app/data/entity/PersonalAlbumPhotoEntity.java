/*
 * Describes one album photo by owner uid, two ids, resource URL and creation time.
 */
package com.quavovan.app.data.entity;

public class PersonalAlbumPhotoEntity {

    public long uid;
    public int id;
    public long photoId;
    public String resourceUrl;
    public long createTime;
}
