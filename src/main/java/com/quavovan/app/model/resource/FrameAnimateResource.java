/*
 * Adds a list of image paths, a duration, a frame count and a text colour string to the base
 * fields.
 */
package com.quavovan.app.model.resource;

import java.util.List;

public class FrameAnimateResource extends BaseResource {

    public List<String> imagePaths;
    public int duration;
    public int frameCount;
    public String textColor;

}
