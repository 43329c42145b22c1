/*
 * Adds a colour string and an integer size to the base resource fields.
 */
package com.quavovan.app.model.resource;

public class TextResource extends BaseResource {
    public String color;
    public int size;
}
