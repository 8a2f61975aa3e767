/*
 * Tells whether a country code falls under GDPR through a case-insensitive lookup in a fixed set
 * of 32 two-letter codes.
 */
package com.brirator.core.common.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GdprUtils {
    /**
     * EU and EEA member states, plus the United Kingdom and Switzerland.
     */
    private static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH"));

    /**
     * Null gives false, and lower-case input matches after upper-casing, e.g. "de" is found as
     * "DE".
     */
    public static boolean isGDPRZONE(String country) {
        return country != null && GDPR_COUNTRIES.contains(country.toUpperCase());
    }
}
