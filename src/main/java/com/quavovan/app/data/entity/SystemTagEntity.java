/*
 * Describes a tag with its color, a type code and a selection flag that starts false.
 */
package com.quavovan.app.data.entity;

public class SystemTagEntity {
    public String tag;
    public String color;
    public int type; //1:话题；2:城市；3:情感；4:其它
    public boolean isSelected;
}
