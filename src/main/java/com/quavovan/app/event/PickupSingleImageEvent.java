/*
 * Holds an image path from the constructor and a pickupSource that stays null until assigned.
 */
package com.quavovan.app.event;

public class PickupSingleImageEvent {

    public PickupSingleImageEvent(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }

    public String imageUrlPath;
    public String pickupSource;
}
