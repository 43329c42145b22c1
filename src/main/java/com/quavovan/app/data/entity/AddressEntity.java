/*
 * Holds a province, city and district as three strings. toString prints all three inside quotes,
 * so an unset part shows as 'null'.
 */
package com.quavovan.app.data.entity;

public class AddressEntity {

    /**
     * province : 广东省      //纯数字一般表示未缓存
     * city : 深圳市
     * district  : 南山区
     */

    public String province;
    public String city;
    public String district;

    @Override
    public String toString() {
        return "AddressEntity{" +
                "province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
