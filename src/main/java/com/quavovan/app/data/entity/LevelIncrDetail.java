/*
 * Describes one experience gain by its amount, tips text, type code and type description.
 */
package com.quavovan.app.data.entity;

public class LevelIncrDetail {

    /**
     * incrExp : 4
     * type : system_sign
     */

    public long incrExp;
    public String incrTips;
    public String type;
    public String typeDesc;
}
