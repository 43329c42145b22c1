/*
 * Holds a list of provinces with their cities under all, and a plain string list under direct.
 */
package com.quavovan.app.vo;

import java.util.List;

public class ProvinceVOListJson {
    public List<ProvinceVO> all;
    public List<String> direct;
}
