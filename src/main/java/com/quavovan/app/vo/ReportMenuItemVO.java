/*
 * Pairs a report menu entry's type code with its display name.
 */
package com.quavovan.app.vo;

public class ReportMenuItemVO {
    public int type;
    public String name;

    public ReportMenuItemVO(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
