/*
 * Adds an image name to the base resource's id, name, type and version.
 */
package com.quavovan.app.model.resource;

public class ImageResource extends BaseResource {

    public String imageName;
}
