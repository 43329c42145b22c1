package com.quavovan.app.model.resource.poster;

/**
 * fontResourceId is a long, the same type as BaseResource.id.
 */
public class PosterText {
    public String defaultText;
    public int x;
    public int y;
    public int width;
    public int height;
    public String fontName;
    public long fontResourceId;
    public float fontSize;
    public int textAlignment;
    public float lineSpacing;
    public String textColor;
    public boolean readonly; //this text is read only
    public boolean isBold; //this text is bold
    public String key;
}
