/*
 * Places one image slot on a poster by its x, y, width and height.
 */
package com.quavovan.app.model.resource.poster;

public class PosterImage {

    public String defaultPic;  //default image name
    public int x;
    public int y;
    public int width;
    public int height;
}
