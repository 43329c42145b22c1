/*
 * Stores the phone number string passed to the constructor in a private field.
 */
package com.quavovan.app.event;

public class VerifyPhoneCodeEvent {
    private String phoneNo;

    public VerifyPhoneCodeEvent(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
