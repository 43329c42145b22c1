/*
 * A selectable task type: the constructor sets type and name, while isSelected starts false.
 */
package com.quavovan.app.data.entity.resource;

public class CoupleTaskTypeEntity {

    public boolean isSelected;
    public int type; //1:勾手指 2:配合两次 OTHERS:其他
    public String name;

    public CoupleTaskTypeEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
