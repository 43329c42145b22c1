/*
 * Text content paired with one resource URL.
 */
package com.quavovan.app.data.entity.channel;

public class PhotoResourceEntity {
    public String content;
    public String resourceUrl;
}
