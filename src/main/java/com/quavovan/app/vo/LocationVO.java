/*
 * Pairs a province name with a city name. The no-argument constructor leaves both null for later
 * assignment.
 */
package com.quavovan.app.vo;

public class LocationVO {
    public String province;
    public String city;

    public LocationVO() {
    }

    public LocationVO(String province, String city) {
        this.province = province;
        this.city = city;
    }
}
