/*
 * Login request map holding mobile and password exactly as given, with no empty checks.
 */
package com.quavovan.app.data.net.req;

import java.util.HashMap;

public class LoginParams extends HashMap<String,String>{
    public LoginParams(String mobile, String password) {
    	this.put("mobile", mobile);
    	this.put("password", password);
    }
}
