/*
 * Holds a background image URL and a tips string for showing mercy info.
 */
package com.quavovan.app.data.entity;

public class MercyShowInfoEntity {
    public String bgUrl;
    public String tips;
}
