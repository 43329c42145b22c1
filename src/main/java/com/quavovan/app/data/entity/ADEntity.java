/*
 * Holds one advertisement read from an org.json object: a title, an image, an optional insert
 * position, and a click target made of a type string plus a free-form parameter map. fromJson
 * builds the instance and copies every key of the nested ac_new.clickParams object into that map.
 * The typed getters then read values back out of the map, converting each one through its string
 * form.
 */
package com.quavovan.app.data.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ADEntity {

    public static final String CLICK_TO_TYPE_WEB="webpage";
    public static final String CLICK_TO_TYPE_PERSONAL="personalpage";
    public static final String CLICK_TO_TYPE_SUPERVIP="svippage";
    public static final String CLICK_TO_TYPE_CHANNEL="channelpage";
    public static final String CLICK_TO_TYPE_MATCHCODE="matchcodepage";

    public static final String AD_TYPE_HOME="home";
    public static final String AD_TYPE_SQUARE="square";
    public static final String  AD_TYPE_DOUHUA_SQUARE="douhua_square";

    public String clickTo;
    public String pic;
    public String title;
    /**
     * -1 means no position was given; fromJson keeps -1 when the JSON has no insertIndex key.
     */
    public int insertIndex=-1;
    public Map<String, Object> clickParams=new HashMap<String, Object>();

    /**
     * Converts through toString, so a stored Integer 5 and the string "5" both give 5L; a missing
     * key, or text that does not parse as a number, gives null instead of throwing.
     */
    public Long getLongParam(String key){
        Object v=clickParams.get(key);
        if(v!=null){
            try{
                return Long.valueOf(v.toString());
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Works like getLongParam but for int; a value outside the int range, such as "3000000000",
     * fails to parse and also yields null.
     */
    public Integer getIntegerParam(String key){
        Object v=clickParams.get(key);
        if(v!=null){
            try{
                return Integer.valueOf(v.toString());
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * A JSON null copied in by fromJson is stored as the org.json JSONObject.NULL sentinel, which
     * is not null, so it comes back as the text "null".
     */
    public String getStringParam(String key){
        Object v=clickParams.get(key);
        if(v!=null){
            try{
                return v.toString();
            }catch (NumberFormatException ex){
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Throws JSONException when title, pic, ac_new, ac_new.clickTo or ac_new.clickParams is
     * missing; insertIndex is the only optional key. Values are stored exactly as org.json returns
     * them, so nested objects stay JSONObject instances.
     */
    public static ADEntity fromJson(JSONObject jsonObject) throws JSONException {

        String title = jsonObject.getString("title");
        String pic = jsonObject.getString("pic");
        int insertIndex= jsonObject.has("insertIndex") ? jsonObject.getInt("insertIndex") : -1;
        JSONObject ac_new = jsonObject.getJSONObject("ac_new");
        String clickTo = ac_new.getString("clickTo");
        JSONObject clickParams = ac_new.getJSONObject("clickParams");
        Iterator<String> keys = clickParams.keys();
        ADEntity adEntity=new ADEntity();
        adEntity.clickTo=clickTo;
        adEntity.pic=pic;
        adEntity.title=title;
        adEntity.insertIndex=insertIndex;
        // A fresh map replaces the default one, so each parsed entity owns its own parameter map.
        adEntity.clickParams=new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = clickParams.get(key);
            adEntity.clickParams.put(key,value);
        }
        return adEntity;
    }
}
