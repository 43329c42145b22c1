/*
 * Lists the city names that belong to one province.
 */
package com.quavovan.app.vo;

import java.util.List;

public class ProvinceVO {

    public String province;
    public List<String> cities;
}
