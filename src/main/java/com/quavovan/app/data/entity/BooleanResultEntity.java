/*
 * Wraps a single status flag that defaults to false when nothing sets it.
 */
package com.quavovan.app.data.entity;

public class BooleanResultEntity {
    public boolean status=false;
}
