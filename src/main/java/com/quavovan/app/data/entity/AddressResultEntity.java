/*
 * Wraps one AddressEntity as addressInfo; it stays null until assigned.
 */
package com.quavovan.app.data.entity;

public class AddressResultEntity {
    public AddressEntity addressInfo;
}
