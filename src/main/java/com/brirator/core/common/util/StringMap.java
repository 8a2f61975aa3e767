/*
 * ArrayMap from String to any object, with typed getters that read each value through its text
 * form. getString turns a null or empty value into null, and each numeric getter then returns null
 * too; otherwise the text is parsed, and malformed text such as "12a" throws
 * NumberFormatException.
 */
package com.brirator.core.common.util;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

public class StringMap extends ArrayMap<String, Object> {

    /**
     * The exact strings "0" and "1" map to false and true; other text goes to
     * Boolean.parseBoolean, which is true only for "true" in any letter case, so "yes" gives
     * false.
     */
    public Boolean getBoolean(String key) {
        if ("0".equals(get(key))) {
            return false;
        }
        if ("1".equals(get(key))) {
            return true;
        }
        return TextUtils.isEmpty(getString(key)) ? null : Boolean.parseBoolean(getString(key));
    }

    public Byte getByte(String key) {
        return TextUtils.isEmpty(getString(key)) ? null : Byte.parseByte(getString(key));
    }

    public Double getDouble(String key) {
        return TextUtils.isEmpty(getString(key)) ? null : Double.parseDouble(getString(key));
    }


    public Float getFloat(String key) {
        return TextUtils.isEmpty(getString(key)) ? null : Float.parseFloat(getString(key));
    }

    public Integer getInteger(String key) {
        return TextUtils.isEmpty(getString(key)) ? null : Integer.parseInt(getString(key));
    }

    public Long getLong(String key) {
        return TextUtils.isEmpty(getString(key)) ? null : Long.parseLong(getString(key));
    }

    /**
     * Returns the value only if it is a Map; the cast is unchecked, so the keys and values are not
     * checked to be strings.
     */
    public Map<String, String> getMap(String key) {
        Object value = get(key);
        return (value != null && value instanceof Map) ? (Map<String, String>) value : null;
    }

    public Short getShort(String key) {
        return TextUtils.isEmpty(getString(key)) ? null : Short.parseShort(getString(key));
    }

    /**
     * Concatenating with "" uses the value's toString, so a stored 5 gives "5"; null, and values
     * whose text is empty, give null.
     */
    public String getString(String key) {
        return (get(key) == null || TextUtils.isEmpty("" + get(key))) ? null : "" + get(key);
    }


}
