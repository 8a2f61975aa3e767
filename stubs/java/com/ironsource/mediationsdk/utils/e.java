/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: builds an ad unit's init error.
 */
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.c.b;

public class e {
    public static b a(String message, String adUnit) {
        return new b(508, adUnit + " init failed: " + message);
    }
}
