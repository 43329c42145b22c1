/*
 * Describes a poster of a set width and height: a background image, mask images, and PosterImage
 * and PosterText slots, each placed by its own x, y, width and height.
 */
package com.quavovan.app.model.resource;

import com.quavovan.app.model.resource.poster.PosterImage;
import com.quavovan.app.model.resource.poster.PosterText;

import java.util.List;

public class PosterResource extends BaseResource {

    public int width;
    public int height;

    public String imageBg;
    public List<PosterImage> maskImages;

    public List<PosterImage> customImages;

    public List<PosterText> customTexts;
}
