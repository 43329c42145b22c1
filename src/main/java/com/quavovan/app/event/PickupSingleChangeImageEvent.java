/*
 * Wraps one image path string, set by the constructor and replaceable later through
 * setImageUrlPath.
 */
package com.quavovan.app.event;

public class PickupSingleChangeImageEvent {

    public PickupSingleChangeImageEvent(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }

    private String imageUrlPath;

    public String getImageUrlPath() {
        return imageUrlPath;
    }

    public void setImageUrlPath(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }
}
