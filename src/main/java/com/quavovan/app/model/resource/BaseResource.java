/*
 * Holds the id, name, type and version shared by the resource subclasses; type takes one of the
 * five RESOURCE_TYPE codes, numbered 1 to 5.
 */
package com.quavovan.app.model.resource;

public class BaseResource {

    public static final int RESOURCE_TYPE_IMG = 0x0001;
    public static final int RESOURCE_TYPE_TEXT = 0x0002;
    public static final int RESOURCE_TYPE_FRAME_ANIMATE = 0x0003;
    public static final int RESOURCE_TYPE_POSTER = 0x0004;
    public static final int RESOURCE_TYPE_FONT = 0x0005;

    public long id;

    public String name;
    public int type;
    public long version;
}
