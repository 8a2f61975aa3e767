/*
 * Provides one shared Gson without HTML escaping and adds signing for SignAble objects. toJson
 * fills a zero timestamp, signs the object's sorted fields plus timestamp and a resource key with
 * MD5, and writes the sign into both the object and the output. The Class-based fromJson
 * recomputes that sign for parsed SignAble results and passes it to verify; the Type-based
 * fromJson skips signing.
 */
package com.brirator.core.common.util.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.brirator.core.common.entity.SignAble;
import com.brirator.core.common.util.MD5Util;
import com.brirator.core.common.util.ResourceUtil;

import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class GsonUtil {


    /**
     * Appended last to every signed string; read once by resource name when the singleton is
     * built.
     */
    private String gameKey;
    private  Gson gson ;

    private static class GsonUtilHolder {
        private static final GsonUtil GSON_UTIL = new GsonUtil();
    }

    private GsonUtil(){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
        gameKey =ResourceUtil.findStringByName("briraTorKey") ;
    }
    public  static  GsonUtil getInstance(){
        return  GsonUtilHolder.GSON_UTIL;
    }


    /**
     * Builds key=value pairs in ascending key order, skipping sign, timestamp and empty values,
     * joins them with &, appends timestamp and gameKey, then hashes. Values are JSON text, so
     * strings keep their quotes: {b:"2", a:1} with timestamp 5 hashes a=1&b="2"5 followed by the
     * key. With no usable fields the result is an empty string.
     */
    private String signData(JsonObject jsonObject, long timestamp) {
        StringBuilder signContentBuilder = new StringBuilder();
        String sign = "";

        Set<String> keys = jsonObject.keySet();
        Set<String> treeSet = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeSet.addAll(keys);
        for (String key : treeSet) {
            if (jsonObject.get(key) == null) {
                continue;
            }
            String value = jsonObject.get(key) + "";
            if ("sign".equals(key)
                    || "timestamp".equals(key)
                    || TextUtils.isEmpty(value)
                    || "\"\"".equals(value)) {
                continue;
            }
            signContentBuilder.append(key).append("=").append(value).append("&");

        }
        if (signContentBuilder.length() > 1) {
            // Drops the trailing & before the timestamp and key are appended.
            String signContent = signContentBuilder.subSequence(0, signContentBuilder.length() - 1).toString();
            signContentBuilder.setLength(0);
            sign = MD5Util.md5Hex(signContentBuilder.append(signContent).append(timestamp).append(gameKey).toString());
        }
        return sign;
    }

    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        try {
            T result = getGson().fromJson(json, classOfT);
            if (result instanceof SignAble) {
                SignAble signAble = (SignAble) result;
                JsonObject jsonObject = getGson().fromJson(json, JsonObject.class);
                // A zero timestamp skips verification; any exception here, including a missing
                // timestamp or one thrown by verify, is rethrown as JsonSyntaxException.
                final long timestamp = jsonObject.get("timestamp").getAsLong();
                if (0 != timestamp) {
                    signAble.verify(signData(jsonObject, timestamp));
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new JsonSyntaxException(e.getMessage());
        }
    }

    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object object) {
        if (object instanceof SignAble) {
            SignAble signAble = (SignAble) object;
            JsonObject jsonObject = getGson().toJsonTree(object).getAsJsonObject();
            long timestamp = jsonObject.get("timestamp").getAsLong();
            // The current time is written into the JSON tree only, not the object, before signing,
            // so output and sign agree.
            if (0L == timestamp) {
                timestamp = System.currentTimeMillis();
                jsonObject.addProperty("timestamp", timestamp);
            }
            String sign = signData(jsonObject, timestamp);
            signAble.setSign(sign);
            // Overwrites any sign already in the tree; it was excluded from the signed content
            // either way.
            jsonObject.addProperty("sign", sign);
            return jsonObject.toString();
        } else {
            return getGson().toJson(object);
        }

    }
}
