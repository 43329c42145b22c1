/*
 * Mutable record of registration input: phone, code, password, invite code and two step numbers.
 * All are public and stay null or 0 until assigned. toString prints every field, with strings in
 * single quotes.
 */
package com.quavovan.app.event;

public class RegisterEvent {
    
    public String phone;
    public String code;
    public String password;
    public int step; // 表示当前的step
    public int nextStep; // 表示下一个需要跳转的step
    public String inviteCode;

    @Override
    public String toString() {
        return "RegisterEvent{" +
                "phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                ", password='" + password + '\'' +
                ", step=" + step +
                ", nextStep=" + nextStep +
                ", inviteCode='" + inviteCode + '\'' +
                '}';
    }
}
