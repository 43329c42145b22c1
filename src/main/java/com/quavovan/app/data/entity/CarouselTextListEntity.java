/*
 * Holds a list of text strings for a carousel; the list is null until assigned.
 */
package com.quavovan.app.data.entity;

import java.util.List;

public class CarouselTextListEntity {
    public List<String> list;
}
