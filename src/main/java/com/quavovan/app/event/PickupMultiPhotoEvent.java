/*
 * Has no constructor, so pickupSource and photos start as null until assigned. toString prints the
 * list through the list's own toString.
 */
package com.quavovan.app.event;

import java.util.List;

public class PickupMultiPhotoEvent {

    public String pickupSource;

    public List<String> photos;

    @Override
    public String toString() {
        return "PickupMultiPhotoEvent{" +
                "pickupSource='" + pickupSource + '\'' +
                ", photos=" + photos +
                '}';
    }
}
