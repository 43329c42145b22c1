/*
 * Adds a font file name and a font name to the base resource fields.
 */
package com.quavovan.app.model.resource;

public class FontResource extends BaseResource {
    public String fileName;
    public String fontName;
}
