/*
 * Wraps Firebase Remote Config behind a lazily created single instance. init picks the fetch
 * interval and starts a fetch-and-activate. When that succeeds, it stores the sorted abkey_
 * entries as one "key=value&..." string in shared preferences. getConfig and setDefaults depend on
 * init having run first: otherwise they log an error and return their fallback.
 */
package com.brirator.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.SharedPreferencesUtils;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfigHelper {
    /**
     * Set at the start of init, before the fetch completes. Later init calls therefore return at
     * once, and getConfig reads whatever values are active at that moment.
     */
    private boolean inited;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Type names that getConfig accepts as resType.
     */
    public static final String STRING = "STRING";
    public static final String BYTEARRAY = "BYTEARRAY";
    public static final String BOOLEAN = "BOOLEAN";
    public static final String DOUBLE = "DOUBLE";
    public static final String LONG = "LONG";

    public static FirebaseRemoteConfigHelper getInstance(){
        return FirebaseRemoteConfigHelperHolder.FIREBASE_REMOTE_CONFIG_HELPER;
    }

    /**
     * Returns true and logs an error while init has not run; callers then return early with their
     * fallback.
     */
    private boolean hasNotInit() {

        if (!inited) {
            LyLog.e("请先调用 init 方法！");
            return true;
        }

        return false;
    }

    public Map<String, FirebaseRemoteConfigValue> getAllConfigs() {
        return mFirebaseRemoteConfig.getAll();
    }

    /**
     * resType picks the conversion. Any value other than the LONG, DOUBLE, BYTEARRAY or
     * BOOLEAN constants, including null, returns a string. A key absent from getAll() returns
     * defaultValue.
     */
    public Object getConfig(String key, String resType, Object defaultValue) {
        if(hasNotInit()){
            return defaultValue;
        }


        // getAll() maps each key to its active or default value, so a key known to neither gives
        // null and thus defaultValue.
        FirebaseRemoteConfigValue mConfig = mFirebaseRemoteConfig.getAll().get(key);

        if(mConfig == null){
            return defaultValue;
        }else {
            if(LONG.equals(resType)){
                return mConfig.asLong();
            }else if(DOUBLE.equals(resType)){
                return mConfig.asDouble();
            }else if(BYTEARRAY.equals(resType)){
                return mConfig.asByteArray();
            }else if(BOOLEAN.equals(resType)){
                return mConfig.asBoolean();
            }else {
                return mConfig.asString();
            }
        }
    }

    /**
     * Only the first call does anything, even when a later call passes another context. The
     * interval is 30 * 60 = 1800 seconds. Debug mode, or a true CONFIG_STALE preference, sets it
     * to 0 so that fetches are not served from the cache.
     */
    public void init(Context context){

        if(inited){
            return;
        }else {
            inited=true;
        }

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        long fetch_frequency = 30 * 60; //秒

        if(DebugUtils.getInstance().isDebugMode()){
            fetch_frequency = 0;
        }else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if(prefs.getBoolean("CONFIG_STALE", false)){
                fetch_frequency = 0;
            }
        }

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetch_frequency)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        LyLog.d("fetch remote config:" + task.isSuccessful());
                        if (task.isSuccessful()) {
                            // Collect the A/B test keys, sorted, as "key=value&key=value"
                            StringBuilder abFlag = new StringBuilder();
                            Set<String> mSet = mFirebaseRemoteConfig.getAll().keySet();
                            // Natural string order keeps the flag stable across fetches: keys
                            // abkey_b=2 and abkey_a=1 give "abkey_a=1&abkey_b=2".
                            Set<String> sortSet = new TreeSet<>(new Comparator<String>() {
                                @Override
                                public int compare(String o1, String o2) {
                                    return o1.compareTo(o2);
                                }
                            });

                            sortSet.addAll(mSet);

                            for(String key : sortSet){
                                // Keys without the abkey_ prefix are left out of the flag.
                                if(key.startsWith("abkey_")){
                                    abFlag.append(key);
                                    abFlag.append("=");
                                    abFlag.append(mFirebaseRemoteConfig.getAll().get(key).asString());
                                    abFlag.append("&");
                                }
                            }

                            // Each entry ends with "&", so a non-empty builder is trimmed by one
                            // character. An empty builder means no A/B keys, and any stored flag
                            // is removed.
                            if(abFlag.length() > 1){
                                String value = abFlag.subSequence(0, abFlag.length() - 1).toString();
                                abFlag.setLength(0);
                                SharedPreferencesUtils.setString("abTestFlag",value);
                            }else {
                                SharedPreferencesUtils.remove("abTestFlag");
                            }

                        }
                    }
                });
    }

    /**
     * Ignored before init. Afterwards the map is handed to Remote Config, and getConfig then
     * returns these defaults for keys that were not fetched.
     */
    public void setDefaults(Map<String, Object> map){

        if(hasNotInit()){
            return;
        }

        mFirebaseRemoteConfig.setDefaults(map);
    }

    /**
     * Holder idiom: the instance is built when getInstance is first called.
     */
    private static class FirebaseRemoteConfigHelperHolder {
        private static final FirebaseRemoteConfigHelper FIREBASE_REMOTE_CONFIG_HELPER = new FirebaseRemoteConfigHelper();
    }
}
