/*
 * Describes one resource by its name, its URL and a size stored as a long.
 */
package com.quavovan.app.data.entity;

public class DefaultBgmResultEntity {
    public String name;
    public String resourceUrl;
    public long size;
}
