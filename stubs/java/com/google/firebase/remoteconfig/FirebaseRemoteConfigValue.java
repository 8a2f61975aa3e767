/*
 * Stand-in for Firebase Remote Config's value: a string converted on demand to each type.
 */
package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    public long asLong() {
        return Long.parseLong(value.trim());
    }

    public double asDouble() {
        return Double.parseDouble(value.trim());
    }

    /**
     * "true", "1", "yes", "y" and "on" are true, in any case.
     */
    public boolean asBoolean() {
        return value.trim().toLowerCase().matches("true|1|yes|y|on");
    }

    public byte[] asByteArray() {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
