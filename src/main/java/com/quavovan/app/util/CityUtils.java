package com.quavovan.app.util;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.log.Logger;
import com.quavovan.app.vo.ProvinceVO;
import com.quavovan.app.vo.ProvinceVOListJson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 省市数据：随应用发布的 assets/province_city.json（{"all":[{province,cities}], "direct":[直辖市]}），
 * 首次使用时读取并缓存。
 */
public class CityUtils {

    private static final String LOG_TAG = "[CityUtils] ";
    private static final String ASSET_FILE = "province_city.json";

    private static ProvinceVOListJson sData;

    /**
     * The text shown for a location: "广东 广州" for a province and its city, only the city for
     * a directly governed city ("北京"), the one non-empty part when the other is empty, and ""
     * when both are empty.
     */
    public static String getLocationName(Activity activity, String province, String city) {
        if (StringUtils.isEmpty(province)) {
            return StringUtils.ensureNotEmpty(city);
        }
        if (StringUtils.isEmpty(city)) {
            return province;
        }
        if (province.equals(city) || isDirectlyCity(activity, province)) {
            return city;
        }
        return province + " " + city;
    }

    /**
     * 是否直辖市
     */
    public static boolean isDirectlyCity(Context context, String name) {
        ProvinceVOListJson data = load(context);
        return name != null && data.direct != null && data.direct.contains(name);
    }

    /**
     * The cities of the named province, or an empty list for an unknown province.
     */
    public static List<String> getCitiesByProvince(Activity activity, String province) {
        for (ProvinceVO vo : getProvinceAndCityList(activity)) {
            if (vo.province != null && vo.province.equals(province)) {
                return vo.cities != null ? vo.cities : new ArrayList<String>();
            }
        }
        return new ArrayList<>();
    }

    public static List<ProvinceVO> getProvinceAndCityList(Activity activity) {
        ProvinceVOListJson data = load(activity);
        return data.all != null ? data.all : Collections.<ProvinceVO>emptyList();
    }

    private static synchronized ProvinceVOListJson load(Context context) {
        if (sData != null) {
            return sData;
        }
        ProvinceVOListJson data = null;
        Reader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(ASSET_FILE), "UTF-8");
            data = new Gson().fromJson(reader, ProvinceVOListJson.class);
        } catch (Exception e) {
            Logger.e(LOG_TAG, "fail to read " + ASSET_FILE, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        if (data == null) {
            // Not cached, so a later call tries the asset again.
            return new ProvinceVOListJson();
        }
        sData = data;
        return data;
    }
}
