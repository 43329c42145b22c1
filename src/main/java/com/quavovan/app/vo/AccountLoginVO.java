/*
 * Holds the phone number and password entered for an account login as public mutable fields.
 */
package com.quavovan.app.vo;

public class AccountLoginVO {

    public String phone;

    public String password;
}
